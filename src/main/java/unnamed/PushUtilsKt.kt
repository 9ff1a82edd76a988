/*
 * True when the file's URL passes isNotNullOrEmptyText and PushConfig allows notification
 * previews.
 */
package unnamed

import com.lanretix.android.cmail.push.PushMessage

fun PushMessage.FileMessage.isPushEligible(): Boolean {
    return file.info?.url.isNotNullOrEmptyText() && PushConfig.displayPreviewInNotification
}
