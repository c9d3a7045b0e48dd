package app.vpn.ui;

/**
 * A backend group tag as VpnUtils.parseBackendGroup reads it: the country code, the server
 * number without leading zeros, and whether the number had one (a relay).
 */
public final class BackendGroup {
    public final String countryCode;
    public final String serverNumber;
    public final boolean isRelay;

    public BackendGroup(String countryCode, String serverNumber, boolean isRelay) {
        this.countryCode = countryCode;
        this.serverNumber = serverNumber;
        this.isRelay = isRelay;
    }
}
