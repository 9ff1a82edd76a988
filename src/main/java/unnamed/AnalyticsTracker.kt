package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import androidx.annotation.StringRes
import com.dortatra.wcl.URI

/**
 * Holds display settings for opening a link: mode, optional title resource and an optional uri
 * passed to the WebView intent.
 */
class AnalyticsTracker {
    var displayMode: String
    @StringRes var titleResId: Int
    var uri: URI? = null

    /**
     * With no arguments the mode is "customTab", so tryOpenExternal returns false until the mode
     * is changed.
     */
    constructor(): this(null, "customTab", 0)

    constructor(mode: String, @StringRes titleResId: Int): this(null, mode, titleResId)

    /**
     * Создаёт параметры отображения.
     */
    constructor(uri: URI?, mode: String, @StringRes titleResId: Int) {
        displayMode = mode
        this.titleResId = titleResId
        this.uri = uri
    }

    /**
     * Создаёт параметры отображения без ресурса заголовка.
     */
    constructor(uri: URI?, mode: String): this(uri, mode, 0)

    /**
     * Если текущий режим - "external", открывает ссылку во внешнем приложении.
     * Если не удалось - возвращает `false`.
     *
     * @param context контекст с `startActivity`
     * @param url URL ссылки
     * @return `true`, если ссылка была успешно открыта
     */
    fun tryOpenExternal(context: Context, url: String): Boolean {
        var result = false
        // Если была указана настройка, использовать внешнюю ссылку
        if ("external" == this.displayMode) {
            UiLog.debug("ICustomTabsFallback", "onFailedToOpenCustomTab",
                "Using DisplayMode=[EXTERNAL], url=[" +
                        url + "], context=[" + context + "]")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Passes the package name as the application id extra, so a browser can reuse one tab
            // for links from this app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName())
            result = AppUtils.safeStartActivity(context, intent)
        }
        return result
    }

    /**
     * Открывает страницу во внутреннем WebView.
     *
     * @param context контекст с `startActivity`
     * @param url URL ссылки
     */
    fun openInWebView(context: Context, url: String) {
        UiLog.debug("CustomTabsFallbackHandler", "onFailedToOpenDefaultApp",
            "Using DisplayMode=[WEB_VIEW]")
        // Zero means no title resource; the WebView is then told to take its toolbar title from
        // the page and deep links are turned off.
        if (titleResId == 0) {
            val h = TypingNotificationHelper.getSharedInstance()
            val intent = h.createWebViewIntent(context, url, true, uri)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE_DYNAMIC", true)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_SUPPORTS_DEEP_LINK", false)
            context.startActivity(intent)
        } else {
            val h = TypingNotificationHelper.getSharedInstance()
            val intent = h.createWebViewIntent(context, url, true, uri)
            // With a title resource only the resource extra is set; the deep link extra is not set
            // on this path.
            intent.putExtra(
                "com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE_RESOURCE",
                titleResId
            )
            context.startActivity(intent)
        }
    }
}
