/*
 * Starts the client through Cymeza.start for the VPN service and reports the outcome back to it.
 * call() waits for any pending teardown, broadcasts a starting status and logs an analytics event.
 * It then builds a ClientConfig in which each setting comes from an override field on the service
 * when set, and from saved preferences otherwise. On success it stores the ports and SOCKS
 * credentials on the service, records the connect time and posts a ServiceStartTask. On failure it
 * posts a ServiceTask that reconnects when a tunnel interface exists and stops the service
 * otherwise.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.PrefsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import cymeza.ClientConfig;
import cymeza.ClientResult;
import cymeza.Cymeza;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.R;
import org.dorvonor.gfvpn.TProxyService;

public final class VpnStartTask implements Callable {
    public final TProxyService service;
    public final String clientId;

    public VpnStartTask(final TProxyService service, final String clientId) {
        this.service = service;
        this.clientId = clientId;
    }

    @Override
    public final Object call() {
        final TProxyService service = this.service;
        try {
            service.awaitPendingTeardown();
            service.sendStatusBroadcast(service.getString(R.string.starting));
            final Bundle bundle = new Bundle();
            bundle.putString("STATUS", "start");
            final FirebaseAnalytics analytics = service.analytics;
            analytics.logEvent("GFVPN_STARTED", bundle);
            final String absolutePath = service.getFilesDir().getAbsolutePath();
            final String deviceCountryCode = service.getDeviceCountryCode();
            // Preference helper for the saved values; its prefs field is overwritten further down
            // before the SocksPrefs file is read directly.
            final PrefsHelper socksPrefs = new PrefsHelper(service);
            // Values set on the service win over the saved preferences.
            String serverSelection;
            // A string override counts when it is non-null. The int overrides below count when
            // they are zero or more, so a negative value such as -1 means the preference is used
            // instead.
            if (service.serverSelectionOverride != null) {
                serverSelection = service.serverSelectionOverride;
            }
            else {
                serverSelection = socksPrefs.getServerSelection();
            }
            String transport;
            if (service.transportOverride != null) {
                transport = service.transportOverride;
            }
            else {
                transport = socksPrefs.getTransport();
            }
            int simultaneousConnections;
            if (service.simultaneousConnectionsOverride >= 0) {
                simultaneousConnections = service.simultaneousConnectionsOverride;
            }
            else {
                simultaneousConnections = socksPrefs.getSimultaneousConnections();
            }
            String nodeRotationEnabled;
            if (service.nodeRotationOverride != null) {
                nodeRotationEnabled = service.nodeRotationOverride;
            }
            else {
                nodeRotationEnabled = socksPrefs.getNodeRotationEnabled();
            }
            int maxConcurrentAttempts;
            if (service.maxConcurrentAttemptsOverride >= 0) {
                maxConcurrentAttempts = service.maxConcurrentAttemptsOverride;
            }
            else {
                maxConcurrentAttempts = socksPrefs.getMaxConcurrentAttempts();
            }
            String useRemoteConfig;
            if (service.useRemoteConfigOverride != null) {
                useRemoteConfig = service.useRemoteConfigOverride;
            }
            else {
                useRemoteConfig = socksPrefs.getUseRemoteConfig();
            }
            String useCachedNodes;
            if (service.useCachedNodesOverride != null) {
                useCachedNodes = service.useCachedNodesOverride;
            }
            else {
                useCachedNodes = socksPrefs.getUseCachedNodes();
            }
            String splitTunnelEnabled;
            if (service.splitTunnelOverride != null) {
                splitTunnelEnabled = service.splitTunnelOverride;
            }
            else {
                splitTunnelEnabled = socksPrefs.getSplitTunnelEnabled();
            }
            String socksAuthEnabled;
            if (service.socksAuthOverride != null) {
                socksAuthEnabled = service.socksAuthOverride;
            }
            else {
                // Read straight from the SocksPrefs file; a missing key or a null result yields
                // "true", so SOCKS authentication is on by default.
                final SharedPreferences sharedPreferences = service.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                socksPrefs.prefs = sharedPreferences;
                socksAuthEnabled = sharedPreferences.getString("SocksAuthEnabled", "true");
                if (socksAuthEnabled == null) {
                    socksAuthEnabled = "true";
                }
            }
            String forceConfigCountry;
            if (service.forceConfigCountryOverride != null) {
                forceConfigCountry = service.forceConfigCountryOverride;
            }
            else {
                final SharedPreferences sharedPreferences2 = service.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
                socksPrefs.prefs = sharedPreferences2;
                // A missing key yields an empty string here.
                forceConfigCountry = sharedPreferences2.getString("ForceConfigCountry", "");
            }
            // Each resolved value is copied into the config, along with the files directory, the
            // device country code and the client identifier.
            final ClientConfig clientConfig = new ClientConfig();
            clientConfig.setWorkDir(absolutePath);
            clientConfig.setSimultaneousConnections(simultaneousConnections);
            clientConfig.setLocaleCountryCode(deviceCountryCode);
            clientConfig.setForceConfigCountry(forceConfigCountry);
            clientConfig.setClientIdentifier(this.clientId);
            clientConfig.setServerSelection(serverSelection);
            clientConfig.setTransport(transport);
            clientConfig.setNodeRotationEnabled(nodeRotationEnabled);
            clientConfig.setMaxConcurrentAttempts(maxConcurrentAttempts);
            clientConfig.setUseRemoteConfig(useRemoteConfig);
            clientConfig.setUseCachedNodes(useCachedNodes);
            clientConfig.setSplitTunnelEnabled(splitTunnelEnabled);
            clientConfig.setSocksAuthEnabled(socksAuthEnabled);
            // The result carries either an error or, on success, the ports and credentials read
            // below.
            final ClientResult start = Cymeza.start(clientConfig);
            if (start.getError() == null) {
                // getPort returns a long, which is narrowed to int for the service's socksPort.
                final int port = (int)start.getPort();
                service.socksPort = port;
                final long proxyPort = start.getHTTPProxyPort();
                int httpPort;
                // A non-positive HTTP proxy port, for example 0, is stored as -1.
                if (proxyPort > 0L) {
                    httpPort = (int)proxyPort;
                } else {
                    httpPort = -1;
                }
                service.httpProxyPort = httpPort;
                // The test ignores case, so "FALSE" also clears the credentials. Any other value
                // keeps the ones from the result, with null mapped to empty.
                if ("false".equalsIgnoreCase(socksAuthEnabled)) {
                    service.socksUsername = "";
                    service.socksPassword = "";
                } else {
                    String socksUsername = start.getSocksUsername();
                    String socksPassword = start.getSocksPassword();
                    if (socksUsername == null) {
                        socksUsername = "";
                    }
                    service.socksUsername = socksUsername;
                    if (socksPassword == null) {
                        socksPassword = "";
                    }
                    service.socksPassword = socksPassword;
                }
                try {
                    final Bundle bundle2 = new Bundle();
                    bundle2.putString("STATUS", "success");
                    final FirebaseAnalytics analytics2 = service.analytics;
                    analytics2.logEvent("CONNECTION_SUCCESS", bundle2);
                    // Set only while it is still 0, so a later successful start keeps the earlier
                    // timestamp.
                    if (service.connectedSince == 0L) {
                        service.connectedSince = System.currentTimeMillis();
                    }
                    service.sendStatusBroadcast(service.getString(R.string.connected), port);
                    service.persistConnectedSnapshot();
                    // With an existing tunnel interface the tunnel is restarted on the new port
                    // (action 0); otherwise the service is started with that port (action 1).
                    if (service.tunnelInterface != null) {
                        service.mainHandler.post(new ServiceStartTask(this, port, 0));
                    }
                    else {
                        service.mainHandler.post(new ServiceStartTask(this, port, 1));
                    }
                    return null;
                }
                catch (Exception ex) {}
            }
            else {
                // A message containing "startup cancelled" ends the call with no status broadcast,
                // no analytics event and no follow-up task.
                if (start.getError().getMessage().contains("startup cancelled")) {
                    return null;
                }
                try {
                    final Bundle bundle3 = new Bundle();
                    bundle3.putString("STATUS", "failure");
                    final FirebaseAnalytics analytics3 = service.analytics;
                    analytics3.logEvent("CONNECTION_FAILURE", bundle3);
                    // With a tunnel up, it is stopped through TProxyStopService, the pending
                    // timeout callback is removed, and the broadcast and notification show
                    // reconnecting before a reconnect is posted (action 0).
                    if (service.tunnelInterface != null) {
                        TProxyService.TProxyStopService();
                        service.timeoutHandler.removeCallbacks(service.timeoutRunnable);
                        service.sendStatusBroadcast(service.getString(R.string.reconnecting));
                        service.statusNotifier.update(service.getString(R.string.reconnecting));
                        service.mainHandler.post(new ServiceTask(this, 0));
                    }
                    else {
                        // This exact message gets its own status text; any other error shows the
                        // generic connection-failed text. In both cases the service is then
                        // stopped (action 1).
                        if (start.getError().getMessage().equals("no nodes available for the selected filters")) {
                            service.sendStatusBroadcast(service.getString(R.string.no_nodes_for_filters));
                        }
                        else {
                            service.sendStatusBroadcast(service.getString(R.string.connection_failed));
                        }
                        service.mainHandler.post(new ServiceTask(this, 1));
                    }
                    return null;
                }
                catch (Exception ex2) {}
            }
        }
        catch (Exception ex3) {}
        // Any exception above ends up here and is reported as a failed connection.
        final Bundle bundle4 = new Bundle();
        bundle4.putString("STATUS", "failure");
        final FirebaseAnalytics analytics4 = service.analytics;
        analytics4.logEvent("CONNECTION_FAILURE", bundle4);
        // Same split as the error branch, but it posts action 2 or 3 and, with no tunnel, shows
        // the connection-error text instead.
        if (service.tunnelInterface != null) {
            TProxyService.TProxyStopService();
            service.timeoutHandler.removeCallbacks(service.timeoutRunnable);
            service.sendStatusBroadcast(service.getString(R.string.reconnecting));
            service.statusNotifier.update(service.getString(R.string.reconnecting));
            service.mainHandler.post(new ServiceTask(this, 2));
        }
        else {
            service.sendStatusBroadcast(service.getString(R.string.connection_error));
            service.mainHandler.post(new ServiceTask(this, 3));
        }
        // Every path returns null; outcomes are reported through broadcasts and posted tasks,
        // never through the Callable's value.
        return null;
    }
}
