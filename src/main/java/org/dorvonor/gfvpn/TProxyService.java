/*
 * Runs the VPN for the app: a CONNECT intent stores its extras as overrides, registers the
 * engine's callbacks and a default-network callback, then submits VpnStartTask to a single-thread
 * executor; startService, given the engine's SOCKS port, builds the tun device and hands its
 * descriptor and a written config file to the native tunnel, while restartTunnel reuses the
 * device. State sits in the instance fields, where a non-zero connectedSince means connected, and
 * in the static instance pointer. These fields are shared by the main thread, the start executor
 * and the teardown executor. DISCONNECT or revocation goes through stopService, which resets the
 * fields at once and queues the slow teardown.
 */
package org.dorvonor.gfvpn;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import app.vpn.ui.BalanceManager;
import app.vpn.ui.NodeInfoSnapshot;
import app.vpn.ui.ReferralStore;
import app.vpn.ui.ServiceRunnable;
import app.vpn.ui.TProxyCallbacks;
import app.vpn.ui.VpnNetworkCallback;
import app.vpn.ui.VpnStartTask;

import com.google.firebase.analytics.FirebaseAnalytics;

import cymeza.Cymeza;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VPN service: starts the engine (cymeza) with the settings of the CONNECT intent, puts the
 * tun device in front of its SOCKS proxy (hev-socks5-tunnel's natives below) and reports its state
 * to the app through broadcasts and the status notification.
 */
public final class TProxyService extends VpnService {

    /**
     * Given the path from writeTunnelConfig and the tun descriptor; restartTunnel calls
     * TProxyStopService before starting it again on the same descriptor.
     */
    public static native void TProxyStartService(String configPath, int fd);

    public static native void TProxyStopService();

    /**
     * Called by sendTrafficStats only while tunnelInterface is set, and results shorter than four
     * entries are ignored there.
     */
    public static native long[] TProxyGetStats();

    static {
        // Runs once when the class loads, before any of the natives above can be called.
        System.loadLibrary("hev-socks5-tunnel");
    }

    /**
     * Cleared in onDestroy only if it still points at that object, so a later instance is not
     * wiped; volatile because refreshState reads it without a lock.
     */
    public static volatile TProxyService instance;

    public FirebaseAnalytics analytics;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the reconnect runnable, so scheduleReconnect and stopService cancel it without
     * touching the stats loop on mainHandler.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    // Posted by scheduleReconnect: starts the engine again.
    public final Runnable timeoutRunnable = new ServiceRunnable(this, 0);
    /**
     * One thread, so engine starts and network-change tasks run in submission order and a change
     * never overtakes a start queued before it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Kept apart from executor because teardown waits up to 30 s for the start running there; on
     * the same single thread that wait could never end.
     */
    public final ExecutorService teardownExecutor = Executors.newSingleThreadExecutor();
    /**
     * Future of the last VpnStartTask; while it is unfinished, onStartCommand starts nothing, and
     * stopTunnel takes and clears it.
     */
    public Future startFuture;
    /**
     * Set by stopService, waited on and cleared by awaitPendingTeardown.
     */
    public Future pendingTeardown;

    // Extras of the CONNECT intent; null (or -1) leaves the saved preference in force.
    public String serverSelectionOverride;
    public String transportOverride;
    /**
     * -1 is also the getIntExtra default in readOverrides, so an absent extra and an unset field
     * look the same.
     */
    public int simultaneousConnectionsOverride = -1;
    public String nodeRotationOverride;
    public int maxConcurrentAttemptsOverride = -1;
    public String useRemoteConfigOverride;
    public String useCachedNodesOverride;
    public String splitTunnelOverride;
    public String socksAuthOverride;
    public String forceConfigCountryOverride;
    /**
     * When true, startService adds the mapped DNS server and writeTunnelConfig adds the matching
     * mapdns section.
     */
    public boolean useMappedDns = true;
    /**
     * global, or an empty apps list, routes every app except this one; otherwise only the listed
     * packages use the tunnel.
     */
    public boolean global = true;
    public List<String> apps = new ArrayList<>();

    /**
     * -1 until the engine reports a port; stopService sets both ports back to -1.
     */
    public int socksPort = -1;
    public int httpProxyPort = -1;
    /**
     * Empty means no SOCKS auth: writeTunnelConfig writes credentials only when both username and
     * password are non-empty.
     */
    public String socksUsername = "";
    public String socksPassword = "";
    /**
     * Connection start time in ms, written as connection_start_time_ms; 0 means not connected, the
     * test used by onStartCommand, handleMessage, refreshState, sendTrafficStats and snapshot.
     */
    public long connectedSince;
    /**
     * Null without VPN permission or after stopTunnel; the native tunnel runs only while this is
     * set.
     */
    public ParcelFileDescriptor tunnelInterface;
    /**
     * Keyed by connection id; nodeInfoChanges is sent as NODE_CHANGE_COUNT and both are cleared by
     * stopService.
     */
    public final SparseArray<NodeInfoSnapshot> nodeInfos = new SparseArray<>();
    public int nodeInfoChanges;

    public Notifier statusNotifier;
    public Notifier captchaNotifier;
    public VpnNetworkCallback networkCallback;
    public Network activeNetwork;
    public Network defaultNetwork;
    /**
     * handleMessage copies defaultNetwork into activeNetwork when it tells the engine of a change.
     */
    public boolean defaultNetworkSeen;

    /**
     * Reposted by sendTrafficStats itself, so the loop ends on its own once connectedSince is 0.
     */
    public final Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            sendTrafficStats();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.analytics = FirebaseAnalytics.getInstance(this);
        // The two notifiers use different ids, so cancelling the captcha notification leaves the
        // foreground status one in place.
        this.statusNotifier = new Notifier(this, "gfvpn_channel", 1);
        this.captchaNotifier = new Notifier(getApplicationContext(), "gfvpn_captcha_channel", 6);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked before the overrides are read; START_NOT_STICKY keeps the system from recreating
        // a service the user stopped.
        if (intent != null && "org.dorvonor.gfvpn.DISCONNECT".equals(intent.getAction())) {
            stopService();
            return START_NOT_STICKY;
        }
        // Overrides are stored before the running check below, so a CONNECT during a run still
        // replaces them even though it starts nothing.
        if (intent != null && "org.dorvonor.gfvpn.CONNECT".equals(intent.getAction())) {
            readOverrides(intent);
        }
        // A CONNECT while the engine runs or starts changes nothing.
        if (this.connectedSince != 0L || (this.startFuture != null && !this.startFuture.isDone())) {
            return START_STICKY;
        }
        // The service enters the foreground with the starting text before any engine work is
        // queued.
        startForeground(this.statusNotifier.id, this.statusNotifier.build(getString(R.string.starting)));
        // Callbacks are set before startTunnel queues the start, so events of that start already
        // reach this service.
        Cymeza.setStatusCallback(new TProxyCallbacks(this));
        Cymeza.setNodeInfoCallback(new TProxyCallbacks(this));
        Cymeza.setConfigUpdateCallback(new TProxyCallbacks(this));
        // One ReferralStore serves both the DNS callback and the captcha callback.
        ReferralStore referralStore = new ReferralStore(this, this, 3);
        Cymeza.setNetworkDNSCallback(referralStore);
        Cymeza.setCaptchaCallback(referralStore);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registered once per run; stopService unregisters it and sets it to null, so the next
        // start registers again and takes a fresh activeNetwork.
        if (this.networkCallback == null && connectivityManager != null) {
            this.activeNetwork = connectivityManager.getActiveNetwork();
            this.networkCallback = new VpnNetworkCallback(0, this);
            connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
        }
        startTunnel(this);
        return START_STICKY;
    }

    /**
     * Absent string extras become null, absent ints -1 and absent booleans true; a missing APPS
     * list becomes empty, which startService treats like global.
     */
    private void readOverrides(Intent intent) {
        this.serverSelectionOverride = intent.getStringExtra("SERVER_SELECTION_MODE");
        this.transportOverride = intent.getStringExtra("TRANSPORT_MODE");
        this.simultaneousConnectionsOverride = intent.getIntExtra("SIMULTANEOUS_CONNECTIONS", -1);
        this.nodeRotationOverride = intent.getStringExtra("NODE_ROTATION_ENABLED");
        this.maxConcurrentAttemptsOverride = intent.getIntExtra("MAX_CONCURRENT_ATTEMPTS", -1);
        this.useRemoteConfigOverride = intent.getStringExtra("USE_REMOTE_CONFIG");
        this.useCachedNodesOverride = intent.getStringExtra("USE_CACHED_NODES");
        this.useMappedDns = intent.getBooleanExtra("USE_MAPPED_DNS", true);
        this.forceConfigCountryOverride = intent.getStringExtra("FORCE_CONFIG_COUNTRY");
        this.splitTunnelOverride = intent.getStringExtra("SPLIT_TUNNEL_ENABLED");
        this.socksAuthOverride = intent.getStringExtra("SOCKS_AUTH_ENABLED");
        this.global = intent.getBooleanExtra("GLOBAL", true);
        ArrayList<String> selected = intent.getStringArrayListExtra("APPS");
        this.apps = selected != null ? selected : new ArrayList<String>();
    }

    /** Starts the engine on the executor; VpnStartTask posts what follows. */
    public static void startTunnel(TProxyService service) {
        // Settings.Secure ANDROID_ID, passed to the start task as the client id.
        String clientId = Settings.Secure.getString(service.getContentResolver(), "android_id");
        service.startFuture = service.executor.submit(new VpnStartTask(service, clientId));
    }

    /** Runs on the teardown thread: engine and tunnel stop, then the tun device closes. */
    public static void stopTunnel(TProxyService service) {
        // Taken and cleared before waiting, so the start being stopped no longer counts as running
        // in onStartCommand.
        Future start = service.startFuture;
        service.startFuture = null;
        handleFuture(service, start);
        // Cleared only after handleFuture, which calls TProxyStopService only while
        // tunnelInterface is still set; clearing it first would leave the native tunnel running on
        // a closed descriptor.
        ParcelFileDescriptor tun = service.tunnelInterface;
        service.tunnelInterface = null;
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Runs on the teardown thread: stops the engine, which cancels a start in progress, and waits for that start. */
    public static void handleFuture(TProxyService service, Future start) {
        // Stop comes first so a start still in progress can return; the 30 s limit bounds the
        // wait, and a timeout or the start's own exception is swallowed.
        Cymeza.stop();
        if (service.tunnelInterface != null) {
            TProxyStopService();
        }
        if (start != null) {
            try {
                start.get(30L, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        }
    }

    /** Runs on the engine's executor: tells a running engine that the underlying network changed. */
    public static void handleMessage(TProxyService service, String reason) {
        // Ignored while not connected, for example during a start or after scheduleReconnect has
        // zeroed connectedSince.
        if (service.connectedSince != 0L) {
            service.activeNetwork = service.defaultNetwork;
            Cymeza.networkChanged();
        }
    }

    /** Sends the current state again, for a screen that starts while the service runs. */
    public static void refreshState() {
        TProxyService service = instance;
        // Sends nothing while disconnected; the current socksPort goes with the connected text.
        if (service != null && service.connectedSince != 0L) {
            service.sendStatusBroadcast(service.getString(R.string.connected), service.socksPort);
        }
    }

    /** Posted when the engine reports the captcha solved: the captcha screen and notification go. */
    public static void dismissCaptcha(TProxyService service) {
        service.captchaNotifier.cancel();
        CaptchaWebViewActivity.close();
    }

    /**
     * Waits at most 30 s and clears the future even on timeout or failure, so a hung teardown is
     * waited on only once.
     */
    public void awaitPendingTeardown() {
        Future teardown = this.pendingTeardown;
        if (teardown != null) {
            try {
                teardown.get(30L, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
            this.pendingTeardown = null;
        }
    }

    public String getDeviceCountryCode() {
        // A saved non-empty code wins; otherwise the default locale's country is used, which can
        // itself be empty.
        String saved = getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE).getString("CountryCode", "");
        if (saved != null && !saved.isEmpty()) {
            return saved;
        }
        return Locale.getDefault().getCountry();
    }

    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null; the first process named after the package
        // decides the result.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (getPackageName().equals(process.processName)) {
                    // Only IMPORTANCE_FOREGROUND counts, so a visible but not foreground process
                    // gives false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also the result when the ActivityManager is unavailable or no process matches.
        return false;
    }

    /** First start: the tun device goes up in front of the engine's SOCKS port. */
    public void startService(int port) {
        Builder builder = new Builder();
        builder.setSession(getString(R.string.app_name));
        // Must equal the mtu written by writeTunnelConfig; change both together.
        builder.setMtu(8500);
        try {
            // Addresses and default routes for both IPv4 and IPv6 send all traffic of both
            // families to the tun device.
            builder.addAddress(InetAddress.getByName("198.18.0.1"), 32);
            builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
            builder.addAddress(InetAddress.getByName("fc00::1"), 128);
            builder.addRoute(InetAddress.getByName("::"), 0);
            if (this.useMappedDns) {
                // This DNS server is the same address that writeTunnelConfig puts in the mapdns
                // section.
                builder.addDnsServer(InetAddress.getByName("198.18.0.2"));
            }
            // The app's own traffic (the engine) stays outside the tunnel.
            if (this.global || this.apps.isEmpty()) {
                builder.addDisallowedApplication(getPackageName());
            } else {
                // A builder takes either allowed or disallowed applications, not both; an
                // exception here, such as an unknown package, ends setup at that step and
                // establish still runs with what was added.
                for (String app : this.apps) {
                    builder.addAllowedApplication(app);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // establish returns null when the app is not prepared for VPN, which leaves
            // tunnelInterface null.
            this.tunnelInterface = builder.establish();
        } catch (Exception e) {
            this.tunnelInterface = null;
        }
        // Without a tun device (no VPN permission) the engine still serves its local proxies.
        if (this.tunnelInterface != null) {
            TProxyStartService(writeTunnelConfig(port).getAbsolutePath(), this.tunnelInterface.getFd());
        }
        this.statusNotifier.update(getString(R.string.connected));
        // Removed before posting so only one stats loop runs even when startService is called
        // again.
        this.mainHandler.removeCallbacks(this.statsRunnable);
        this.mainHandler.post(this.statsRunnable);
    }

    /** Reconnect: the tun device stays, the tunnel follows the engine's new port and credentials. */
    public void restartTunnel(int port) {
        // Requires a tunnelInterface set by an earlier startService; the descriptor is reused as
        // it is.
        TProxyStopService();
        TProxyStartService(writeTunnelConfig(port).getAbsolutePath(), this.tunnelInterface.getFd());
        this.statusNotifier.update(getString(R.string.connected));
    }

    /** hev-socks5-tunnel's configuration for the engine's SOCKS port. */
    private File writeTunnelConfig(int port) {
        // The same cache file is overwritten on each start and restart.
        File file = new File(getCacheDir(), "tproxy.conf");
        // For port 1080 the socks5 section reads port: 1080 followed by the local address and the
        // udp mode; credentials and mapdns are appended below it.
        String config = "misc:\n  task-stack-size: 20480\ntunnel:\n  mtu: 8500\nsocks5:\n  port: " + port + "\n  address: '127.0.0.1'\n  udp: 'udp'\n";
        // Both must be set; a username without a password writes neither.
        if (!this.socksUsername.isEmpty() && !this.socksPassword.isEmpty()) {
            config += "  username: '" + this.socksUsername + "'\n  password: '" + this.socksPassword + "'\n";
        }
        if (this.useMappedDns) {
            // Matches the DNS server that startService adds, so DNS queries reach the mapped
            // resolver.
            config += "mapdns:\n  address: 198.18.0.2\n  port: 53\n  network: 100.64.0.0\n  netmask: 255.192.0.0\n  cache-size: 10000\n";
        }
        // A failed write is swallowed and the path is still returned, so the tunnel may read an
        // older or missing file.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(config.getBytes());
        } catch (IOException ignored) {
        }
        return file;
    }

    public void scheduleReconnect() {
        // Zeroing connectedSince stops the stats loop and makes handleMessage ignore changes; any
        // earlier queued reconnect is removed, so at most one waits its 5 s.
        this.connectedSince = 0L;
        this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
        this.timeoutHandler.postDelayed(this.timeoutRunnable, 5000L);
    }

    public void stopService() {
        // Pending reconnect and stats are cancelled first, so neither restarts work after the
        // stop.
        this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
        this.mainHandler.removeCallbacks(this.statsRunnable);
        // Queued and not awaited, so this returns at once on the calling thread;
        // awaitPendingTeardown can wait for it.
        this.pendingTeardown = this.teardownExecutor.submit(new ServiceRunnable(this, 1));
        if (this.networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }
        // Fields are reset at once, before the teardown finishes, so broadcasts and snapshots
        // already show a stopped service.
        this.connectedSince = 0L;
        this.socksPort = -1;
        this.httpProxyPort = -1;
        this.nodeInfos.clear();
        this.nodeInfoChanges = 0;
        sendStatusBroadcast(getString(R.string.disconnected));
        // The saved state is removed so a restarted app does not read a stale connected state.
        BalanceManager.INSTANCE.deleteVpnState(this);
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public void onRevoke() {
        stopService();
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        // shutdown still runs tasks already queued, so a pending teardown completes after
        // onDestroy.
        this.executor.shutdown();
        this.teardownExecutor.shutdown();
        super.onDestroy();
    }

    public void notifyNetworkChanged(String reason) {
        // Through the executor, so the change runs after any start queued before it.
        this.executor.execute(new NetworkChangeTask(this, reason));
    }

    /**
     * Carries the service and reason to handleMessage on the executor thread.
     */
    static final class NetworkChangeTask implements Runnable {
        final TProxyService service;
        final String reason;

        NetworkChangeTask(TProxyService service, String reason) {
            this.service = service;
            this.reason = reason;
        }

        @Override
        public void run() {
            handleMessage(this.service, this.reason);
        }
    }

    /**
     * Message only; used for the disconnected state, where ports and credentials have no meaning.
     */
    public void sendStatusBroadcast(String message) {
        sendBroadcast(statusIntent(message));
    }

    /**
     * The port comes from the caller rather than socksPort; the other extras are read from the
     * fields at send time.
     */
    public void sendStatusBroadcast(String message, int port) {
        Intent intent = statusIntent(message);
        intent.putExtra("org.dorvonor.gfvpn.CONNECTION_START_TIME", this.connectedSince);
        intent.putExtra("org.dorvonor.gfvpn.NODE_CHANGE_COUNT", this.nodeInfoChanges);
        intent.putExtra("org.dorvonor.gfvpn.SOCKS_PORT", port);
        intent.putExtra("org.dorvonor.gfvpn.SOCKS_USERNAME", this.socksUsername);
        intent.putExtra("org.dorvonor.gfvpn.SOCKS_PASSWORD", this.socksPassword);
        intent.putExtra("org.dorvonor.gfvpn.HTTP_PROXY_PORT", this.httpProxyPort);
        sendBroadcast(intent);
    }

    private Intent statusIntent(String message) {
        Intent intent = new Intent("org.dorvonor.gfvpn.VPN_STATUS_CHANGED");
        intent.putExtra("org.dorvonor.gfvpn.STATUS_MESSAGE", message);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        return intent;
    }

    public void sendConfigUpdatedBroadcast() {
        Intent intent = new Intent("org.dorvonor.gfvpn.CONFIG_UPDATED");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Each argument goes into the extra of the matching name, restricted to this app's package.
     */
    public void sendNodeInfoBroadcast(long connectionId, String transportType, String sni, String host, String ip, String backendGroup) {
        Intent intent = new Intent("org.dorvonor.gfvpn.VPN_NODE_INFO");
        intent.putExtra("org.dorvonor.gfvpn.CONNECTION_ID", connectionId);
        intent.putExtra("org.dorvonor.gfvpn.TRANSPORT_TYPE", transportType);
        intent.putExtra("org.dorvonor.gfvpn.SNI", sni);
        intent.putExtra("org.dorvonor.gfvpn.HOST", host);
        intent.putExtra("org.dorvonor.gfvpn.IP", ip);
        intent.putExtra("org.dorvonor.gfvpn.BACKEND_GROUP", backendGroup);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /** Every second while the tunnel runs: its counters (tx packets, tx bytes, rx packets, rx bytes). */
    void sendTrafficStats() {
        // Counters are read only while a tun device exists; without it no stats intent is sent,
        // but the loop keeps running while connected.
        long[] stats = this.tunnelInterface != null ? TProxyGetStats() : null;
        if (stats != null && stats.length >= 4) {
            Intent intent = new Intent("org.dorvonor.gfvpn.TRAFFIC_STATS");
            // Sent and received bytes, formatted by Formatter for the service's locale.
            intent.putExtra("statsString", "↑ " + Formatter.formatFileSize(this, stats[1]) + "  ↓ " + Formatter.formatFileSize(this, stats[3]));
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        // Reposts itself every 1000 ms only while connected.
        if (this.connectedSince != 0L) {
            this.mainHandler.postDelayed(this.statsRunnable, 1000L);
        }
    }

    /** The state a restarted app reads back from vpn_state.json. */
    public JSONObject snapshot() throws JSONException {
        // is_connected is derived from connectedSince, not stored separately; last_updated_at_ms
        // is the wall-clock time of this call.
        JSONObject state = new JSONObject();
        state.put("is_connected", this.connectedSince != 0L);
        state.put("socks_port", this.socksPort);
        state.put("socks_username", this.socksUsername);
        state.put("socks_password", this.socksPassword);
        state.put("http_proxy_port", this.httpProxyPort);
        state.put("connection_start_time_ms", this.connectedSince);
        state.put("node_change_count", this.nodeInfoChanges);
        JSONArray nodes = new JSONArray();
        for (int i = 0; i < this.nodeInfos.size(); i++) {
            NodeInfoSnapshot node = this.nodeInfos.valueAt(i);
            JSONObject item = new JSONObject();
            // The SparseArray key is the connection id; the node's fields map to the keys below as
            // they stand.
            item.put("connection_id", this.nodeInfos.keyAt(i));
            item.put("transport_type", node.nodeName);
            item.put("sni", node.nodeAddress);
            item.put("host", node.nodeRegion);
            item.put("ip", node.nodeStatus);
            item.put("backend_group", node.nodeDetail);
            nodes.put(item);
        }
        state.put("cached_nodes", nodes);
        state.put("last_updated_at_ms", System.currentTimeMillis());
        return state;
    }

    public void persistConnectedSnapshot() {
        // A JSON error skips the save silently, leaving the previously saved state.
        try {
            BalanceManager.INSTANCE.saveVpnState(this, snapshot());
        } catch (JSONException ignored) {
        }
    }

    /** One notification of the service: the status one (channel gfvpn_channel) or the captcha one. */
    public static final class Notifier {
        public final Context context;
        public final String channel;
        public final int id;

        public Notifier(Context context, String channel, int id) {
            this.context = context;
            this.channel = channel;
            this.id = id;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only if the channel does not exist yet; importance low.
            if (manager != null && manager.getNotificationChannel(channel) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
        }

        public Notification build(String text) {
            Intent open = new Intent(this.context, MainActivity.class);
            // Request code 0 for both notifiers, so they share one PendingIntent opening
            // MainActivity, updated in place; FLAG_IMMUTABLE is required by newer Android
            // versions.
            PendingIntent intent = PendingIntent.getActivity(this.context, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            return new NotificationCompat.Builder(this.context, this.channel)
                    .setContentTitle(this.context.getString(R.string.app_name))
                    .setContentText(text)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setContentIntent(intent)
                    .setOngoing(true)
                    .build();
        }

        public void update(String text) {
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same id as startForeground for the status notifier, so this replaces the foreground
            // notification text.
            manager.notify(this.id, build(text));
        }

        public void cancel() {
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes only this notifier's notification by its id.
            manager.cancel(this.id);
        }
    }
}
