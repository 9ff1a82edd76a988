package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.LruCache
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import com.lanretix.android.cmail.R

/**
 * Helper class for Custom Tabs.
 */
class CustomTabsHelper(tag: String, fallback: AnalyticsTracker) {

    val logTag = "WMCCustomTabsHelper.$tag"

    var toolbarColor: Int = 0

    val fallbackDisplay = fallback

    /**
     * Holds at most 20 entries, evicting the least recently used.
     */
    private val urlCache = LruCache<String, Any>(20)

    init {
        val displayMode = fallbackDisplay.displayMode
        UiLog.debug(logTag, "WMCCustomTabsHelper", "Setting_DisplayMode=$displayMode")
    }

    fun buildCustomTabsIntent(context: Context, session: CustomTabsSession?): CustomTabsIntent {
        val intent = CustomTabsIntent.Builder(session)
                .addDefaultShareMenuItem()
                .setToolbarColor(if (toolbarColor != 0) toolbarColor else AttributeManager.INSTANCE.getDataValue(R.attr.toolbarViewBackground))
                .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .build()

        // Identify this app as the referrer of the opened page
        intent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.packageName))
        return intent
    }

    fun openUrl(context: Context, url: String) {
        tryOpenUrl(context, url, true, false)
    }

    /**
     * Try to open an url VIA custom tabs or Intent depending on version and on configuration.
     *
     * @param context the context
     * @param url the url
     * @param newTask true to open on a new task, false otherwise
     * @param forceNewTask true to add FLAG_ACTIVITY_NEW_TASK to the custom tab below API 30
     * @return true
     */
    fun tryOpenUrl(context: Context, url: String, newTask: Boolean, forceNewTask: Boolean): Boolean {
        val uri = Uri.parse(url)

        // Only try custom tabs when the display mode asks for them
        if ("customTab" == fallbackDisplay.displayMode) {
            // API 30 or more tries an app other than a browser first, then a custom tab
            if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.R)) {
                if (handledByCustomTabsApi30(context, uri, newTask)) {
                    return true
                }
            } else {
                // Legacy (api < 30)
                val customTabIntent = buildCustomTabsIntent(context, null)
                customTabIntent.intent.data = uri
                if (forceNewTask) {
                    customTabIntent.intent.flags = customTabIntent.intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // Checked before launching because launchUrl would throw if nothing resolves the
                // intent.
                if (AppUtils.canResolveIntent(context, customTabIntent.intent)) {
                    UiLog.debug(logTag, "handledByCustomTabsLegacy", "Using DisplayMode=[CUSTOM_TABS]")
                    customTabIntent.launchUrl(context, uri)
                    return true
                }
                UiLog.debug(logTag, "handledByCustomTabsLegacy", "could not open $uri. Calling onFailedToOpenCustomTab()")
            }
        }

        // Fall back when custom tabs could not be used
        if (!fallbackDisplay.tryOpenExternal(context, url)) {
            // Use fallback Intent if possible
            fallbackDisplay.openInWebView(context, url)
            return true
        }

        return true
    }

    private fun handledByCustomTabsApi30(context: Context, uri: Uri, newTask: Boolean): Boolean {
        // First an app other than a browser is tried, then the same intent is launched as a custom tab
        val openExternalIntent = buildCustomTabsIntent(context, null)
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the launch throw when only a browser could
        // handle the URL, which triggers the custom-tab retry.
        openExternalIntent.intent.addCategory(Intent.CATEGORY_BROWSABLE)
        openExternalIntent.intent.flags = if (newTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER else Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER

        try {
            openExternalIntent.launchUrl(context, uri)
            UiLog.debug(logTag, "handledByCustomTabsApi30", "Using DisplayMode=[EXTERNAL]")
            return true
        } catch (e: ActivityNotFoundException) {
            // Clearing that flag lets the same intent open as a custom tab in a browser.
            openExternalIntent.intent.flags = if (newTask) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            try {
                openExternalIntent.launchUrl(context, uri)
                UiLog.debug(logTag, "handledByCustomTabsApi30", "Using DisplayMode=[CUSTOM_TABS]")
                return true
            } catch (innerEx: ActivityNotFoundException) {
                UiLog.error(logTag, "handledByCustomTabsApi30", "Exception while trying to launch custom tabs. Message=[" + innerEx.message + "]")
                UiLog.debug(logTag, "handledByCustomTabsApi30", "Could not open ${uri.path}. Calling onFailedToOpenCustomTab()")
            }
        }
        return false
    }
}
