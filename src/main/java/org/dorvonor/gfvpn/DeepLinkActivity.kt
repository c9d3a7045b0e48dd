package org.dorvonor.gfvpn

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.PrefsHelper

/**
 * Handles referral deep links.
 *
 * Links arrive as an Intent with ACTION_VIEW and a Uri in intent.data.
 *
 * Behavior: save the ?code= query parameter to SharedPreferences → forward to
 * DisclosureActivity (first run) / MainActivity.
 */
class DeepLinkActivity : AppCompatActivity() {

    private var referralCode: String? = null

    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration).apply {
            fontScale = if (fontScale > 1.3f) 1.3f else fontScale
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val action = intent.action
        val data: Uri? = intent.data

        if (Intent.ACTION_VIEW == action && data != null) {
            // Extract referral code from ?code=CODE query param
            val code = data.getQueryParameter("code")
            if (!code.isNullOrEmpty()) {
                referralCode = code

                // Persist immediately
                getSharedPreferences("referral_prefs", MODE_PRIVATE)
                    .edit(commit = true) {
                        putString("pending_install_referral", code)
                    }

                // Get the PrefsHelper object
                val prefs = PrefsHelper(this)

                // Check if the user has already been through the Intro screen
                val introShown = prefs.prefs.getBoolean(PREF_INTRO_SHOWN, false)

                if (!introShown) {
                    // First-time user: send them through the disclosure and IntroActivity before home screen
                    val introIntent = Intent(this, DisclosureActivity::class.java).apply {
                        putExtra(PREF_PENDING_REFERRAL_CODE, referralCode)
                    }

                    startActivity(introIntent)
                    finish()
                    return
                }

                // Returning user: the code is saved; go to the main screen
                openMainActivity()
            } else {
                // No ?code= param
                val msg = getString(R.string.referral_link_no_code)
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                openMainActivity()
            }
        } else {
            openMainActivity()
        }
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    companion object {
        private const val PREF_INTRO_SHOWN = "intro_shown"
        /** Intent extra that carries the referral code on to IntroActivity. */
        const val PREF_PENDING_REFERRAL_CODE = "pending_referral_code"
    }
}
