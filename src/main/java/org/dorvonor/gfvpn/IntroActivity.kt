/*
 * Caps the font scale for this screen, shows three intro slides in a ViewPager2 and records the
 * selected page in a static field. The slide adapter receives callbacks built around this activity
 * for its navigation actions. goToMain starts MainActivity carrying any pending referral code, and
 * finish is overridden so the seen flag is stored in PrefsHelper's preferences on every call to
 * it.
 */
package org.dorvonor.gfvpn

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.viewpager2.widget.ViewPager2
import app.PrefsHelper
import app.vpn.databinding.ActivityIntroBinding
import app.vpn.ui.HeaderFunction
import app.vpn.ui.IntroNavigation
import app.vpn.ui.IntroSlide
import app.vpn.ui.IntroSlideAdapter
import app.vpn.ui.WrappedCallback

// Intro slides shown once after the disclosure; the last slide leads to the main screen or to log in.
class IntroActivity : AppCompatActivity() {
    @JvmField
    var binding: ActivityIntroBinding? = null

    /**
     * attachBaseContext runs before onCreate, so the capped configuration applies to every
     * resource this activity inflates. For example, a system font scale of 1.5 becomes 1.3, while
     * 1.15 is kept.
     */
    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration).apply {
            fontScale = if (fontScale > 1.3f) 1.3f else fontScale
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityIntroBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        // The third slide passes image 0, an empty title and text, true for its flag, and the
        // bullet and button strings. The first two slides fill only the image, title and text and
        // leave the last five fields empty.
        val slides = listOf(
            IntroSlide(R.drawable.intro_privacy, getString(R.string.intro_title_1), getString(R.string.intro_text_1), false, "", "", "", "", ""),
            IntroSlide(R.drawable.intro_servers, getString(R.string.intro_title_2), getString(R.string.intro_text_2), false, "", "", "", "", ""),
            IntroSlide(0, "", "", true, getString(R.string.intro_bullet_1), getString(R.string.intro_bullet_2),
                getString(R.string.intro_bullet_3), getString(R.string.intro_first_time), getString(R.string.intro_have_account)),
        )
        binding.viewPager.adapter = IntroSlideAdapter(
            slides, IntroNavigation(this, 0), WrappedCallback(slides, 1, this),
            IntroNavigation(this, 1), IntroNavigation(this, 2), HeaderFunction(0, this),
        )
        // introState lives in the companion, so it is shared by all instances and keeps the most
        // recently selected page even after this activity is gone.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                introState = position
            }
        })
    }

    /** Opens the main screen, keeping any referral code. */
    fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            // Inside apply, intent resolves to this activity's launch intent, since Intent has no
            // intent property; the code is read from there and copied onto the new Intent.
            intent.getStringExtra(DisclosureActivity.PREF_PENDING_REFERRAL_CODE)?.let {
                putExtra(DisclosureActivity.PREF_PENDING_REFERRAL_CODE, it)
            }
        })
        // This call goes through the override below, so opening the main screen also stores the
        // seen flag.
        finish()
    }

    // Every way out of the intro (main screen, or main screen and log in) marks it as seen.
    override fun finish() {
        // The core-ktx edit applies by default, so the flag is written asynchronously.
        PrefsHelper(this).prefs.edit { putBoolean(PREF_INTRO_SHOWN, true) }
        super.finish()
    }

    companion object {
        private const val PREF_INTRO_SHOWN = "intro_shown"

        /** Page shown now. */
        @JvmField
        var introState = 0
    }
}
