/*
 * A UiEvent carrying no data; INSTANCE is the shared instance.
 */
package app.vpn.ui;

public final class IdleEvent extends UiEvent {
    public static final IdleEvent INSTANCE = new IdleEvent();
}
