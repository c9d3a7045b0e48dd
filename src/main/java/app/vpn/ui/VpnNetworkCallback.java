/*
 * Relays ConnectivityManager network events to the object held in target. For the service, events
 * update its defaultNetwork field and pass a reason string to notifyNetworkChanged. For the
 * tracker, events reset it through setState(getInitialState()). target is cast according to kind,
 * so it must have the matching type. Events a kind does not handle go to the base class, except in
 * onLost, where every kind other than 0 takes the tracker branch.
 */
package app.vpn.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.work.Logger;
import androidx.work.impl.constraints.trackers.NetworkStateTracker24;

import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.TProxyService;

// kind 0 follows the service's default network, kind 1 refreshes a network state tracker.
public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public VpnNetworkCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
                TProxyService tProxyService = (TProxyService) this.target;
                // defaultNetworkSeen is read before it is set, so the first network is only
                // recorded. Reports of A and then B notify once, for B, and a repeated B stays
                // silent because it equals previous.
                Network previous = tProxyService.defaultNetwork;
                tProxyService.defaultNetwork = network;
                if (tProxyService.defaultNetworkSeen && !network.equals(previous)) {
                    tProxyService.notifyNetworkChanged("default underlay changed: " + network);
                }
                tProxyService.defaultNetworkSeen = true;
                return;
            default:
                super.onAvailable(network);
                return;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(capabilities, "capabilities");
                Logger logger = Logger.get();
                String tag = Logger.tagWithPrefix("NetworkStateTracker");
                capabilities.toString();
                logger.getClass();
                NetworkStateTracker24 tracker = (NetworkStateTracker24) this.target;
                // The capabilities are not inspected; any change resets the tracker.
                tracker.setState(tracker.getInitialState());
                return;
            default:
                super.onCapabilitiesChanged(network, capabilities);
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        int intValue = this.kind;
        Object obj = this.target;
        switch (intValue) {
            case 0:
                TProxyService tProxyService = (TProxyService) obj;
                // Losing a network other than the current default is ignored. The field is cleared
                // before notifying, so the service already reads null during the call.
                if (network.equals(tProxyService.defaultNetwork)) {
                    tProxyService.defaultNetwork = null;
                    tProxyService.notifyNetworkChanged("default underlay lost: " + network);
                    break;
                }
                break;
            default:
                // Any kind other than 0 lands here and casts target to the tracker.
                Intrinsics.checkNotNullParameter(network, "network");
                Logger logger = Logger.get();
                String tag = Logger.tagWithPrefix("NetworkStateTracker");
                logger.getClass();
                NetworkStateTracker24 tracker = (NetworkStateTracker24) obj;
                tracker.setState(tracker.getInitialState());
                break;
        }
    }
}
