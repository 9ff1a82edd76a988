/*
 * Decides whether custom tabs and the SendCustomer integration can be used, and opens promotion
 * links in the display mode named by the link's own query string. The availability checks read
 * remote configuration flags. Opening a link strips the whole query before passing the URL to
 * NavigationUtils.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import com.lanretix.android.cmail.R
import java.util.Locale

object ContentPromotionUtils {

    @JvmStatic
    fun isCustomTabsAvailable(): Boolean {
        // The two fixed literals differ, so this returns true on every call and SendCustomer
        // availability depends only on remote configuration.
        return "NONE" != "CUSTOM_TABS"
    }

    /**
     * SendCustomer integration is possible when
     * - custom tabs are available
     * - remote configuration is enabled
     * - endpoint is not empty
     *
     */
    @JvmStatic
    fun isSendCustomerAvailable(): Boolean {
        if (isCustomTabsAvailable()) {
            val avail = RemoteConfig.instance
            if (avail.getBoolean("/application/serviceproviderext/sendcustomer/enabled", false)) {
                val endpoint = avail.getString("/application/serviceproviderext/sendcustomer/endpoint", "")
                // An enabled flag with a blank endpoint still counts as unavailable.
                return endpoint.isNotEmpty()
            }
        }
        return false
    }

    @JvmStatic
    fun openPromotionUri(activity: Activity, uri: Uri) {
        // get display mode param
        val displayModeParam = uri.getQueryParameter("displayMode") ?: "external"

        // drop the query, including the displayMode param
        val urlWithoutParams = uri.buildUpon().clearQuery().build()

        // Matching ignores case through Locale.ROOT, so displayMode=web_view selects WEB_VIEW. A
        // link with no displayMode opens externally. An unknown value opens nothing and only
        // reports an assertion.
        when (displayModeParam.uppercase(Locale.ROOT)) {
            "CUSTOM_TABS" -> {
                val customTabsHelper = CustomTabsHelper("ContentPromotionUtils", AnalyticsTracker("customTab", 0))
                NavigationUtils.openInTabs(activity, urlWithoutParams.toString(), customTabsHelper, newTask = true, useFallback = true)
            }

            "EXTERNAL" -> {
                NavigationUtils.openBrowserUrl(activity, urlWithoutParams.toString(), true)
            }

            "WEB_VIEW" -> {
                NavigationUtils.openWebView(activity, urlWithoutParams.toString(), R.string.app_name, true)
            }

            else -> {
                UiLog.reportAssertException(IllegalStateException("Invalid mode: $displayModeParam"))
            }
        }
    }
}
