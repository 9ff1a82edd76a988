package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar

/**
 * The terms of service screen of the About settings (SettingsTermsOfServiceActivity): the page at
 * the provider's terms of service link (MsisdnPolicy.getTermsOfServiceUrl, the link whose presence
 * makes the About screen offer the row), under the "Terms of service" title.
 */
class TermsOfServiceFragment : ResultForwardingFragment() {

    init {
        logTag = "TermsOfServiceFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.webview_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<CustomToolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.setting_terms_of_service_title)
        toolbar.setBackAction(0, BackNavigationListener(this, 1))

        val url = MsisdnPolicy.getTermsOfServiceUrl()
        // The About screen only offers the row while a link is configured; it may have been
        // removed by a configuration update since.
        if (TextUtils.isEmpty(url)) {
            UiLog.warn(logTag, "onViewCreated", "No terms of service url configured")
            activity?.finish()
            return
        }

        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val webView = view.findViewById<WebView>(R.id.webview)
        webView.settings.setJavaScriptEnabled(true)
        webView.settings.setDomStorageEnabled(true)
        webView.settings.setLoadWithOverviewMode(true)
        webView.settings.setUseWideViewPort(true)
        webView.settings.setAllowFileAccess(false)
        // Links of the terms page open in the same view; the progress bar shows while a page loads.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = View.GONE
            }
        }
        UiLog.debug(logTag, "onViewCreated", "url=$url")
        webView.loadUrl(url)
    }
}
