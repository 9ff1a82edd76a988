/*
 * Acts as a callback for downloaded push content: it parses the text with the push, then reports
 * the parsed message to the parser's result holder. A failed parse is logged and still reported,
 * as wrap(null).
 */
package com.lanretix.android.cmail.push

import com.dortatra.wcl.sdk.push.PushWCSParser
import unnamed.UiLog

class DownloadUrlContentCallback(
    private val push: PushWCSParser.Push,
    private val parser: PushNotificationParser
) : (String) -> Unit {

    override fun invoke(content: String) {
        // A null result from push.parse selects the warning branch below.
        push.parse(content)?.let { msg ->
            parser.resultHolder.onResult(PushNotificationParser.wrap(parser.parseMessage(push, msg)))

        } ?: run {
            UiLog.warn(
                tag = "PushNotificationParser",
                callerMethodName = "parse.downloadUrlContent",
                message = "downloadUrlContent, push.parse failed"
            )
            parser.resultHolder.onResult(PushNotificationParser.wrap(null))
        }
    }
}
