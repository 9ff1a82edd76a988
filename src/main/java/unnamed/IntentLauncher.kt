/*
 * Finds video links in text, pulls out the 11-character video id, builds the watch and thumbnail
 * URLs from it, and opens the watch URL with a VIEW intent. Both openVideo and isYoutubeLink
 * depend on extractVideoId, so any change to its matching rules changes which messages count as
 * links and which can be opened.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.R
import java.util.regex.Pattern
import unnamed.UiLog.debug
import unnamed.UiLog.error

object IntentLauncher {
    val queryParamMatcher = Pattern.compile("&(\\w+)=(\\w+)").matcher("")

    // Returns the 11-character video id from a watch, videos, embed or youtu.be link, or null.
    @JvmStatic fun extractVideoId(videoUrl: String): String? {

        // Empty input and input longer than 100 characters are rejected before any regex runs.
        if (videoUrl.length == 0) {
            return null
        } else if (videoUrl.length > 100) {
            return null
        } else {
            // The lookbehind anchors on watch?v=, /videos/ or embed/ and takes characters up to #,
            // & or ?; for example, watch?v=abcdefghijk&t=5 gives abcdefghijk.
            val pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&?]*")
            val matcher = pattern.matcher(videoUrl)
            if (matcher.find()) {
                val videoId = matcher.group()
                // If the first match has any other length, the code moves on to the short-link
                // check rather than returning.
                if (videoId.length == 11)
                    return videoId
            }

            val p = Pattern.compile(".*(?:youtu.be/)([^#&?]*).*")
            val m = p.matcher(videoUrl)
            if (m.find()) {
                // group() returns the whole match, not the capture group, so the id is taken as
                // the text after the last slash: youtu.be/abcdefghijk gives abcdefghijk, while a
                // trailing ?t=5 makes the length wrong and yields null.
                val videoId = m.group()
                if (videoId.lastIndexOf("/") != -1) {
                    val lastPart = videoId.substring(videoId.lastIndexOf("/") + 1)

                    if (!TextUtils.isEmpty(lastPart) && videoId.substring(videoId.lastIndexOf("/") + 1).length == 11) {
                        return videoId.substring(videoId.lastIndexOf("/") + 1)
                    }
                }
            }
            return null
        }
    }

    @JvmStatic fun thumbnailUrl(videoId: String): String {
        return "https://i.ytimg.com/vi/$videoId/mqdefault.jpg"
    }

    fun watchUrl(videoId: String): String {
        return "https://www.youtube.com/watch?v=$videoId"
    }

    @JvmStatic fun isYoutubeLink(messageText: String): Boolean {
        return !TextUtils.isEmpty(messageText) && extractVideoId(messageText) != null
    }

    @JvmStatic fun openVideo(activity: FragmentActivity, videoUrl: String) {
        val videoId = extractVideoId(videoUrl)
        if (videoId == null) {
            error("YouTubeHelper", "openYoutubeVideo", "Invalid youtube video id!")
        } else {
            val openUrl = watchUrl(videoId)
            debug(
                "YouTubeHelper", "openYoutubeVideo",
                "Request open youtube player for uri: $openUrl"
            )

            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(openUrl)
            // If no app handles the intent, the failure is logged and a short toast is shown.
            if (!AppUtils.safeStartActivity(activity, intent)) {
                HashUtils2.logIntent(
                    "No application to handle intent. ", intent,
                    "YouTubeHelper", "openYoutubeVideo"
                )
                Toast.makeText(activity, R.string.open_url_error, 0).show()
            }
        }
    }
}
