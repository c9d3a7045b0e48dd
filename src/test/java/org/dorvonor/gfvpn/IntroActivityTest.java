/*
 * Starts IntroActivity with a referral code and pages through its ViewPager2 slides, checking
 * which screens each button opens. Every exit path sets intro_shown in PrefsHelper's prefs. Start
 * and login also forward or launch further screens, and login starts both MainActivity and
 * LoginActivity.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.PrefsHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IntroActivity activity;

    private ViewPager2 start() {
        Intent intent = new Intent(app, IntroActivity.class).putExtra("pending_referral_code", "FRIEND42");
        activity = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        // Button lookups go through the pager because the buttons live inside the slide pages.
        return activity.findViewById(R.id.intro_pager);
    }

    private void click(ViewPager2 pager, int id) {
        // Idling before the click lets the pager lay out the current page; idling after it runs
        // the page change or the activity start that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean introShown() {
        return new PrefsHelper(app).prefs.getBoolean("intro_shown", false);
    }

    @Test
    public void nextPagesThroughToTheLastSlideThenStartOpensMain() {
        ViewPager2 pager = start();
        assertEquals(app.getString(R.string.intro_text_1),
                ((TextView) pager.findViewById(R.id.slide_description)).getText().toString());
        // Two "next" clicks move from index 0 to 2, the last slide, where the bullet text appears.
        click(pager, R.id.btn_intro_next);
        assertEquals(1, pager.getCurrentItem());
        click(pager, R.id.btn_intro_next);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(app.getString(R.string.intro_bullet_1),
                ((TextView) pager.findViewById(R.id.slide_bullet1)).getText().toString());
        // Start opens MainActivity with the referral code, sets intro_shown and finishes.
        click(pager, R.id.btn_intro_start);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FRIEND42", next.getStringExtra("pending_referral_code"));
        assertTrue(introShown());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensMain() {
        ViewPager2 pager = start();
        // The close button skips the slides and still sets intro_shown.
        click(pager, R.id.btn_intro_close);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(introShown());
    }

    @Test
    public void loginOnTheLastSlideOpensMainThenLogin() {
        ViewPager2 pager = start();
        // Jumps straight to the last slide without animation, where the login button is shown.
        pager.setCurrentItem(2, false);
        click(pager, R.id.btn_intro_login);
        Set<String> started = new HashSet<>();
        // Drains every started intent into a set, so the check ignores the order in which
        // MainActivity and LoginActivity were started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), LoginActivity.class.getName())), started);
        assertTrue(introShown());
        assertTrue(activity.isFinishing());
    }
}
