package app.vpn.ui;

/**
 * Billing state before the store has answered; the shared INSTANCE is meant to be used.
 */
public final class ChannelBufferPolicy extends ConnectionState2 {
    public static final ChannelBufferPolicy INSTANCE = new ChannelBufferPolicy();

    public final String toString() {
        return "Idle";
    }
}
