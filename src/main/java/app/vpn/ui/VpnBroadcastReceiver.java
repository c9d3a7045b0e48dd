/*
 * Receives the VPN service's broadcasts for MainActivity; the kind given at construction picks the
 * single action handled. Kind 0 counts config updates, kind 1 publishes the traffic statistics
 * string, kind 2 shows node info, and any other kind follows connection status messages. Results
 * go to the activity's VpnStateViewModel LiveData, its PrefsHelper, SupabaseManager's proxy
 * settings and dialogs, and broadcasts with any other action are ignored. The activity's
 * vpnStateViewModel, prefs and binding must be set before a matching broadcast arrives, or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.vpn.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;

import app.PrefsHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import databinding.ActivityMainBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.R;

public final class VpnBroadcastReceiver extends BroadcastReceiver {

    /**
     * Fixed for each instance and selects the branch of onReceive, so each action needs its own
     * instance.
     */
    public final int kind;
    public final MainActivity activity;

    public VpnBroadcastReceiver(MainActivity mainActivity, int kind) {
        super();
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // LiveData setValue must run on the main thread. onReceive runs there unless the receiver
        // was registered with a different handler.
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Null context or intent throws before the action is read.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                if ("org.dorvonor.gfvpn.CONFIG_UPDATED".equals(intent.getAction())) {
                    VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                        throw null;
                    }
                    MutableLiveData updateCount = viewModel.configUpdateCount;
                    // A counter that was never set counts as 0, so the first update stores 1 and a
                    // stored 4 becomes 5. Each update is a new value and notifies observers.
                    Integer num = (Integer) updateCount.getValue();
                    updateCount.setValue(Integer.valueOf((num != null ? num.intValue() : 0) + 1));
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                if ("org.dorvonor.gfvpn.TRAFFIC_STATS".equals(intent.getAction())) {
                    // A broadcast without the stats extra leaves the previous traffic text
                    // unchanged.
                    String stats = intent.getStringExtra("statsString");
                    if (stats != null) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            // The stats are stored as the raw string, with no parsing.
                            viewModel.traffic.setValue(stats);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                if ("org.dorvonor.gfvpn.VPN_NODE_INFO".equals(intent.getAction())) {
                    // A missing connection id reads as -1 and a missing backend group as the empty
                    // string; either one suppresses the node info.
                    long connectionId = intent.getLongExtra("org.dorvonor.gfvpn.CONNECTION_ID", -1L);
                    String backendGroup = intent.getStringExtra("org.dorvonor.gfvpn.BACKEND_GROUP");
                    if (backendGroup == null) {
                        backendGroup = "";
                    }
                    // Only a connection id of exactly 0 together with a non-empty group passes. An
                    // id of 5 with group "eu" shows nothing.
                    if (connectionId >= 0 && connectionId == 0 && backendGroup.length() > 0) {
                        // Only the group name is passed on; the connection id serves only in the
                        // test above.
                        mainActivity.showNodeInfo(backendGroup);
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                if ("org.dorvonor.gfvpn.VPN_STATUS_CHANGED".equals(intent.getAction())) {
                    String statusMessage = intent.getStringExtra("org.dorvonor.gfvpn.STATUS_MESSAGE");
                    // Null or empty status messages are dropped before any state changes.
                    if (statusMessage == null || statusMessage.length() <= 0) {
                        return;
                    }
                    // Messages are matched against the activity's own string resources, so the
                    // sender must use the same strings and locale, and the first match wins. The
                    // vpn_connecting message drives the full connected path below.
                    if (statusMessage.equals(mainActivity.getString(R.string.vpn_connecting))) {
                        PrefsHelper socksPrefs = mainActivity.prefs;
                        if (socksPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Marks the proxy as enabled. Only the plain disconnected branch sets it
                        // back to false.
                        socksPrefs.setEnabled(true);
                        long startTime = intent.getLongExtra("org.dorvonor.gfvpn.CONNECTION_START_TIME", 0L);
                        // A missing or zero start time keeps the view model's earlier value.
                        if (startTime > 0) {
                            VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            viewModel.connectionStartTime = startTime;
                        }
                        int nodeChangeCount = intent.getIntExtra("org.dorvonor.gfvpn.NODE_CHANGE_COUNT", -1);
                        // -1 marks a missing count. A count is written only when it differs from
                        // the stored one, because LiveData setValue notifies observers even for an
                        // equal value.
                        if (nodeChangeCount >= 0) {
                            VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            MutableLiveData changeCount = viewModel.nodes;
                            Integer num2 = (Integer) changeCount.getValue();
                            if (num2 == null || num2.intValue() != nodeChangeCount) {
                                changeCount.setValue(Integer.valueOf(nodeChangeCount));
                            }
                        }
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.updateState(VpnState.CONNECTED, statusMessage);
                        PrefsHelper socksPrefs2 = mainActivity.prefs;
                        if (socksPrefs2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Records the first successful connection once. The error-disconnect
                        // branch reads this flag to decide whether to show its first-time failure
                        // dialog.
                        if (!socksPrefs2.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                            PrefsHelper socksPrefs3 = mainActivity.prefs;
                            if (socksPrefs3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            // apply updates the in-memory value at once and writes to disk later.
                            socksPrefs3.prefs.edit().putBoolean("HasConnectedSuccessfully", true).apply();
                        }
                        PrefsHelper socksPrefs4 = mainActivity.prefs;
                        if (socksPrefs4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Reloads the SocksPrefs preferences from the helper's context and stores
                        // them in the helper before the prompt flag is read.
                        Context context2 = socksPrefs4.context;
                        SharedPreferences sharedPreferences = context2.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                        socksPrefs4.prefs = sharedPreferences;
                        // The keep-running prompt is considered only while its shown flag is false
                        // and data consent has been given. The device must also offer an
                        // auto-start settings intent: either the general one, or the vendor
                        // security-center one on devices that pass the vendor check.
                        if (!sharedPreferences.getBoolean("KeepRunningPromptShown", false)) {
                            PrefsHelper socksPrefs5 = mainActivity.prefs;
                            if (socksPrefs5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            if (socksPrefs5.isDataConsentGiven()) {
                                if (AutoStartIntents.autoStartIntent(mainActivity) != null || (AutoStartIntents.isXiaomiDevice(mainActivity) && AutoStartIntents.miuiSecurityCenterIntent(mainActivity) != null)) {
                                    ActivityMainBinding binding = mainActivity.binding;
                                    if (binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Posting to the root view holds the prompt back until the
                                    // current main-thread work, including this receiver, has
                                    // finished.
                                    binding.root.post(new PromptRunnable(mainActivity, 1));
                                }
                            }
                        }
                        SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
                        // The probe is reset to CHECKING with 0 and empty text only while the
                        // backend connection state is Connected.
                        if (SupabaseManager.INSTANCE.getConnectionStateFlow().getValue() instanceof ConnectionState.Connected) {
                            VpnStateViewModel probeViewModel = mainActivity.vpnStateViewModel;
                            if (probeViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            probeViewModel.update(ProbeState.CHECKING, 0, "");
                        }
                        // Proxy settings are pushed only when a SOCKS port is present. The
                        // username and password may be null, and a missing HTTP port is passed on
                        // as -1.
                        int socksPort = intent.getIntExtra("org.dorvonor.gfvpn.SOCKS_PORT", -1);
                        if (socksPort >= 0) {
                            String socksUsername = intent.getStringExtra("org.dorvonor.gfvpn.SOCKS_USERNAME");
                            String socksPassword = intent.getStringExtra("org.dorvonor.gfvpn.SOCKS_PASSWORD");
                            int httpProxyPort = intent.getIntExtra("org.dorvonor.gfvpn.HTTP_PROXY_PORT", -1);
                            SupabaseManager.updateConfig(Integer.valueOf(socksPort), socksUsername, socksPassword, Integer.valueOf(httpProxyPort));
                        }
                        // Runs MainActivityInitializer in the activity's lifecycle scope, which
                        // cancels it when the activity is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainActivityInitializer(mainActivity, null));
                        return;
                    }
                    // The metered-connecting and disconnecting messages both set CONNECTING, with
                    // the message as the shown text.
                    if (statusMessage.equals(mainActivity.getString(R.string.vpn_connecting_meter))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.updateState(VpnState.CONNECTING, statusMessage);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    if (statusMessage.equals(mainActivity.getString(R.string.vpn_disconnecting))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.updateState(VpnState.CONNECTING, statusMessage);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    // An error disconnect sets DISCONNECTED, clears stats and clears the proxy
                    // settings by passing nulls. It shows a failure dialog only if no connection
                    // has ever succeeded.
                    if (statusMessage.equals(mainActivity.getString(R.string.vpn_disconnected_error))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.updateState(VpnState.DISCONNECTED, statusMessage);
                        VpnStateViewModel stateViewModel = mainActivity.vpnStateViewModel;
                        if (stateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        stateViewModel.clearStats();
                        SupabaseManager.updateConfig(null, null, null, null);
                        PrefsHelper socksPrefs6 = mainActivity.prefs;
                        if (socksPrefs6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        if (!socksPrefs6.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                            // The dialog cannot be dismissed by back or by tapping outside. Its
                            // positive button has no listener, so pressing it only closes the
                            // dialog.
                            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mainActivity, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered);
                            String string = mainActivity.getString(R.string.gfvpn_connection_failed_title);
                            dialogBuilder.setTitle(string);
                            dialogBuilder.setMessage(mainActivity.getString(R.string.gfvpn_connection_failed_message));
                            dialogBuilder.setPositiveButton(mainActivity.getString(R.string.drawer_item_settings), null);
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.show();
                            return;
                        }
                        return;
                    }
                    // A SOCKS proxy failure shows the plain disconnected text in the view, while
                    // the dialog shows the received error message. This dialog stays cancelable.
                    if (statusMessage.equals(mainActivity.getString(R.string.error_unable_socks_proxy))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.updateState(VpnState.DISCONNECTED, mainActivity.getString(R.string.vpn_disconnected));
                        VpnStateViewModel stateViewModel = mainActivity.vpnStateViewModel;
                        if (stateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        stateViewModel.clearStats();
                        SupabaseManager.updateConfig(null, null, null, null);
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                        String string2 = mainActivity.getString(R.string.gfvpn_connection_failed_title);
                        dialogBuilder.setTitle(string2);
                        dialogBuilder.setMessage(statusMessage);
                        // Uses the platform OK label, not the settings label of the first-time
                        // failure dialog.
                        dialogBuilder.setPositiveButton(android.R.string.ok, null);
                        dialogBuilder.show();
                        return;
                    }
                    // A normal disconnect clears the enabled flag set in the connecting branch,
                    // resets state and stats, and clears the proxy settings.
                    if (statusMessage.equals(mainActivity.getString(R.string.vpn_disconnected))) {
                        PrefsHelper socksPrefs7 = mainActivity.prefs;
                        if (socksPrefs7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        socksPrefs7.setEnabled(false);
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.updateState(VpnState.DISCONNECTED, statusMessage);
                        VpnStateViewModel stateViewModel = mainActivity.vpnStateViewModel;
                        if (stateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        stateViewModel.clearStats();
                        SupabaseManager.updateConfig(null, null, null, null);
                        return;
                    }
                    // The connected message sets CONNECTED but shows the connecting text, not the
                    // received one.
                    if (statusMessage.equals(mainActivity.getString(R.string.vpn_connected))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.updateState(VpnState.CONNECTED, mainActivity.getString(R.string.vpn_connecting));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    // Reconnecting sets CONNECTING and keeps the received message.
                    if (statusMessage.equals(mainActivity.getString(R.string.vpn_reconnecting))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.updateState(VpnState.CONNECTING, statusMessage);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    // Any other status text is ignored and changes nothing.
                    return;
                }
                return;
        }
    }
}
