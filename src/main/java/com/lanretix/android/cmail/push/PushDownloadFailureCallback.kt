package com.lanretix.android.cmail.push

import java.io.IOException
import unnamed.UiLog

/**
 * The content of a push could not be downloaded: the parser result reports the server as
 * unreachable.
 */
class PushDownloadFailureCallback(private val parser: PushNotificationParser) : (IOException) -> Unit {

    override fun invoke(e: IOException) {
        UiLog.warn("PushNotificationParser", "parse.downloadUrlContent", "downloadUrlContent failed: ${e.message}")
        parser.result.setResult(
            PushNotificationParser.ParseResult(PushNotificationParser.ParseStatus.SERVER_UNREACHABLE, null)
        )
    }
}
