package app.vpn.ui;

/** An event the UI is asked to handle: show a dialog, or nothing. */
public abstract class UiEvent {
}
