/*
 * Plays one of three roles, depending on which constructor built it; owner and host hold different
 * types in each role. Built from a Context, it keeps that context and its fcm_topics preferences,
 * and buildTopics derives notification topic names from user state. Built from an install-referrer
 * client and the application, it reads the referrer response, stores a referral code once and
 * posts DelayedTask kind 0. Built from a TProxyService, it answers the DNS and CAPTCHA callbacks,
 * reading the service's active network and posting work to the service's main handler. Calling a
 * method from a role the instance wasn't built for fails with ClassCastException.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.tasks.DispatchRunnable;

import com.android.installreferrer.api.InstallReferrerClient;

import cymeza.CaptchaCallback;
import cymeza.NetworkDNSCallback;

import java.net.InetAddress;
import java.time.ZonedDateTime;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.GFVPNApplication;
import org.dorvonor.gfvpn.TProxyService;

public final class ReferralStore implements NetworkDNSCallback, CaptchaCallback {

    /**
     * volatile makes a value written on one thread visible to all other threads.
     */
    public static volatile ReferralStore instance;

    public static final BalanceManager referralParser = BalanceManager.INSTANCE;

    /**
     * The type depends on the constructor: a Context, an InstallReferrerClient, or a Context taken
     * from the service.
     */
    public final Object owner;

    /**
     * The type depends on the constructor: the fcm_topics SharedPreferences, the application, or
     * the TProxyService.
     */
    public final Object host;

    /**
     * Holds the context together with the "fcm_topics" preferences.
     */
    public ReferralStore(Context context) {
        this.owner = context;
        final SharedPreferences prefs = context.getSharedPreferences("fcm_topics", Context.MODE_PRIVATE);
        this.host = prefs;
    }

    /**
     * Holds the install referrer client together with the application.
     */
    public ReferralStore(InstallReferrerClient client, GFVPNApplication application) {
        this.owner = client;
        this.host = application;
    }

    /**
     * Holds the service; mode 3 keeps the given service as context, any other mode its application context.
     */
    public ReferralStore(TProxyService service, TProxyService contextSource, int mode) {
        switch (mode) {
            case 3:
                this.host = service;
                this.owner = contextSource;
                return;
            default:
                this.host = service;
                this.owner = contextSource.getApplicationContext();
                return;
        }
    }

    /**
     * Builds the set of notification topic names for the given user state.
     */
    public static LinkedHashSet buildTopics(ReferralStore store, boolean finished, ZonedDateTime dueBy, String country, String language) {
        // The LinkedHashSet keeps insertion order and drops duplicates. Example: finished true,
        // dueBy tomorrow, country "de", language "en" gives all_users, platform_android,
        // country_de, lang_en, de_en, the version topic, user_registered and
        // user_registered_active.
        LinkedHashSet fcmTopics = new LinkedHashSet();
        fcmTopics.add("all_users");
        fcmTopics.add("platform_android");
        // The literal "unknown" suppresses both country-based topics; a null country throws
        // NullPointerException here.
        boolean isKnown = !country.equals("unknown");
        if (isKnown) {
            fcmTopics.add("country_" + country);
        }
        fcmTopics.add("lang_" + language);
        if (isKnown) {
            fcmTopics.add(country + "_" + language);
        }
        // Dots become underscores, so "1.6.6.au" yields version_1_6_6_au.
        fcmTopics.add("version_" + "1.6.6.au".replace(".", "_"));
        fcmTopics.add(finished ? "user_registered" : "user_trial");
        // A null dueBy adds no status topic at all. isAfter is strict, so a dueBy equal to the
        // current instant counts as expired.
        if (finished && dueBy != null && dueBy.isAfter(ZonedDateTime.now())) {
            fcmTopics.add("user_registered_active");
        } else if (finished && dueBy != null) {
            fcmTopics.add("user_registered_expired");
        } else if (!finished && dueBy != null && dueBy.isAfter(ZonedDateTime.now())) {
            fcmTopics.add("user_trial_active");
        } else if (!finished && dueBy != null) {
            fcmTopics.add("user_trial_expired");
        }
        return fcmTopics;
    }

    /**
     * Handles the install referrer response and stores a pending referral code once.
     */
    public void handleInstallReferrer(int responseCode) {
        // Valid only on the instance built from the client and the application; on any other
        // instance these casts fail.
        Context context = (GFVPNApplication) this.host;
        InstallReferrerClient client = (InstallReferrerClient) this.owner;
        switch (responseCode) {
            // 0 is the referrer API's OK response; every other code just ends the connection.
            case 0:
                try {
                    String referrerUrl = client.getInstallReferrer().getInstallReferrer();
                    Intrinsics.checkNotNull(referrerUrl);
                    String referralCode = BalanceManager.extractReferralCode(referrerUrl);
                    if (referralCode != null) {
                        Context appContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                        SharedPreferences prefs = appContext.getSharedPreferences("referral_prefs", 0);
                        // The handled flag makes this one-shot: once it is set, later calls keep
                        // the stored code and post nothing.
                        if (!prefs.getBoolean("install_referral_handled", false)) {
                            // Two separate commits save the code before the flag, so if something
                            // stops between them, the code is saved, the flag stays unset and the
                            // next call writes the code again.
                            context.getApplicationContext().getSharedPreferences("referral_prefs", 0).edit().putString("pending_install_referral", referralCode).commit();
                            context.getApplicationContext().getSharedPreferences("referral_prefs", 0).edit().putBoolean("install_referral_handled", true).commit();
                            // Posted to the main looper so that DelayedTask reads
                            // MainActivity.instance and starts the coroutine on the UI thread.
                            new Handler(Looper.getMainLooper()).post(new DelayedTask(0));
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a null referrer string, is swallowed here; finally
                    // still ends the connection.
                    e.getMessage();
                    return;
                } finally {
                    client.endConnection();
                }
                return;
            case 2:
                client.endConnection();
                return;
            default:
                client.endConnection();
                return;
        }
    }

    /**
     * Get network DNS servers for the active network
     */
    @Override // cymeza.NetworkDNSCallback
    public String getNetworkDNSServers() {
        // Returns "" when there is no active network, no ConnectivityManager or no link
        // properties, and also on any Throwable.
        String dnsServers = "";
        try {
            Network network = ((TProxyService) this.host).activeNetwork;
            if (network == null) {
                return "";
            }
            final ConnectivityManager connectivityManager = (ConnectivityManager) ((Context) this.owner).getSystemService("connectivity");
            if (connectivityManager == null) {
                return "";
            }
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            if (linkProperties == null) {
                return "";
            }
            // A set removes duplicate servers and keeps the order the link properties report, so
            // two entries for one server produce a single item in the joined string.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (InetAddress address : linkProperties.getDnsServers()) {
                String server = null;
                if (address != null) {
                    String hostAddress = address.getHostAddress();
                    if (hostAddress != null && !hostAddress.isEmpty()) {
                        // drop an IPv6 scope suffix such as "%wlan0"
                        int pct = hostAddress.indexOf('%');
                        if (pct >= 0) {
                            server = hostAddress.substring(0, pct);
                        } else {
                            server = hostAddress;
                        }
                    }
                }
                if (server != null) {
                    linkedHashSet.add(server);
                }
            }
            dnsServers = TextUtils.join(",", linkedHashSet);
        } catch (Throwable e) {
        }
        return dnsServers;
    }

    /**
     * Called when a CAPTCHA is required.
     */
    @Override // cymeza.CaptchaCallback
    public void onCaptchaRequired(String captchaData) {
        ((TProxyService) this.host).mainHandler.post(new DispatchRunnable(this, 12, captchaData));
    }

    /**
     * Called when the CAPTCHA has been solved.
     */
    @Override // cymeza.CaptchaCallback
    public void onCaptchaResolved() {
        // The work is posted to the service's main handler instead of running on the thread that
        // made the callback.
        Handler mainHandler = ((TProxyService) this.host).mainHandler;
        mainHandler.post(new ServiceRunnable((TProxyService) this.host, 2));
    }
}
