package org.dorvonor.gfvpn

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import cymeza.Cymeza

/**
 * Shows the captcha the engine asks for (extra org.dorvonor.gfvpn.extra.CAPTCHA_URL, or the one it
 * still holds) in a WebView. The engine sees the answer itself and reports the captcha solved, which
 * closes this screen; leaving it before that tells the engine the captcha was dismissed.
 */
class CaptchaWebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private var resolved = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        current = this
        if (!load(intent)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        load(intent)
    }

    private fun load(intent: Intent?): Boolean {
        val url = intent?.getStringExtra(EXTRA_CAPTCHA_URL) ?: Cymeza.vktPendingCaptchaURL()
        if (url.isNullOrEmpty()) return false
        webView.loadUrl(url)
        return true
    }

    override fun onDestroy() {
        if (current === this) current = null
        if (!resolved && isFinishing) Cymeza.vktDismissPendingCaptcha()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CAPTCHA_URL = "org.dorvonor.gfvpn.extra.CAPTCHA_URL"

        @JvmField
        var current: CaptchaWebViewActivity? = null

        /** The engine reported the captcha solved: the screen closes without dismissing it. */
        @JvmStatic
        fun close() {
            current?.let {
                it.resolved = true
                it.finish()
            }
        }
    }
}
