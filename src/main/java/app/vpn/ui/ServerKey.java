package app.vpn.ui;

/**
 * A server-selection country key as VpnUtils.parseServerKey reads it: the country code, the key
 * to select it by, and whether it is the relay ("0"-suffixed) variant.
 */
public final class ServerKey {
    public final String countryCode;
    public final String selectionCode;
    public final boolean isRelay;

    public ServerKey(String countryCode, String selectionCode, boolean isRelay) {
        this.countryCode = countryCode;
        this.selectionCode = selectionCode;
        this.isRelay = isRelay;
    }
}
