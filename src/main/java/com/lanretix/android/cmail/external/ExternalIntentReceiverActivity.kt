package com.lanretix.android.cmail.external

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.BaseActivity
import unnamed.ChatUtils
import unnamed.DispatchRunnable15
import unnamed.GroupChatInfoCache
import unnamed.GroupChatUtils2
import unnamed.MimeType
import unnamed.UiLog

/**
 * The screen that receives the intents other apps send to this app (shared text, streams and
 * chatbot or store links) and hands them on. BaseActivity exempts it from handling external
 * intents itself (allowsExternalIntents is false for it).
 *
 * The members below are the ones its helpers call back into; the intent processing itself
 * (processLink, processChatbotUri, handleSendStream, handlePendingShare, ...) is still missing.
 */
open class ExternalIntentReceiverActivity : BaseActivity() {

    /**
     * Set when the sender expects a result: the chatbot callbacks then hand the chat intent back
     * with RESULT_OK instead of starting it.
     */
    @JvmField
    var setResultRequested = false

    /** True while a chatbot information request started from the external intent is running. */
    @JvmField
    var chatbotRequestPending = false

    /**
     * Title of the target chat shown in the share confirmation dialogs: the group title for a
     * group chat URI (the raw URI while its info is unknown), else the peer's display name.
     */
    fun getChatTitle(chatUri: URI): String {
        if (GroupChatUtils.isGroupChatURI(chatUri)) {
            val info = GroupChatInfoCache.getInstance().getInfoOrFetch(chatUri)
            return if (info == null) chatUri.toString(1) else GroupChatUtils2.buildTitle(this, info)
        }
        return ChatUtils.getDisplayName(chatUri, 0)
    }

    /** Starts a screen of this app on behalf of the external request. */
    fun internalStartActivity(intent: Intent) {
        startActivity(intent)
    }

    /** The chatbot request ended without opening a chat: the activity ends. */
    fun onChatbotRequestFinished() {
        UiLog.debug(logTag, "onChatbotRequestFinished", "pending=$chatbotRequestPending")
        finish()
    }

    /**
     * Shows an error toast and keeps the activity running (the share goes on with the other
     * items). May be called from a worker thread.
     */
    fun showErrorToast(@StringRes messageId: Int) {
        runOnUiThread { Toast.makeText(this, messageId, Toast.LENGTH_LONG).show() }
    }

    /** Shows the error as a toast on the UI thread and finishes the activity. */
    fun showError(message: String?) {
        UiLog.debug(logTag, "showError", message ?: "")
        runOnUiThread(DispatchRunnable15(3, this, message))
    }

    /**
     * The app is locked, so the screen for [requestCode] is not started: the request is answered
     * at once as cancelled, with the [intent] that was not launched.
     */
    fun deliverLockedResult(requestCode: Int, intent: Intent) {
        onActivityResult(requestCode, RESULT_CANCELED, intent)
    }

    fun showError(@StringRes messageId: Int) {
        showError(getString(messageId))
    }

    companion object {
        /**
         * The shared file's type [mimeType] with the variant (the part after '|') of the type the
         * sending intent declared, when it declares one; else [mimeType] unchanged. The file keeps
         * its own major and minor type (ExternalFilesShareTask's MIME correction).
         */
        @JvmStatic
        fun overrideMimeSubtype(mimeType: String, intentMimeType: String): String {
            val intentType = MimeType(intentMimeType)
            if (TextUtils.isEmpty(intentType.subType)) {
                return mimeType
            }
            val result = MimeType(mimeType)
            result.subType = intentType.subType
            return result.toString(2)
        }
    }
}
