/*
 * Holds the VPN screen's state as LiveData for views to observe, plus a few plain flags and
 * timestamps. updateState sets the VPN state, a derived connected flag and an optional status
 * text. disconnect sets DISCONNECTED, resets account data through refreshAccountState and asks
 * TProxyService to disconnect. refreshAccountState keeps a known trial or balance status;
 * otherwise it reads SupabaseManager's connection state to choose VPN_REQUIRED or UNKNOWN. Every
 * method here uses setValue, so each must be called on the main thread.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import org.dorvonor.gfvpn.R;
import org.dorvonor.gfvpn.TProxyService;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VpnStateViewModel extends ViewModel {
    public long lastUpdateTime;
    public boolean autoReconnect;
    public boolean isConnecting;
    public boolean accountLoading;

    public final MutableLiveData statusMessage = new MutableLiveData();

    public final MutableLiveData connectedState = new MutableLiveData();

    /**
     * Starts at DISCONNECTED, while statusMessage and connectedState hold no value until
     * updateState runs.
     */
    public final MutableLiveData<VpnState> state = new MutableLiveData<>(VpnState.DISCONNECTED);

    public final MutableLiveData ipAddressState = new MutableLiveData("");

    public final MutableLiveData balance = new MutableLiveData(CollectionsKt.emptyList());

    public final MutableLiveData retryCount = new MutableLiveData(0);

    /**
     * Starts as UNKNOWN with 0 days and an empty expiry text.
     */
    public final MutableLiveData accountState = new MutableLiveData(new StatusUpdate(ProbeState.UNKNOWN, 0, ""));

    public final MutableLiveData accountMessage = new MutableLiveData("");

    public final MutableLiveData autoReconnectState = new MutableLiveData(Boolean.TRUE);

    public final MutableLiveData balanceUpdate = new MutableLiveData(CollectionsKt.emptyList());

    public final MutableLiveData pendingRetries = new MutableLiveData(0);

    public final MutableLiveData traffic = new MutableLiveData("");

    public final MutableLiveData configUpdateCount = new MutableLiveData(0);

    public final MutableLiveData nodes = new MutableLiveData(0);

    public final MutableLiveData transports = new MutableLiveData(CollectionsKt.emptyList());

    public final MutableLiveData<String> error = new MutableLiveData<>();

    public final MutableLiveData news = new MutableLiveData();

    public long connectionStartTime;
    public boolean newsShown;

    public VpnStateViewModel() {
    }

    public final void clearStats() {
        this.traffic.setValue("");
        this.nodes.setValue(0);
        this.connectionStartTime = 0L;
    }

    public final void refreshAccountState() {
        // Balance, IP and message are always cleared; the account status is kept only for the four
        // trial and balance states listed below.
        this.balance.setValue(CollectionsKt.emptyList());
        this.ipAddressState.setValue("");
        this.accountMessage.setValue("");
        MutableLiveData mutableLiveData = this.accountState;
        StatusUpdate statusUpdate = (StatusUpdate) mutableLiveData.getValue();
        // Example: a status of TRIAL_EXPIRED is kept, while UNKNOWN or a null value is replaced.
        if (statusUpdate == null || !ArraysKt.toSet(new ProbeState[]{ProbeState.TRIAL_VALID, ProbeState.BALANCE_VALID, ProbeState.TRIAL_EXPIRED, ProbeState.BALANCE_EXPIRED}).contains(statusUpdate.status)) {
            // If the connection flow currently holds VpnRequired, the account becomes
            // VPN_REQUIRED; otherwise it becomes UNKNOWN.
            if (SupabaseManager.INSTANCE.getConnectionStateFlow().getValue() instanceof ConnectionState.VpnRequired) {
                mutableLiveData.setValue(new StatusUpdate(ProbeState.VPN_REQUIRED, 0, ""));
            } else {
                mutableLiveData.setValue(new StatusUpdate(ProbeState.UNKNOWN, 0, ""));
            }
        }
    }

    public final void disconnect(Context context) {
        // The state is set before the service is asked to stop, so the UI shows disconnected even
        // if the start below fails.
        updateState(VpnState.DISCONNECTED, context.getString(R.string.disconnected));
        refreshAccountState();
        Intent intentSetAction = new Intent(context, TProxyService.class).setAction("org.dorvonor.gfvpn.DISCONNECT");
        Intrinsics.checkNotNullExpressionValue(intentSetAction, "setAction(...)");
        // Any Exception from startService is dropped, for instance the IllegalStateException
        // raised when a background app may not start a service.
        try {
            context.startService(intentSetAction);
        } catch (Exception unused) {
        }
    }

    public final void setAutoReconnect(boolean enabled) {
        this.autoReconnectState.setValue(Boolean.valueOf(enabled));
    }

    public final void update(ProbeState state, int days, String expiryDate) {
        Objects.toString(state);
        StatusUpdate statusUpdate = new StatusUpdate(state, days, expiryDate);
        this.accountState.setValue(statusUpdate);
    }

    public final void updateState(VpnState state, String statusText) {
        this.state.setValue(state);
        // connectedState is true only for CONNECTED; any other state gives false.
        Boolean boolValueOf = Boolean.valueOf(state == VpnState.CONNECTED);
        this.connectedState.setValue(boolValueOf);
        // A null statusText keeps the previous message.
        if (statusText != null) {
            this.statusMessage.setValue(statusText);
        }
    }
}
