package app.vpn.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector {

    public final ProxySettings fragment;

    public StateCollector(ProxySettings fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ConnectionState connectionState = (ConnectionState) obj;
        ProxySettings homeFragment = this.fragment;
        homeFragment.updateVpnState(connectionState);
        return Unit.INSTANCE;
    }
}
