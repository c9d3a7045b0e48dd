package org.dorvonor.gfvpn

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.PrefsHelper
import viewbinding.ConsentDisclosureBinding

// Data-collection disclosure shown before IntroActivity; skipped once consent has been given.
class DisclosureActivity : AppCompatActivity() {
    private lateinit var binding: ConsentDisclosureBinding

    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration).apply {
            fontScale = if (fontScale > 1.3f) 1.3f else fontScale
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Already consented -> go straight to IntroActivity.
        val prefs = PrefsHelper(this)
        if (prefs.isDataConsentGiven()) {
            val activityIntent = Intent(this, IntroActivity::class.java).apply {
                // preserve any referral code so IntroActivity can still pick it up
                intent.getStringExtra(PREF_PENDING_REFERRAL_CODE)?.let {
                    putExtra(PREF_PENDING_REFERRAL_CODE, it)
                }
            }
            startActivity(activityIntent)
            finish()
            return
        }

        binding = ConsentDisclosureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val playStoreName = if (BuildConfig.VERSION_NAME.endsWith(".au")) {
            getString(R.string.google_play_au)
        } else {
            "Google Play"
        }
        binding.secondary.text = getString(R.string.disclosure_body, playStoreName)

        binding.tertiary.setOnClickListener {
            Constants.openUrl(this, getString(R.string.privacy_policy_url))
        }

        binding.primary.setOnClickListener {
            // Record consent before forwarding to IntroActivity.
            PrefsHelper(this).setDataConsent(true)
            val activityIntent = Intent(this, IntroActivity::class.java).apply {
                // preserve any referral code so IntroActivity can still pick it up
                intent.getStringExtra(PREF_PENDING_REFERRAL_CODE)?.let {
                    putExtra(PREF_PENDING_REFERRAL_CODE, it)
                }
            }

            startActivity(activityIntent)
            finish()
        }
    }

    companion object {
        /** Intent extra with the referral code, forwarded unchanged to IntroActivity. */
        const val PREF_PENDING_REFERRAL_CODE = "pending_referral_code"
    }
}
