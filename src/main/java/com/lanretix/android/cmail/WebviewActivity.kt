/*
 * Shows either a local file or a web URL inside a CustomWebView, with a toolbar whose title, menu
 * items and colors come from intent extras. onCreate finds the views, sets the WebView options
 * from the extras, and installs UrlOverrideClient and WebChromeProgressClient. It then either
 * hands the file to a background FileViewRunnable task or loads the URL directly. After that it
 * sets up the title, menu, back action and chat theme. Toolbar menu clicks either lift the network
 * block and reload, or queue the copy-text action as a task.
 */
package com.lanretix.android.cmail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.lanretix.android.cmail.components.CustomWebView
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.dortatra.wcl.URI
import java.lang.ref.WeakReference
import unnamed.AppUtils
import unnamed.AttributeManager
import unnamed.ChatThemeManager
import unnamed.ConversationIdMapper
import unnamed.ActionRunnable
import unnamed.FileTransferHelper
import unnamed.FileViewRunnable
import unnamed.FragmentUtils
import unnamed.LogHelper
import unnamed.SettingAction
import unnamed.UiLog
import unnamed.UrlOverrideClient
import unnamed.WebChromeProgressClient
import unnamed.WeakActivityConstraint
import unnamed.WmcTask

/**
 * WebviewActivity is a simple activity which embeds a {@linkplain WebView}. In order to resolve URLs a
 * custom {@linkplain UrlOverrideClient} is being used
 */
open class WebviewActivity : BaseActivity(), Toolbar.OnMenuItemClickListener {

    /**
     * These lateinit views are assigned in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: CustomToolbar
    lateinit var webView: CustomWebView
    lateinit var progressBar: ProgressBar
    /**
     * setupToolbarTitle uses a local variable of the same name, so it never assigns this field.
     */
    @JvmField
    var title: String? = null
    /**
     * Set only in setupToolbarTitle, and only when neither a title string nor a title resource
     * extra is present.
     */
    @JvmField
    var dynamicTitle = false
    /** The HTML text of the shown file, once read; the copy-text action copies it as plain text. */
    lateinit var htmlContent: String

    init {
        // Set in the initializer so the tag exists before onCreate runs or anything is logged.
        logTag = "WebviewActivity"
    }

    fun applyChatTheme() {
        // Apply theme to the toolbar.
        val uri = intent.getSerializableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_FROM_URI")
        // A missing extra leaves the toolbar, progress bar and status bar in their default look.
        if (uri == null) {
            UiLog.debug(logTag, "applyChatTheme", "Not theming activity due to not coming from a chat.")
            return
        }
        // The extra is expected to hold a URI from com.dortatra.wcl; any other serializable value makes
        // this cast throw.
        val conversationId = ConversationIdMapper.toConversationId(uri as URI)!!
        val theme = ChatThemeManager.getChatTheme(conversationId)
        // Only custom themes tint the progress drawable.
        if (theme.isCustomTheme) {
            progressBar.progressDrawable
                .setColorFilter(theme.colorFilter)
        }
        val useLightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme)
        toolbar.setChatTheme(theme, useLightTheme)

        // Without the light theme, also color the status bar
        if (!useLightTheme) {
            FragmentUtils.setStatusBarColor(this, theme.primaryDarkColor)
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)

        // Reading the activity's intent once here fails fast before any extra is read.
        val intent = intent ?: throw IllegalArgumentException("Invalid intent")

        progressBar = findViewById<ProgressBar>(R.id.progressBar)
        webView = findViewById<CustomWebView>(R.id.webview)
        toolbar = findViewById<CustomToolbar>(R.id.toolbar)

        // Loads are blocked only when the extra asks for it and auto-download is off. For example,
        // with the extra true and auto-download on, the result is false, so remote content loads
        // at once and the download item stays hidden.
        val enableBlockNetworkLoads = intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.ENABLE_BLOCK_NETWORK_LOADS", false)
                && !FileTransferHelper.isAutoDownloadEnabled()

        val enableJavaScript = this.intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_ENABLE_JAVASCRIPT", true)

        val webSettings = webView.settings
        webSettings.setJavaScriptEnabled(enableJavaScript)
        // DOM storage follows the JavaScript flag, which defaults to true when the extra is
        // absent.
        webSettings.setDomStorageEnabled(enableJavaScript)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setBlockNetworkLoads(enableBlockNetworkLoads)
        webSettings.setAllowFileAccess(false)

        val loadFile = intent.hasExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")
        val supportsDeepLink = intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_SUPPORTS_DEEP_LINK", false)
        webView.setWebViewClient(UrlOverrideClient(this, loadFile, supportsDeepLink))
        webView.setWebChromeClient(WebChromeProgressClient(this))

        if (loadFile) {
            val filePath = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")
            val fileCharset = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_CHARSET")
            val fileEncoding = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_ENCODING")
            // The task reaches the activity only through a weak-reference constraint, so a queued
            // task does not keep a finished activity alive.
            val task = WmcTask.TaskBuilder(logTag + ".setWebViewProperties")
                .setPriority(6)
                .setConstraint(WeakActivityConstraint(WeakReference<Activity>(this)))
                .setRunnable(FileViewRunnable(this, filePath, fileCharset, fileEncoding))
            SettingAction.submitTask(task)
        } else {
            val url = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_URL")
            // If the URL extra is absent, a null URL is passed through.
            webView.loadUrl(url, null)
        }

        setupToolbarTitle()
        toolbar.inflateMenu(R.menu.web_view_menu)
        toolbar.setOnMenuItemClickListener(this)

        // The download item appears only when network loads start out blocked, since tapping it is
        // what unblocks them.
        if (enableBlockNetworkLoads) {
            toolbar.setMenuItemVisibility(R.id.downloadMedia, true)
        } else {
            toolbar.setMenuItemVisibility(R.id.downloadMedia, false)
        }

        if (getIntent().getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ENABLE_COPY_TEXT", false)) {
            toolbar.setMenuItemVisibility(R.id.action_copy_text, true)
        } else {
            toolbar.setMenuItemVisibility(R.id.action_copy_text, false)
        }

        // The toolbar back button goes through onBackPressed, so it walks back through WebView
        // history before closing the activity.
        toolbar.setBackAction(0, View.OnClickListener { onBackPressed() })
        // This runs last because applyChatTheme recolors the progress bar and toolbar, which must
        // already be assigned.
        applyChatTheme()
    }

    /**
     * Sets the toolbar title from the title or title resource extra of the intent
     */
    private fun setupToolbarTitle() {
        // 1 - Determine title to use
        var title = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE")
        if (title != null) {
            toolbar.setTitle(title)
            return
        }

        val textId = intent.getIntExtra(
            "com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE_RESOURCE",
            NONE
        )
        // The default NONE is 0, so this test also catches a missing resource extra.
        if (textId != 0) {
            title = getString(textId)
            toolbar.setTitle(title)
            return
        }
        dynamicTitle = intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE_DYNAMIC", false)
        // With no title source at all, an assertion is reported, but the activity keeps running
        // with no title.
        if (!dynamicTitle) {
            // 2 - No title provided, that's insane
            UiLog.reportAssertException(IllegalArgumentException("setupToolbarTitle. No title was provided to $logTag"))
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Clicks that arrive after the activity has stopped being alive are ignored and reported
        // as unhandled.
        if (!FragmentUtils.isActivityAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        val itemId = item.getItemId()
        if (itemId == R.id.downloadMedia) {
            // The value is true while loads are blocked. Only then are they unblocked and the page
            // reloaded; later taps do nothing but still count as handled.
            val isNetworkLoadsEnabled = webView.getSettings().getBlockNetworkLoads()
            if (isNetworkLoadsEnabled) {
                webView.getSettings().setBlockNetworkLoads(false)
                webView.reload()
            }
            return true
        }
        if (itemId == R.id.action_copy_text) {
            // The copy runs as a queued task under the same weak activity constraint as the file
            // task.
            val task = WmcTask.TaskBuilder(logTag + ".onMenuItemClick")
                .setPriority(10)
                .setDuplicatedPolicy(2)
                .setConstraint(WeakActivityConstraint(WeakReference<Activity>(this)))
                .setRunnable(ActionRunnable(this, 14))
            SettingAction.submitTask(task)
            return true
        }
        return false
    }

    companion object {

        /**
         * Default for the title resource extra; 0 never names a real resource.
         */
        const val NONE = 0

        /**
         * Opens the given url in an external browser, showing an error toast if no activity can handle it.
         *
         * @param originator The originator activity
         * @param uri        The intent data web url
         */
        @JvmStatic
        fun redirectToNativeBrowser(originator: WebviewActivity, uri: Uri?) {
            // A null uri still builds an ACTION_VIEW intent with no data.
            val nativeBrowserIntent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the browser start in its own task.
            nativeBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // When no activity can be started, the user gets a toast using the application context
            // and the failed intent is logged.
            if (AppUtils.safeStartActivity(originator, nativeBrowserIntent)) {
                // That's fine, do nothing
            } else {
                Toast.makeText(originator.applicationContext, R.string.open_url_error, Toast.LENGTH_SHORT).show()
                LogHelper.debug(nativeBrowserIntent, "No activity for intent: ", originator.logTag, "redirectToNativeBrowser")
            }
        }
    }
}
