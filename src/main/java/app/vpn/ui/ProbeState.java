package app.vpn.ui;

/** State of the account's balance as the VPN tab shows it; the order is the one HomeFragmentActions switches on. */
public enum ProbeState {
    CHECKING,
    VPN_REQUIRED,
    ERROR,
    TRIAL_VALID,
    TRIAL_EXPIRED,
    BALANCE_VALID,
    BALANCE_EXPIRED,
    UNKNOWN
}
