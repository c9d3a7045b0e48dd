/*
 * A UiEvent carrying a dialog's title, message and an optional url, compared and hashed by value
 * over all three fields.
 */
package app.vpn.ui;

public final class ShowDialogEvent extends UiEvent {
    public final String message;
    public final String title;
    /**
     * May be null; hashCode adds 0 for a null url.
     */
    public final String url;

    public ShowDialogEvent(String title, String message, String url) {
        this.title = title;
        this.message = message;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowDialogEvent)) {
            return false;
        }
        ShowDialogEvent showDialogEvent = (ShowDialogEvent) obj;
        return L4.i.a(this.title, showDialogEvent.title) && L4.i.a(this.message, showDialogEvent.message) && L4.i.a(this.url, showDialogEvent.url);
    }

    @Override
    public int hashCode() {
        int result = com.google.android.gms.internal.measurement.N2.i(this.message, this.title.hashCode() * 31, 31);
        String str = this.url;
        return result + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        // The text form uses the label ShowDialog, not the class name.
        StringBuilder sb = new StringBuilder("ShowDialog(title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", url=");
        return m0.a_2.n(sb, this.url, ')');
    }
}
