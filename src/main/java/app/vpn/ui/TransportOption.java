package app.vpn.ui;

/** A transport of the server-selection JSON: its name shown in the settings spinner and its tag stored as TransportMode. */
public final class TransportOption {
    public final String label;
    public final String value;

    public TransportOption(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
