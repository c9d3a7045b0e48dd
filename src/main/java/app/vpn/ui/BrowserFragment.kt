/*
 * Hosts an in-app WebView browser whose page loads wait on the proxy state held in
 * WebViewProxyOverride. onCreateView starts the proxy override at most once while
 * WebViewProxyOverride.proxyEnabled stays true; onViewCreated then configures cookies, WebView
 * settings, clients and buttons and loads the start page through loadUrlWithLanguage. That method
 * adds an Accept-Language header built from the device locales, plus a client header for hosts
 * under vpnDomains. onDestroyView undoes the listener registration from onViewCreated and destroys
 * the WebView before dropping the binding.
 */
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
import org.dorvonor.gfvpn.R

class BrowserFragment : androidx.fragment.app.Fragment() {

    var b: HomeFragmentBinding? = null

    @Volatile @JvmField var documentStartScriptSupported = false

    val pageListener = PageListener(3, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The status monitor is started once; the start itself runs outside the lock.
        val pendingStart = synchronized(WebViewProxyOverride.lock) {
            // The check and the set happen under one lock, so when two fragments are created at
            // once only one of them sees false and gets a start pair.
            if (WebViewProxyOverride.proxyEnabled) {
                null
            } else {
                WebViewProxyOverride.proxyEnabled = true
                (++WebViewProxyOverride.overrideGeneration) to WebViewProxyOverride.previousProxyPort
            }
        }
        if (pendingStart != null) WebViewProxyOverride.overrideProxy(pendingStart.first, pendingStart.second)
        return inflater.inflate(R.layout.home_fragment, container, false)
            .also { b = HomeFragmentBinding.bind(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView  = b!!.webView
        val urlField = b!!.urlField
        val btnBack = b!!.btnBack
        val btnForward = b!!.btnForward
        val btnHome  = b!!.btnHome
        val btnGo    = b!!.btnGo
        val btnHelp  = b!!.btnHelp

        WebViewProxyOverride.proxyListeners.add(pageListener)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        // Every vpnDomains entry gets the client cookie; Max-Age 31536000 seconds is 365 days, and
        // Secure with SameSite=None lets it go on cross-site HTTPS requests.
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

        // Stays true only when the feature is reported and the disableWebRtcGlobals call does not
        // throw; loadUrlWithLanguage loads nothing while it is false.
        documentStartScriptSupported = if (webview.compat.WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
            try {
                webview.compat.WebViewCompat.disableWebRtcGlobals(webView, setOf("*"))
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }

        webView.webViewClient = TunnelWebViewClient(this)
        webView.webChromeClient = DialogWebChromeClient(this)

        webView.setDownloadListener(DownloadStartListener(this))

        btnBack.setOnClickListener(NavButtonListener(webView, 0))
        btnForward.setOnClickListener(NavButtonListener(webView, 1))

        btnHome.setOnClickListener(UrlBarClickListener(this, 0))

        btnGo.setOnClickListener(NavButtonListener(webView, 2))
        urlField.setOnEditorActionListener(UrlEditorActionListener(this))

        urlField.setOnFocusChangeListener(UrlFocusListener(this, webView))

        // With saved state the restored history is kept and only a blank URL or a bare start page
        // is loaded again; a fresh view always loads the news URL.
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
                    loadUrlWithLanguage(webView, VpnUtils.getNewsUrl(requireContext()))
                }
            } else {
                loadUrlWithLanguage(webView, VpnUtils.getNewsUrl(requireContext()))
            }
        } else {
            loadUrlWithLanguage(webView, VpnUtils.getNewsUrl(requireContext()))
        }

        // Registered last, after the first load is requested.
        btnHelp.setOnClickListener(UrlBarClickListener(this, 1))

        updateNavButtons()
    }

    fun loadUrlWithLanguage(webView: WebView, url: String) {
        // Both flags must be true, otherwise the call returns and nothing is loaded; a later call
        // has to load the page once they are set.
        if (!documentStartScriptSupported || !WebViewProxyOverride.proxyReady) return
        val languages = resources.configuration.locales
        val acceptLanguage = if (languages.isEmpty) {
            "en"
        } else {
            buildString {
                // Locales en-US, de-DE, fr give "en-US,de-DE;q=0.9,fr;q=0.8"; the first tag
                // carries no q value.
                for (index in 0 until languages.size()) {
                    if (index > 0) append(',')
                    append(languages[index].toLanguageTag())
                    if (index > 0) {
                        // The quality drops 0.1 per position and is clamped at 0.1, so the tenth
                        // locale and any after it all get q=0.1.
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
        // The host is lowercased and a trailing dot is trimmed before matching, so
        // "Sub.provider.example." counts as a subdomain of the vpnDomains entry
        // "provider.example"; a URL without a host gets no client header.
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
        // A no-op once the binding is gone; disabled buttons are dimmed to 0.35 alpha.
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
        // Returns quietly when the fragment has no context.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onPause() {
        // Flushes before pausing so the cookies set in onViewCreated reach persistent storage.
        CookieManager.getInstance().flush()
        super.onPause()
    }

    fun openExternalLink(uri: Uri) {
        val context = context ?: return
        try {
            val intent = if (uri.scheme == "intent") {
                // Clearing component and selector and adding BROWSABLE means an intent: link can
                // only resolve to activities that accept browsable intents, not to one it names.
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
            // A link that resolves to this app's own package is refused the same way as one with
            // no handler.
            if (resolved == null || resolved.packageName == context.packageName) {
                Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
                return
            }
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
        } catch (_: Exception) {
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        // Matches the add in onViewCreated, so each view lifetime registers the listener once.
        WebViewProxyOverride.proxyListeners.remove(pageListener)
        // The WebView is stopped and detached from its parent before destroy(), and the binding is
        // cleared afterwards so later updateNavButtons or setUrlText calls do nothing.
        b?.webView?.apply {
            stopLoading()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        b = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the WebView history that onViewCreated restores through restoreState.
        b?.webView?.saveState(outState)
    }

    companion object {
        /**
         * Used both for the cookie domains and for deciding which hosts get the X-GFVPN-Client
         * header.
         */
        @JvmField val vpnDomains = listOf("provider.example", "provider-org.example")
        const val clientId = "android/1.6.6.au"
    }
}
