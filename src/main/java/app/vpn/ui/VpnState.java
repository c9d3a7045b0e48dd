package app.vpn.ui;

/** State of the VPN connection as the main screen shows it; the order is the one the screen switches on. */
public enum VpnState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
