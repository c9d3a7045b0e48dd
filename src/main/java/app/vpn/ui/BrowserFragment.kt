package app.vpn.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.Toast
import app.vpn.callbacks.PageListener
import app.vpn.ui.databinding.HomeFragmentBinding
import java.util.Locale

class BrowserFragment : e0.r_2() {

    var b: HomeFragmentBinding? = null

    @Volatile var documentStartScriptSupported = false

    val pageListener = PageListener(3, this)

    override fun y(inflater: LayoutInflater, container: ViewGroup?): View {
        // The status monitor is started once; the start itself runs outside the lock.
        val pendingStart = synchronized(StatusMonitor.lock) {
            if (StatusMonitor.started) {
                null
            } else {
                StatusMonitor.started = true
                (++StatusMonitor.startCount) to StatusMonitor.currentMode
            }
        }
        if (pendingStart != null) StatusMonitor.start(pendingStart.first, pendingStart.second)
        return inflater.inflate(R.layout.home_fragment, container, false)
            .also { b = HomeFragmentBinding.bind(it) }
    }

    override fun I(view: View, savedInstanceState: Bundle?) {
        val webView  = b!!.webView
        val urlField = b!!.urlField
        val btnBack = b!!.btnBack
        val btnForward = b!!.btnForward
        val btnHome  = b!!.btnHome
        val btnGo    = b!!.btnGo
        val btnHelp  = b!!.btnHelp

        StatusMonitor.listeners.add(pageListener)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        vpnDomains.forEach { domain ->
            cookieManager.setCookie(
                "https://$domain",
                "gfvpn_client=$clientId; " +
                "Domain=.$domain; Path=/; Secure; SameSite=None; " +
                "Max-Age=31536000"
            )
        }

        val ws = webView.settings
        ws.javaScriptEnabled                = true
        ws.domStorageEnabled                = true
        ws.javaScriptCanOpenWindowsAutomatically = true
        ws.setSupportMultipleWindows(false)
        ws.loadWithOverviewMode             = true
        ws.useWideViewPort                  = true
        ws.setSupportZoom(true)
        ws.builtInZoomControls              = true
        ws.displayZoomControls              = false
        ws.cacheMode                        = WebSettings.LOAD_DEFAULT
        ws.mixedContentMode                 = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        ws.allowFileAccess                  = false
        ws.allowContentAccess               = false
        ws.userAgentString = ws.userAgentString.replace("; wv", "")

        documentStartScriptSupported = if (H0.b_2.a("DOCUMENT_START_SCRIPT")) {
            try {
                H0.c_2.a(webView, L6.a_2.T("*"))
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }

        webView.webViewClient = BrowserWebViewClient(this)
        webView.webChromeClient = BrowserChromeClient(this)

        webView.setDownloadListener(BrowserDownloadListener(this))

        btnBack.setOnClickListener(WebViewActionListener(webView, 0))
        btnForward.setOnClickListener(WebViewActionListener(webView, 1))

        btnHome.setOnClickListener(BrowserActionListener(this, 0))

        btnGo.setOnClickListener(WebViewActionListener(webView, 2))
        urlField.setOnEditorActionListener(UrlEditorActionListener(this))

        urlField.setOnFocusChangeListener(UrlFocusChangeListener(this, webView))

        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
            setUrlText(webView.url)
            updateNavButtons()
            val restoredUrl = webView.url
            if (!restoredUrl.isNullOrBlank()) {
                val uri = Uri.parse(restoredUrl)
                // A restored news start page without lang/region is loaded again.
                if (uri.host == "news.provider.example" &&
                    (uri.path.isNullOrEmpty() || uri.path == "/") &&
                    (uri.getQueryParameter("lang").isNullOrBlank() ||
                     uri.getQueryParameter("region").isNullOrBlank())) {
                    loadUrlWithLanguage(webView, UrlUtils.getNewsUrl(M()))
                }
            } else {
                loadUrlWithLanguage(webView, UrlUtils.getNewsUrl(M()))
            }
        } else {
            loadUrlWithLanguage(webView, UrlUtils.getNewsUrl(M()))
        }

        btnHelp.setOnClickListener(BrowserActionListener(this, 1))

        updateNavButtons()
    }

    fun loadUrlWithLanguage(webView: WebView, url: String) {
        if (!documentStartScriptSupported || !StatusMonitor.isReady) return
        val languages = l().configuration.locales
        val acceptLanguage = if (languages.isEmpty) {
            "en"
        } else {
            buildString {
                for (index in 0 until languages.size()) {
                    if (index > 0) append(',')
                    append(languages[index].toLanguageTag())
                    if (index > 0) {
                        val qualityValue = (1.0 - index * 0.1).let { value ->
                            if (value < 0.1) 0.1 else value
                        }
                        append(";q=")
                        append(String.format(Locale.US, "%.1f", qualityValue))
                    }
                }
            }
        }

        val headers = mutableMapOf(
            "Accept-Language" to acceptLanguage
        )
        Uri.parse(url)
            .host
            ?.lowercase()
            ?.trimEnd('.')
            .let { host ->
                val isPinnedHost = vpnDomains.any { domain ->
                    host == domain || host?.endsWith(".$domain") == true
                }
                if (isPinnedHost) headers["X-GFVPN-Client"] = clientId
            }
        webView.loadUrl(url, headers)
    }

    fun updateNavButtons() {
        b?.let { b ->
            val webView = b.webView
            b.btnBack.isEnabled = webView.canGoBack()
            b.btnBack.alpha = if (webView.canGoBack()) 1.0f else 0.35f
            b.btnForward.isEnabled = webView.canGoForward()
            b.btnForward.alpha = if (webView.canGoForward()) 1.0f else 0.35f
        }
    }

    fun setUrlText(url: String?) {
        b?.let { b ->
            if (!b.urlField.hasFocus() && !url.isNullOrBlank()) b.urlField.setText(url)
        }
    }

    fun hideKeyboard(view: EditText) {
        val imm = i()?.getSystemService(Context.INPUT_METHOD_SERVICE)
                as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun D() {
        CookieManager.getInstance().flush()
        Q = true
    }

    fun openExternalLink(uri: Uri) {
        val context = i() ?: return
        try {
            val intent = if (uri.scheme == "intent") {
                Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                    component = null
                    selector = null
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
            } else {
                Intent(Intent.ACTION_VIEW, uri)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val resolved = intent.resolveActivity(context.packageManager)
            if (resolved == null || resolved.packageName == context.packageName) {
                Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
                return
            }
            Q(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
        } catch (_: Exception) {
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    override fun z() {
        StatusMonitor.listeners.remove(pageListener)
        b?.webView?.apply {
            stopLoading()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        b = null
        Q = true
    }

    override fun F(outState: Bundle) {
        b?.webView?.saveState(outState)
    }

    companion object {
        @JvmField val vpnDomains = listOf("provider.example", "provider-org.example")
        const val clientId = "android/1.6.6.au"
    }
}
