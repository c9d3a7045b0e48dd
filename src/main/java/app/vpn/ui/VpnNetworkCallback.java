package app.vpn.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.dorvonor.gfvpn.TProxyService;

// kind 0 follows the service's default network.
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
                // The first onAvailable only records the network. Later calls notify only when a
                // different network arrives, so a repeated call for the same network stays silent.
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
                // Losing any network other than the recorded default is ignored.
                // defaultNetworkSeen stays true, so the next onAvailable also notifies, because
                // null never equals a real network.
                if (network.equals(tProxyService.defaultNetwork)) {
                    tProxyService.defaultNetwork = null;
                    tProxyService.notifyNetworkChanged("default underlay lost: " + network);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
