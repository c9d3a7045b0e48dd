package org.dorvonor.gfvpn;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import shadows.PlayStoreReferrer;
import supabase.SupabaseStandIn;

/**
 * The start: runs the app under Robolectric as Android starts it (the application class, then the
 * launcher activity, or the activity an intent given on the command line resolves to), then the
 * steps given, and prints each screen shown, its visible texts and the next activity started.
 *
 * System properties: start.action, start.data, start.extras (k=v,... ; k#=v puts a number),
 * start.activity (a class), start.steps (';'-separated: click:TEXT, click:#ID_NAME, follow, launch,
 * wait:SECONDS), start.referrer (the store's install referrer), start.png (the picture of the last
 * screen). The Supabase backend stand-in is started first and the app pointed at it. As on a device,
 * the services the app starts run and get each intent it sends them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.Device.class)
public class StartApp {
    /**
     * Set in startBackend and stopped in stopBackend; its URL is the only backend the app is
     * given.
     */
    private static SupabaseStandIn backend;
    private Activity shown;
    /**
     * One controller per service class, so a second start command reaches the running instance, as
     * it would on a device.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Increments across every service, so each startCommand gets a fresh start id.
     */
    private int startId;

    /**
     * The device the app starts on: it has an ANDROID_ID, the user has given the app the VPN permission
     * before, and the Play Store answers the install referrer.
     */
    @Implements(GFVPNApplication.class)
    public static class Device extends ShadowApplication {
        /**
         * The application instance being shadowed, whose real onCreate is called last.
         */
        @RealObject
        private GFVPNApplication app;

        @Implementation
        protected void onCreate() {
            // The device values are set before the real onCreate runs, so the app's startup code
            // already sees them.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c2a9e71d3b846");
            ShadowVpnService.setPrepareResult(null);
            // The referrer comes from start.referrer, or the organic Play Store value when the
            // property is absent.
            PlayStoreReferrer.install(app, System.getProperty("start.referrer", "utm_source=google-play&utm_medium=organic"));
            // The @Direct reflector calls GFVPNApplication's own onCreate rather than this shadow
            // method, which avoids calling itself again.
            reflector(ApplicationReflector.class, app).onCreate();
        }
    }

    @ForType(GFVPNApplication.class)
    interface ApplicationReflector {
        @Direct
        void onCreate();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SupabaseStandIn.start(0);
        System.setProperty("gfvpn.supabase.urls", backend.url());
        app.vpn.BuildConfig.SUPABASE_URLS = new String[] {backend.url()};
        System.out.println("backend: " + backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        launch(firstIntent(app));
        String steps = System.getProperty("start.steps", "");
        // An empty start.steps splits into one empty string, which matches no branch, so no steps
        // run. Unknown step words are skipped the same way.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.startsWith("click:")) {
                // "click:#name" looks the name up as an id resource in the shown activity's
                // package; any other text is matched against visible TextViews.
                View view = step.startsWith("click:#")
                        ? shown.findViewById(shown.getResources().getIdentifier(step.substring(7), "id", shown.getPackageName()))
                        : findByText(shown.getWindow().getDecorView(), step.substring(6));
                if (view == null) {
                    throw new AssertionError("no view shows \"" + step.substring(6) + "\"");
                }
                // For id clicks the printed label keeps its leading '#'.
                System.out.println("> click \"" + step.substring(6) + "\"");
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                runServices();
                report();
            } else if (step.equals("follow")) {
                // Consumes the activity the last action started; report() only peeked at it.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    throw new AssertionError("no activity was started");
                }
                launch(next);
            } else if (step.equals("launch")) {
                launch(launcherIntent(app));
            } else if (step.startsWith("wait:")) {
                // Time passes for the app's threads and its main thread alike.
                System.out.println("> wait " + step.substring(5) + " s");
                // The loop runs in 100 ms slices until the requested time is covered: wait:1.5
                // runs 15 slices, and wait:0.05 still runs one because 0 < 50. The real sleep lets
                // background threads run while idleFor advances the main looper's clock by the
                // same amount.
                for (long ms = 0; ms < Double.parseDouble(step.substring(5)) * 1000; ms += 100) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    runServices();
                }
                report();
            }
        }
        String png = System.getProperty("start.png", "target/screen.png");
        View root = shown.getWindow().getDecorView();
        // The decor view must have a non-zero width and height, since createBitmap rejects empty
        // sizes.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw() paint real pixels, so the PNG shows the screen.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }

    private Intent firstIntent(Application app) throws ClassNotFoundException {
        String activity = System.getProperty("start.activity", "");
        String action = System.getProperty("start.action", "");
        String data = System.getProperty("start.data", "");
        // Without start.activity, start.action or start.data set, the app starts as it would from
        // the launcher.
        if (activity.isEmpty() && action.isEmpty() && data.isEmpty()) {
            return launcherIntent(app);
        }
        Intent intent = new Intent(action.isEmpty() ? Intent.ACTION_VIEW : action);
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // Each entry is key=value and becomes a String extra, while key#=value becomes an int:
        // "count#=3" puts "count" → 3. Entries with no '=' or a leading '=', including the empty
        // string an unset property gives, are skipped. A non-numeric value after '#=' throws
        // NumberFormatException.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0 && extra.charAt(eq - 1) == '#') {
                intent.putExtra(extra.substring(0, eq - 1), Integer.parseInt(extra.substring(eq + 1)));
            } else if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        if (!activity.isEmpty()) {
            // A name without a dot is taken as a class in the app's package: "LoginActivity"
            // becomes org.dorvonor.gfvpn.LoginActivity.
            intent.setClassName(app, activity.contains(".") ? activity : "org.dorvonor.gfvpn." + activity);
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new AssertionError("no activity takes " + intent);
            }
            // The resolved class is written into the intent because launch() loads the activity
            // from the intent's component.
            intent.setClassName(app, info.activityInfo.name);
        }
        return intent;
    }

    private static Intent launcherIntent(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, since its class name is the activity that gets built.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("> start " + intent);
        // setup() drives the activity through create, start, resume and being made visible.
        shown = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        report();
    }

    /** Hands each intent the app started a service with to that service, created when it is not running. */
    @SuppressWarnings("unchecked")
    private void runServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Polls until the started-service queue is empty, so services started while an earlier
        // intent is handled are also run in the same call.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                continue; // another app's service (the store's), bound through its own stand-in
            }
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> service = services.get(type);
            // A service that called stopSelf is destroyed and replaced by a freshly created one
            // for the new intent, as Android creates a new instance after a stop.
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            System.out.println("> service " + intent);
            if (service == null) {
                service = Robolectric.buildService(type, intent).create();
                services.put(type, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
            // Idling after each command lets work the service posted to the main thread run before
            // the next intent is handed over.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void report() {
        System.out.println("activity: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        // Only the most recent dialog is reported, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("  dialog: " + String.join(" | ", dialogTexts));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // peek leaves the intent queued, so a later "follow" step can still take it.
        Intent next = shadowOf(shown.getApplication()).peekNextStartedActivity();
        if (next != null) {
            System.out.println("next activity: " + (next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getAction() + " " + next.getData())
                    + (next.getExtras() != null ? " extras " + next.getExtras() : ""));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree
        // contributes no texts.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static View findByText(View view, String text) {
        // Buttons are TextViews, so a button can be found by its label; the match is exact and the
        // first hit in depth-first order wins.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
