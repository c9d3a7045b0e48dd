/*
 * Flow collector that passes each emitted ConnectionState to the settings fragment's
 * updateVpnState. It finishes without suspending, and a value of any other type fails the cast.
 */
package app.vpn.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector {

    public final SettingsFragment fragment;

    public StateCollector(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ConnectionState connectionState = (ConnectionState) obj;
        SettingsFragment settingsFragment = this.fragment;
        settingsFragment.updateVpnState(connectionState);
        return Unit.INSTANCE;
    }
}
