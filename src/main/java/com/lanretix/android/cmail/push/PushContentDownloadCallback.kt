package com.lanretix.android.cmail.push

import com.dortatra.wcl.sdk.push.PushWCSParser
import unnamed.UiLog

/**
 * Receives the downloaded content of a push whose body is a URL, parses it into the message and
 * sets the parser result; a content that cannot be parsed sets a failed result.
 */
class PushContentDownloadCallback(
    private val push: PushWCSParser.Push,
    private val parser: PushNotificationParser
) : (ByteArray) -> Unit {

    override fun invoke(content: ByteArray) {
        val msg = push.parse(String(content, Charsets.UTF_8))
        if (msg == null) {
            UiLog.warn("PushNotificationParser", "parse.downloadUrlContent", "downloadUrlContent, push.parse failed")
            parser.result.setResult(PushNotificationParser.resultOf(null))
            return
        }
        parser.result.setResult(PushNotificationParser.resultOf(parser.parseMessage(push, msg)))
    }
}
