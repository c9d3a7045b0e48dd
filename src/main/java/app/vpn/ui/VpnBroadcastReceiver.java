package app.vpn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.R;

public final class VpnBroadcastReceiver extends BroadcastReceiver {

    public final int kind;
    public final MainActivity activity;

    public VpnBroadcastReceiver(MainActivity mainActivity, int kind) {
        super();
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                L4.i.e("context", context);
                L4.i.e("intent", intent);
                if ("org.dorvonor.gfvpn.CONFIG_UPDATED".equals(intent.getAction())) {
                    VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                    if (viewModel == null) {
                        L4.i.l("vpnStateViewModel");
                        throw null;
                    }
                    androidx.lifecycle.D_2 updateCount = viewModel.configUpdateCount;
                    Integer num = (Integer) updateCount.d();
                    updateCount.f(Integer.valueOf((num != null ? num.intValue() : 0) + 1));
                    return;
                }
                return;
            case 1:
                L4.i.e("context", context);
                L4.i.e("intent", intent);
                if ("org.dorvonor.gfvpn.TRAFFIC_STATS".equals(intent.getAction())) {
                    String stringExtra = intent.getStringExtra("statsString");
                    if (stringExtra != null) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.trafficStats.f(stringExtra);
                            return;
                        } else {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 2:
                L4.i.e("context", context);
                L4.i.e("intent", intent);
                if ("org.dorvonor.gfvpn.VPN_NODE_INFO".equals(intent.getAction())) {
                    long longExtra = intent.getLongExtra("org.dorvonor.gfvpn.CONNECTION_ID", -1L);
                    String stringExtra2 = intent.getStringExtra("org.dorvonor.gfvpn.BACKEND_GROUP");
                    if (stringExtra2 == null) {
                        stringExtra2 = "";
                    }
                    if (longExtra >= 0 && longExtra == 0 && stringExtra2.length() > 0) {
                        boolean initRequested = MainActivity.initRequested;
                        mainActivity.showNodeInfo(stringExtra2);
                    }
                    boolean initRequested = MainActivity.initRequested;
                    return;
                }
                return;
            default:
                L4.i.e("context", context);
                L4.i.e("intent", intent);
                if ("org.dorvonor.gfvpn.VPN_STATUS_CHANGED".equals(intent.getAction())) {
                    String stringExtra3 = intent.getStringExtra("org.dorvonor.gfvpn.STATUS_MESSAGE");
                    if (stringExtra3 == null || stringExtra3.length() <= 0) {
                        return;
                    }
                    if (stringExtra3.equals(mainActivity.getString(R.string.vpn_connecting))) {
                        SocksPrefs socksPrefs = mainActivity.prefs;
                        if (socksPrefs == null) {
                            L4.i.l("prefs");
                            throw null;
                        }
                        socksPrefs.setEnabled(true);
                        long startTime = intent.getLongExtra("org.dorvonor.gfvpn.CONNECTION_START_TIME", 0L);
                        if (startTime > 0) {
                            VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                            if (viewModel == null) {
                                L4.i.l("vpnStateViewModel");
                                throw null;
                            }
                            viewModel.connectionStartTime = startTime;
                        }
                        int nodeChangeCount = intent.getIntExtra("org.dorvonor.gfvpn.NODE_CHANGE_COUNT", -1);
                        if (nodeChangeCount >= 0) {
                            VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                            if (viewModel == null) {
                                L4.i.l("vpnStateViewModel");
                                throw null;
                            }
                            androidx.lifecycle.D_2 changeCount = viewModel.nodeChangeCount;
                            Integer num2 = (Integer) changeCount.d();
                            if (num2 == null || num2.intValue() != nodeChangeCount) {
                                changeCount.f(Integer.valueOf(nodeChangeCount));
                            }
                        }
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.updateState(VpnState.CONNECTED, stringExtra3);
                        SocksPrefs socksPrefs2 = mainActivity.prefs;
                        if (socksPrefs2 == null) {
                            L4.i.l("prefs");
                            throw null;
                        }
                        if (!socksPrefs2.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                            SocksPrefs socksPrefs3 = mainActivity.prefs;
                            if (socksPrefs3 == null) {
                                L4.i.l("prefs");
                                throw null;
                            }
                            socksPrefs3.prefs.edit().putBoolean("HasConnectedSuccessfully", true).apply();
                        }
                        SocksPrefs socksPrefs4 = mainActivity.prefs;
                        if (socksPrefs4 == null) {
                            L4.i.l("prefs");
                            throw null;
                        }
                        Context context2 = socksPrefs4.context;
                        SharedPreferences sharedPreferences = context2.getSharedPreferences("SocksPrefs", 0);
                        L4.i.d("getSharedPreferences(...)", sharedPreferences);
                        socksPrefs4.prefs = sharedPreferences;
                        if (!sharedPreferences.getBoolean("KeepRunningPromptShown", false)) {
                            SocksPrefs socksPrefs5 = mainActivity.prefs;
                            if (socksPrefs5 == null) {
                                L4.i.l("prefs");
                                throw null;
                            }
                            if (socksPrefs5.isDataConsentGiven()) {
                                if (KeepRunningHelper.primarySettingsIntent(mainActivity) != null || (KeepRunningHelper.hasVendorSettings(mainActivity) && KeepRunningHelper.vendorSettingsIntent(mainActivity) != null)) {
                                    S0.r_2 binding = mainActivity.binding;
                                    if (binding == null) {
                                        L4.i.l("binding");
                                        throw null;
                                    }
                                    ((ConstraintLayout) binding.o).post(new MainActivityAction(mainActivity, 1));
                                }
                            }
                        }
                        SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
                        if (SupabaseManager.connectionStateFlow.a.c() instanceof ActiveSession) {
                            VpnStateViewModel probeViewModel = mainActivity.vpnStateViewModel;
                            if (probeViewModel == null) {
                                L4.i.l("vpnStateViewModel");
                                throw null;
                            }
                            probeViewModel.updateProbe(ProbeState.CHECKING, 0, "");
                        }
                        int socksPort = intent.getIntExtra("org.dorvonor.gfvpn.SOCKS_PORT", -1);
                        if (socksPort >= 0) {
                            String stringExtra4 = intent.getStringExtra("org.dorvonor.gfvpn.SOCKS_USERNAME");
                            String stringExtra5 = intent.getStringExtra("org.dorvonor.gfvpn.SOCKS_PASSWORD");
                            int httpProxyPort = intent.getIntExtra("org.dorvonor.gfvpn.HTTP_PROXY_PORT", -1);
                            SupabaseManager.updateConfig(Integer.valueOf(socksPort), stringExtra4, stringExtra5, Integer.valueOf(httpProxyPort));
                        }
                        e6.B_2.t(androidx.lifecycle.Q_2.e(mainActivity), null, null, new MainActivityInitializer(mainActivity, null), 3);
                        return;
                    }
                    if (stringExtra3.equals(mainActivity.getString(R.string.vpn_connecting_meter))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.updateState(VpnState.CONNECTING, stringExtra3);
                            return;
                        } else {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                    }
                    if (stringExtra3.equals(mainActivity.getString(R.string.vpn_disconnecting))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.updateState(VpnState.CONNECTING, stringExtra3);
                            return;
                        } else {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                    }
                    if (stringExtra3.equals(mainActivity.getString(R.string.vpn_disconnected_error))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.updateState(VpnState.DISCONNECTED, stringExtra3);
                        VpnStateViewModel stateViewModel = mainActivity.vpnStateViewModel;
                        if (stateViewModel == null) {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                        stateViewModel.clearStats();
                        SupabaseManager.updateConfig(null, null, null, null);
                        SocksPrefs socksPrefs6 = mainActivity.prefs;
                        if (socksPrefs6 == null) {
                            L4.i.l("prefs");
                            throw null;
                        }
                        if (!socksPrefs6.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                            E6.A_2 dialogBuilder = new E6.A_2(mainActivity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
                            String string = mainActivity.getString(R.string.gfvpn_connection_failed_title);
                            h.b_2 params = (h.b_2) dialogBuilder.q;
                            params.d = string;
                            params.f = mainActivity.getString(R.string.gfvpn_connection_failed_message);
                            params.g = mainActivity.getString(R.string.drawer_item_settings);
                            params.h = null;
                            params.m = false;
                            dialogBuilder.h();
                            return;
                        }
                        return;
                    }
                    if (stringExtra3.equals(mainActivity.getString(R.string.error_unable_socks_proxy))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.updateState(VpnState.DISCONNECTED, mainActivity.getString(R.string.vpn_disconnected));
                        VpnStateViewModel stateViewModel = mainActivity.vpnStateViewModel;
                        if (stateViewModel == null) {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                        stateViewModel.clearStats();
                        SupabaseManager.updateConfig(null, null, null, null);
                        E6.A_2 dialogBuilder = new E6.A_2(mainActivity);
                        String string2 = mainActivity.getString(R.string.gfvpn_connection_failed_title);
                        h.b_2 params = (h.b_2) dialogBuilder.q;
                        params.d = string2;
                        params.f = stringExtra3;
                        dialogBuilder.f(android.R.string.ok, null);
                        dialogBuilder.h();
                        return;
                    }
                    if (stringExtra3.equals(mainActivity.getString(R.string.vpn_disconnected))) {
                        SocksPrefs socksPrefs7 = mainActivity.prefs;
                        if (socksPrefs7 == null) {
                            L4.i.l("prefs");
                            throw null;
                        }
                        socksPrefs7.setEnabled(false);
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.updateState(VpnState.DISCONNECTED, stringExtra3);
                        VpnStateViewModel stateViewModel = mainActivity.vpnStateViewModel;
                        if (stateViewModel == null) {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                        stateViewModel.clearStats();
                        SupabaseManager.updateConfig(null, null, null, null);
                        return;
                    }
                    if (stringExtra3.equals(mainActivity.getString(R.string.vpn_connected))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.updateState(VpnState.CONNECTED, mainActivity.getString(R.string.vpn_connecting));
                            return;
                        } else {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                    }
                    if (stringExtra3.equals(mainActivity.getString(R.string.vpn_reconnecting))) {
                        VpnStateViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.updateState(VpnState.CONNECTING, stringExtra3);
                            return;
                        } else {
                            L4.i.l("vpnStateViewModel");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
