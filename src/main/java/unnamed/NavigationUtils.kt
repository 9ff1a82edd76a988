/*
 * A stateless holder for shared helpers: file-size text, opening URLs in a web view, a browser or
 * custom tabs, an HTTP body check, and perspective sampling of a ZXing bit matrix. It also acts as
 * a Tasks Continuation that fails when a Boolean task result is false.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.BidiFormatter
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.lanretix.android.cmail.R
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix as BitMatrix2
import com.google.zxing.common.PerspectiveTransform
import java.util.Locale
import kotlin.jvm.JvmStatic

object NavigationUtils : Continuation<Any?, Any?>, TaskHandler {

    @JvmStatic
    fun formatFileSize(context: Context?, size: Long): String {
        // A null context yields an empty string instead of a size.
        if (context == null) {
            return ""
        }
        val isNegative = size < 0
        var readableSize = (if (isNegative) -size else size).toFloat()
        var unit: String
        var divisor: Long

        // Each step divides by 1024 while the value is above 900, up to PB. For example, 1,500,000
        // bytes become 1464.84 KB and then 1.43 MB, while 950 bytes become 0.93 KB.
        if (readableSize > 900) {
            readableSize /= 1024.0f
            unit = "KB"
            divisor = 1024L
        } else {
            unit = "B"
            divisor = 1L
        }

        if (readableSize > 900) {
            readableSize /= 1024.0f
            unit = "MB"
            divisor = 1024L * 1024
        }
        if (readableSize > 900) {
            readableSize /= 1024.0f
            unit = "GB"
            divisor = 1024L * 1024 * 1024
        }
        if (readableSize > 900) {
            readableSize /= 1024.0f
            unit = "TB"
            divisor = 1024L * 1024 * 1024 * 1024
        }
        if (readableSize > 900) {
            readableSize /= 1024.0f
            unit = "PB"
            divisor = 1024L * 1024 * 1024 * 1024 * 1024
        }

        // Any scaled value below 100 gets two decimals, and bytes and values of 100 or more get
        // none. The sign is restored only here, after the scaling has run on the absolute value.
        val format = String.format(
            if (divisor != 1L && !(readableSize >= 100)) "%.2f" else "%.0f",
            if (isNegative) -readableSize else readableSize
        )
        val s = String.format(Locale.getDefault(), "%1\$s %2\$s", format, unit)
        // For right-to-left locales the text is bidi-wrapped, so the number and unit keep their
        // order.
        return if (TextUtils.getLayoutDirectionFromLocale(context.resources.configuration.locale) == View.LAYOUT_DIRECTION_RTL) {
            BidiFormatter.getInstance(true).unicodeWrap(s)
        } else {
            s
        }
    }


    @JvmStatic
    fun openWebView(activity: Activity, url: String?, @StringRes titleRes: Int, newTask: Boolean) {
        IntentCreator
        val webViewIntent = IntentCreator.createWebViewIntent(activity, url, true, null)
        // Passes the toolbar title to the web view as a string resource id.
        webViewIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE_RESOURCE", titleRes)
        if (newTask) {
            // ORs in the new-task flag, keeping any flags the creator already set.
            webViewIntent.flags = webViewIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(webViewIntent)
    }


    @JvmStatic
    fun openInTabs(context: Context, webUrl: String, tabsHelper: CustomTabsHelper, newTask: Boolean, useFallback: Boolean): Boolean {
        // Returns true whatever tryOpenUrl does.
        tabsHelper.tryOpenUrl(context, webUrl, newTask, useFallback)
        return true
    }

    @JvmStatic
    fun openBrowserUrl(activity: Activity, webUrl: String, newTask: Boolean): Boolean {
        val uri = Uri.parse(webUrl)
        var ret = false
        IntentCreator
        val intent = IntentCreator.createViewIntent(uri)
        if (newTask) {
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Succeeds only if the activity could be started, and otherwise shows a snackbar and
        // returns false.
        if (AppUtils.safeStartActivity(activity, intent)) {
            ret = true
        } else {
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
        }
        return ret
    }

    @JvmStatic
    fun hasRequestBody(method: String): Boolean {
        // The comparison is case-sensitive, so only the exact strings "GET" and "HEAD" report no
        // body, and "get" reports true.
        return method != "GET" && method != "HEAD"
    }

    @JvmStatic
    @Throws(NotFoundException::class)
    fun warpImage(src: BitMatrix2, w: Int, h: Int, transform: PerspectiveTransform): BitMatrix2 {
        if (w <= 0 || h <= 0) {
            throw NotFoundException.getNotFoundInstance()
        }
        val bits = BitMatrix2(w, h)
        val n = 2 * w
        val points = FloatArray(n)
        for (y in 0 until h) {
            val j = y + 0.5f
            var x = 0
            while (x < n) {
                // The points are stored as interleaved x and y pairs, so cell i sits at indices 2i
                // and 2i + 1.
                points[x] = (x / 2).toFloat() + 0.5f
                points[x + 1] = j
                x += 2
            }

            // map every sample point through the perspective transform
            transform.transformPoints(points)

            // move points lying just outside the image back onto its border, starting from the front
            val width = src.width
            val height = src.height
            var nudged = true
            var offset = 0
            // The pass stops at the first point that needed no nudge, so it only walks the run of
            // edge points from the front.
            while (offset < n && nudged) {
                val px = points[offset].toInt()
                val py = points[offset + 1].toInt()
                // toInt truncates toward zero, so -1 means a value in the range from just above -2
                // up to -1. Such a point, or one equal to the width or height, is pulled onto the
                // border, while anything farther out fails.
                if (px < -1 || px > width || py < -1 || py > height) {
                    throw NotFoundException.getNotFoundInstance()
                }
                nudged = false
                if (px == -1) {
                    points[offset] = 0.0f
                    nudged = true
                } else if (px == width) {
                    points[offset] = (width - 1).toFloat()
                    nudged = true
                }
                if (py == -1) {
                    points[offset + 1] = 0.0f
                    nudged = true
                } else if (py == height) {
                    points[offset + 1] = (height - 1).toFloat()
                    nudged = true
                }
                offset += 2
            }

            // same check, starting from the back
            nudged = true
            offset = n - 2
            // A second pass covers the run of edge points at the end of the row in the same way.
            while (offset >= 0 && nudged) {
                val px = points[offset].toInt()
                val py = points[offset + 1].toInt()
                if (px < -1 || px > width || py < -1 || py > height) {
                    throw NotFoundException.getNotFoundInstance()
                }
                nudged = false
                if (px == -1) {
                    points[offset] = 0.0f
                    nudged = true
                } else if (px == width) {
                    points[offset] = (width - 1).toFloat()
                    nudged = true
                }
                if (py == -1) {
                    points[offset + 1] = 0.0f
                    nudged = true
                } else if (py == height) {
                    points[offset + 1] = (height - 1).toFloat()
                    nudged = true
                }
                offset -= 2
            }

            for (i in 0 until n step 2) {
                // A point that neither pass reached and that reads out of bounds is turned into
                // NotFoundException.
                try {
                    if (src.get(points[i].toInt(), points[i + 1].toInt())) {
                        bits.set(i / 2, y)
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    throw NotFoundException.getNotFoundInstance()
                }
            }
        }

        return bits
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // Reading task.result rethrows the task's failure, and a false result becomes an
        // ApiException with the message shown.
        if (!(task.result as Boolean)) {
            throw ApiException(Status(13, "listener already unregistered"))
        }
        return null
    }
}
