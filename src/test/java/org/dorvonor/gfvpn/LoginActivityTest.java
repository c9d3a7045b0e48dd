/*
 * Drives LoginActivity through each flow_type value under Robolectric against a SupabaseStandIn
 * server started fresh for every test. Each test checks what the screen shows and also what the
 * server and SupabaseManager hold afterwards. start points a system property, BuildConfig and the
 * shared SupabaseManager singleton at the new server before any activity opens. The helpers open a
 * screen for a flow, type into its fields, then click and pump the main looper until a condition
 * holds. Account tests build on register, and the e-mail tests also build on addEmail, so those
 * must finish before the screen under test is opened.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.vpn.BuildConfig;
import app.vpn.ui.SupabaseManager;

import io.github.jan.supabase.auth.user.UserInfo;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import supabase.SupabaseStandIn;

/** The account flows of LoginActivity (extra flow_type) against the Supabase stand-in, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Static, so it keeps growing across every test in the JVM. Each start pre-increments it, so
     * the first test uses 1001 and the next 1002, and no two tests in a run share an id.
     */
    private static int vpnId = 1000;
    /**
     * The singleton the activities under test also use, so it carries state from test to test
     * unless start resets it.
     */
    private final SupabaseManager manager = SupabaseManager.INSTANCE;
    private SupabaseStandIn server;

    @Before
    public void start() throws Exception {
        // url() is read only after start returns, so whatever address this server got is the one
        // the app is pointed at.
        server = SupabaseStandIn.start(0);
        // Every place shown here that names the backend (the property, the BuildConfig list and
        // the manager) is set before an activity is built.
        System.setProperty("gfvpn.supabase.urls", server.url());
        BuildConfig.SUPABASE_URLS = new String[] {server.url()};
        // this server takes the place of the one an earlier test connected to, and a new VPN id
        // drops the client that test left behind
        manager.setSupabaseUrl(server.url());
        manager.updateProxy(++vpnId, "user", "pass", 0);
    }

    @After
    public void stop() {
        // Runs after every test, pass or fail, so no server outlives its test and the next start
        // always gets its own.
        server.stop();
    }

    /**
     * flow_type values as the tests use them: 0 log in by name, 1 log in by e-mail code, 2
     * register, 3 add e-mail, 4 remove e-mail, 5 remove account. setup() takes the activity
     * through create, start and resume before returning it.
     */
    private LoginActivity open(int flowType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("flow_type", flowType);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static String text(LoginActivity activity, int id) {
        // The id must refer to a TextView or a subclass of it, or the cast throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper, its clock going with the wall clock, until the screen shows the outcome. */
    private static void await(LoginActivity activity, BooleanSupplier done) throws InterruptedException {
        // Checks done before each wait, so a condition that is already true returns without
        // idling. Otherwise it sleeps 20 ms of real time, letting network replies arrive on other
        // threads, then advances the looper by the same 20 ms. After 30 s the assertion fails with
        // the status text and the connection state in its message.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out; status: " + activity.getStatusText().getText() + "; " + SupabaseManager.INSTANCE.getConnectionStateFlow().getValue(),
                    System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The condition is the only signal of the outcome, so a condition that never comes true costs
     * the full 30 s timeout.
     */
    private static void click(LoginActivity activity, int id, BooleanSupplier done) throws InterruptedException {
        activity.findViewById(id).performClick();
        await(activity, done);
    }

    /**
     * Any visible status text counts as an error, so this holds only while the screen keeps the
     * status view hidden until something fails.
     */
    private static boolean errorShown(LoginActivity activity) {
        return activity.getStatusText().getVisibility() == View.VISIBLE;
    }

    private String currentEmail() throws Exception {
        // runBlocking bridges the suspend call into Java. The lambda passes the continuation c
        // through to currentUser.
        UserInfo user = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.currentUser(c));
        // No signed-in user gives null, which is what removeAccountDeletesIt asserts after
        // deletion.
        return user == null ? null : user.getEmail();
    }

    private void signOut() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.signOut(true, c));
    }

    /** Register: Next creates the account under a generated name and shows the name. */
    private String register() throws Exception {
        LoginActivity activity = open(2);
        // Step 1 is reached only once the server has created the account. register_email then
        // holds the generated name, not an address.
        click(activity, R.id.btn_next, () -> activity.getStep() == 1);
        return text(activity, R.id.register_email);
    }

    /** Add e-mail: the address, then the one-time code mailed to it. */
    private LoginActivity addEmail(String email) throws Exception {
        LoginActivity activity = open(3);
        type(activity, R.id.input_email, email);
        // The code exists on the server only after this submit asks for it. That is why
        // pendingCode is read after reaching step 1 and not before.
        click(activity, R.id.btn_submit, () -> activity.getStep() == 1);
        type(activity, R.id.input_password, server.pendingCode(email));
        // A finishing activity is the success signal. A failure would leave it open, and await
        // would time out.
        click(activity, R.id.btn_action, activity::isFinishing);
        return activity;
    }

    @Test
    public void registerCreatesTheAccountAndShowsItsName() throws Exception {
        String name = register();
        // Four capitalised words followed by three digits, e.g. "AmberRiverQuietStone042". The
        // name is passed as the message, so a failure prints it.
        assertTrue(name, name.matches("[A-Z][a-z]+([A-Z][a-z]+){3}\\d{3}"));
        assertNotNull(server.userMetadata(name.toLowerCase() + "@accounts.local"));
        assertEquals(name.toLowerCase() + "@accounts.local", currentEmail());
        assertEquals(name, manager.getSavedAccountName());
    }

    @Test
    public void logInByName() throws Exception {
        String name = register();
        signOut();
        LoginActivity activity = open(0);
        type(activity, R.id.account_input, "nobody");
        // The same activity is reused after the failure, so the right name is typed over the wrong
        // one in a screen already showing the error.
        click(activity, R.id.btn_primary, () -> errorShown(activity));
        assertEquals(activity.getString(R.string.login_failed), text(activity, R.id.status));
        type(activity, R.id.account_input, name);
        click(activity, R.id.btn_primary, activity::isFinishing);
        assertEquals(name.toLowerCase() + "@accounts.local", currentEmail());
        assertEquals(name, manager.getSavedAccountName());
    }

    @Test
    public void addEmailLinksItToTheAccount() throws Exception {
        String name = register();
        addEmail("otter@example.com");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_linked), ShadowToast.getTextOfLatestToast());
        // userMetadata values print as JSON text, hence the quotes. The link is stored both ways:
        // linked_email on the account, and linked_account (the lower-cased name) on the e-mail's
        // own user.
        assertEquals("\"otter@example.com\"", server.userMetadata(name.toLowerCase() + "@accounts.local").get("linked_email").toString());
        assertEquals("\"" + name.toLowerCase() + "\"", server.userMetadata("otter@example.com").get("linked_account").toString());
        // Linking does not switch the session: the signed-in user stays the account, not the
        // e-mail's user.
        assertEquals(name.toLowerCase() + "@accounts.local", currentEmail());
        assertEquals("otter@example.com", manager.getSavedLinkedEmail());
    }

    @Test
    public void logInByEmailCode() throws Exception {
        String name = register();
        addEmail("otter@example.com");
        signOut();
        LoginActivity activity = open(1);
        type(activity, R.id.input_email, "otter@example.com");
        click(activity, R.id.btn_login_submit, () -> activity.getStep() == 1);
        // Step 1's message repeats the address the code was sent to.
        assertTrue(text(activity, R.id.message).contains("otter@example.com"));
        type(activity, R.id.input_password, "wrong");
        // A wrong code only shows the error and leaves the screen open, so the right code can be
        // entered in the same activity.
        click(activity, R.id.btn_continue, () -> errorShown(activity));
        assertFalse(activity.isFinishing());
        type(activity, R.id.input_password, server.pendingCode("otter@example.com"));
        click(activity, R.id.btn_continue, activity::isFinishing);
        assertEquals(name.toLowerCase() + "@accounts.local", currentEmail());
        // After an e-mail login the saved name is the lower-cased one, whereas register saves it
        // as generated.
        assertEquals(name.toLowerCase(), manager.getSavedAccountName());
    }

    @Test
    public void removeEmailUnlinksIt() throws Exception {
        String name = register();
        addEmail("otter@example.com");
        LoginActivity activity = open(4);
        // The remove screen loads the linked address asynchronously. Waiting for the label keeps
        // the click from acting before it has loaded.
        await(activity, () -> "otter@example.com".equals(text(activity, R.id.email_label)));
        click(activity, R.id.btn_remove, () -> !"otter@example.com".equals(text(activity, R.id.email_label)));
        assertEquals(activity.getString(R.string.no_linked_email), text(activity, R.id.email_label));
        // Removal deletes the e-mail's user on the server and clears linked_email on the account,
        // and the locally saved address goes too.
        assertNull(server.userMetadata("otter@example.com"));
        assertNull(server.userMetadata(name.toLowerCase() + "@accounts.local").get("linked_email"));
        assertNull(manager.getSavedLinkedEmail());
    }

    @Test
    public void removeEmailThatIsNoLongerLinkedShowsTheFailure() throws Exception {
        String name = register().toLowerCase();
        addEmail("otter@example.com");
        LoginActivity activity = open(4);
        await(activity, () -> "otter@example.com".equals(text(activity, R.id.email_label)));
        // another device of the account unlinks the e-mail first, so the server's removal answers false
        HttpClient http = HttpClient.newHttpClient();
        // The account's password is its lower-cased name, as this login body relies on.
        String login = "{\"email\":\"" + name + "@accounts.local\",\"password\":\"" + name + "\"}";
        HttpResponse<String> session = http.send(HttpRequest.newBuilder(URI.create(server.url() + "/auth/v1/token?grant_type=password"))
                .header("apikey", "key").POST(HttpRequest.BodyPublishers.ofString(login)).build(), HttpResponse.BodyHandlers.ofString());
        // Signs in as the account over plain HTTP and clears linked_email through the auth user
        // endpoint. The open screen still shows the old address.
        http.send(HttpRequest.newBuilder(URI.create(server.url() + "/auth/v1/user")).header("apikey", "key")
                .header("Authorization", "Bearer " + new JSONObject(session.body()).getString("access_token"))
                .PUT(HttpRequest.BodyPublishers.ofString("{\"data\":{\"linked_email\":null}}")).build(), HttpResponse.BodyHandlers.ofString());
        click(activity, R.id.btn_remove, () -> errorShown(activity));
        assertTrue(text(activity, R.id.status), text(activity, R.id.status).contains("Linked email removal failed"));
        // On failure the locally saved address is kept.
        assertEquals("otter@example.com", manager.getSavedLinkedEmail());
    }

    @Test
    public void removeAccountDeletesIt() throws Exception {
        String name = register();
        LoginActivity activity = open(5);
        // The account name shown is lower-cased.
        await(activity, () -> name.toLowerCase().equals(text(activity, R.id.account_name)));
        click(activity, R.id.btn_remove, () -> activity.getString(R.string.no_account).equals(text(activity, R.id.account_name)));
        // With no account left, the remove button is disabled, and the server user, session and
        // saved name are all gone.
        assertFalse(activity.findViewById(R.id.btn_remove).isEnabled());
        assertNull(server.userMetadata(name.toLowerCase() + "@accounts.local"));
        assertNull(currentEmail());
        assertNull(manager.getSavedAccountName());
    }
}
