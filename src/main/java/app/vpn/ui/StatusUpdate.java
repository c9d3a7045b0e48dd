package app.vpn.ui;

/** The account state of the VPN tab: balance state, days left and the formatted expiry date. */
public final class StatusUpdate {
    public final ProbeState status;
    public final int days;
    public final String expiryDate;

    public StatusUpdate(ProbeState state, int days, String expiryDate) {
        this.status = state;
        this.days = days;
        this.expiryDate = expiryDate;
    }
}
