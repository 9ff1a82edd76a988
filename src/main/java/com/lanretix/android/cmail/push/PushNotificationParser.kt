package com.lanretix.android.cmail.push

import com.dortatra.wcl.sdk.push.PushWCSParser
import unnamed.Callback
import unnamed.UiLog

/**
 * Turns one decrypted push into a [PushMessage] of the type its content type tag names, and holds
 * the parse result until the handler observes it (the result may be set before or after that).
 *
 * @property data the raw push data the message was parsed from
 * @property cipherParams the parameters the push was decrypted with
 */
class PushNotificationParser(
    val data: Map<String, String>,
    val cipherParams: PushWCSParser.Push.CipherParams
) {

    /**
     * Receives the result once; content that has to be downloaded sets it later, from the
     * download callbacks.
     */
    val result = ResultHolder()

    /**
     * Builds the message for the content type tag of [msg]; null when the content does not match
     * its tag or the tag is unknown. A URL tag never reaches here: its content is downloaded and
     * parsed again first.
     */
    fun parseMessage(push: PushWCSParser.Push, msg: PushWCSParser.Msg): PushMessage? {
        val tag = msg.contentType.tag
        val message: PushMessage? = when (tag) {
            PushWCSParser.MsgContentTypeTag.Text -> msg.asText()?.let { PushMessage.TextMessage(push, msg, it) }
            PushWCSParser.MsgContentTypeTag.Location -> msg.asLocation()?.let { PushMessage.LocationMessage(push, msg, it) }
            PushWCSParser.MsgContentTypeTag.File -> msg.asFile()?.let { PushMessage.FileMessage(push, msg, it) }
            PushWCSParser.MsgContentTypeTag.RichCard -> msg.asRichCard()?.let { PushMessage.RichCardMessage(push, msg, it) }
            PushWCSParser.MsgContentTypeTag.GroupChatInvite -> msg.asGroupChatInvite()?.let { PushMessage.GroupChatInviteMessage(push, msg, it) }
            else -> null
        }
        if (message == null) {
            UiLog.warn("PushNotificationParser", "parseMessage", "Unable to parse content with tag=$tag")
        }
        return message
    }

    /**
     * One-shot holder of the parse result: the observer gets the result whether it was set before
     * or after it registered.
     */
    class ResultHolder {
        private val callback = Callback<ParseResult>(null)

        fun setResult(result: ParseResult) {
            callback.setValue(result)
        }

        fun observe(observer: (ParseResult) -> Unit) {
            callback.whenReady(observer)
        }
    }

    /**
     * @property data the parsed message; set only with [ParseStatus.SUCCESS]
     */
    class ParseResult(val status: ParseStatus, val data: PushMessage?) {
        override fun toString(): String = "ParseResult(status=$status, data=$data)"
    }

    enum class ParseStatus {
        SUCCESS,
        /** The push could not be read, decrypted or parsed here. */
        LOCAL_ERROR,
        /** The content to download could not be fetched from the server. */
        SERVER_UNREACHABLE
    }

    companion object {
        /**
         * A parsed message is a success; null (any parse failure) is a local error.
         */
        @JvmStatic
        fun resultOf(message: PushMessage?): ParseResult =
            if (message != null) ParseResult(ParseStatus.SUCCESS, message) else ParseResult(ParseStatus.LOCAL_ERROR, null)
    }
}
