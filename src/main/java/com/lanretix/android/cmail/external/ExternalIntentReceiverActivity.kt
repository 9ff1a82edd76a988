package com.lanretix.android.cmail.external

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import unnamed.ActionType
import unnamed.ChatFileTransferUtils
import unnamed.ChatUtils
import unnamed.ContactActionParams
import unnamed.ContactListHeaderType
import unnamed.ContactsListMode
import unnamed.BackgroundDispatcher
import unnamed.ChatBlockUtils
import unnamed.DispatchRunnable15
import unnamed.ExternalFilesShareOwner
import unnamed.ExternalFilesShareTask
import unnamed.FileTransferUtils
import unnamed.GroupChatInfoCache
import unnamed.GroupChatUtils2
import unnamed.IntentCreator
import unnamed.MediaTypeUtils
import unnamed.MimeType
import unnamed.MmsUtils
import unnamed.SimpleResourceObject
import unnamed.SimpleText
import unnamed.UiLog
import unnamed.UnblockChatCallback
import unnamed.UriHandlers
import unnamed.UriUtils

/**
 * The screen that receives the intents other apps send to this app (shared text, streams and
 * chatbot or store links) and hands them on. BaseActivity exempts it from handling external
 * intents itself (allowsExternalIntents is false for it).
 *
 * The members below are the ones its helpers call back into; shared streams and text and the SMS
 * app's sms/mms requests are processed, the chatbot and store links (processLink,
 * processChatbotUri, handlePendingShare, ...) are still missing.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity has handled its intent already.
        if (savedInstanceState == null && !isFinishing) {
            processIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        processIntent(intent)
    }

    /**
     * Files shared with ACTION_SEND / ACTION_SEND_MULTIPLE (the EXTRA_STREAM Uris) are copied to
     * local files on a worker thread and handed to [ExternalFilesShareTask], which ends in
     * [handleSendStream]. A share names no target chat, so the share-with screen picks the
     * recipients; so it does for a text shared with ACTION_SEND (EXTRA_TEXT). An sms:, smsto:,
     * mms: or mmsto: request (SENDTO, VIEW) opens the chat with its number ([startChat]).
     */
    private fun processIntent(intent: Intent) {
        val data = intent.data
        if ((intent.action == Intent.ACTION_SENDTO || intent.action == Intent.ACTION_VIEW) && data?.scheme in SMS_SCHEMES) {
            startChat(data!!, intent.getStringExtra("sms_body"))
            return
        }
        val streams: List<Uri> = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.filterNotNull() ?: emptyList()
            else -> {
                UiLog.warn(logTag, "processIntent", "Unhandled action=${intent.action}")
                finish()
                return
            }
        }
        if (streams.isEmpty()) {
            val text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)
            if (intent.action == Intent.ACTION_SEND && !TextUtils.isEmpty(text)) {
                // Content type 2 and action type 3 are the share-with screen's text share.
                internalStartActivity(IntentCreator.createShareWithIntent(this, shareWithParams(2), 2, 3,
                    arrayListOf(SimpleText(text.toString())), null))
                finish()
                return
            }
            showError("Invalid action. No stream to share")
            return
        }
        val owner = object : ExternalFilesShareOwner {
            override val activity: ExternalIntentReceiverActivity = this@ExternalIntentReceiverActivity
        }
        BackgroundDispatcher.submit("$logTag.processStreamData", 1) {
            val files = streams.mapNotNull { copyStreamToFile(it, intent.type) }
            ExternalFilesShareTask(owner, files, intent.clipData, intent.type, URI()).run()
        }
    }

    /**
     * Opens the chat with the first number of the request's address [data], its message body
     * ([smsBody], the "sms_body" extra, else the "body" query of the address) in the input field;
     * a number the user has blocked is first offered for unblocking ([UnblockChatCallback]).
     */
    private fun startChat(data: Uri, smsBody: String?) {
        val address = data.encodedSchemeSpecificPart ?: ""
        val number = Uri.decode(address.substringBefore('?')).split(',', ';').map { it.trim() }.firstOrNull { it.isNotEmpty() }
        val recipient = if (number == null) null else UriUtils.makeURI(number, false, false)
        if (recipient == null) {
            showError("Invalid action. No number to send to")
            return
        }
        val body = smsBody ?: address.substringAfter('?', "").split('&')
            .firstOrNull { it.startsWith("body=") }?.let { Uri.decode(it.substringAfter('=')) }
        val callback = UnblockChatCallback(this, null, body, false, arrayOf(recipient), ArrayList<Any>())
        if (!ChatBlockUtils.promptUnblockIfBlocked(recipient, callback)) {
            callback.onTransferUpdated(recipient, true)
        }
    }

    /**
     * Copies the shared content [uri] to a temporary local file named after its display name.
     * Null (with an error toast) when it can't be read.
     */
    private fun copyStreamToFile(uri: Uri, intentType: String?): SimpleResourceObject? {
        val type = contentResolver.getType(uri) ?: intentType ?: "application/octet-stream"
        val name = UriHandlers.getFileName(this, uri).ifEmpty { uri.lastPathSegment ?: "" }
        try {
            val file = FileTransferUtils.createTempFile(name, type)
            val input = contentResolver.openInputStream(uri)
            if (file != null && input != null) {
                FileTransferUtils.saveToFile(file, input)
                return SimpleResourceObject(file.absolutePath, file.name, null, type)
            }
            input?.close()
        } catch (e: Exception) {
            UiLog.error(logTag, "copyStreamToFile", "Unable to copy $uri: $e")
        }
        UiLog.error(logTag, "copyStreamToFile", "Unable to copy $uri")
        showErrorToast(R.string.extension_share_error)
        return null
    }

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

    /**
     * Hands on the [size] shared files that [ExternalFilesShareTask] made ready. With a target
     * chat [uri] (a share aimed at one chat) that chat opens with the files attached; else the
     * share-with screen opens with them, for the user to pick the recipients. vCard files go as a
     * contact share (content type 5), any other type as a file share (content type 1). The
     * activity ends once the next screen is started.
     */
    fun handleSendStream(size: Int, mimeType: MimeType, uri: URI?, files: ArrayList<SimpleResourceObject>) {
        UiLog.debug(logTag, "handleSendStream", "files=$size mimeType=$mimeType uri=$uri")
        if (files.isEmpty()) {
            showError(R.string.extension_share_error)
            return
        }
        val intent: Intent
        if (uri != null && uri.isValid) {
            intent = IntentCreator.createChatIntentWithAttachments(
                this, uri, false, null, -1, false, null, MmsUtils.MmsHelpers.toAttachments(files)
            )
        } else {
            val contentType = if (MediaTypeUtils.isVcardContentType(mimeType)) 5 else 1
            // Action type 1 is the share-with screen's resource share.
            intent = IntentCreator.createShareWithIntent(this, shareWithParams(contentType), contentType, 1, files, null)
        }
        internalStartActivity(intent)
        finish()
    }

    /** The share-with screen's contact picker for a share of [contentType]: one or more recipients. */
    private fun shareWithParams(contentType: Int): ContactActionParams {
        return ContactActionParams().apply {
            category = ContactsListMode.PICK_CONTACT_POINT
            filterType = if (contentType == 2) ActionType.IM else ActionType.FILE_TRANSFER
            items = ChatFileTransferUtils.getContentTypeFilter(contentType)
            maxSelection = 2
            titleRes = 0
            title = null
            subtitle = null
            confirmButtonRes = 0
            minSelection = 1
            allowMultiple = true
            showContacts = true
            requestCode = -1
            allowNew = false
            allowSearch = false
            showHeader = false
            showFooter = true
            showActions = false
            emptyMessageRes = 0
            allowCreate = false
            selectedContacts = ArrayList()
            suggestedContacts = ArrayList()
            recentItems = ArrayList()
            favoriteItems = ArrayList()
            pinnedItems = ArrayList()
            sortOrder = ContactListHeaderType.NONE
            showSearch = false
        }
    }

    companion object {
        /** The address schemes of the SMS and MMS requests the default SMS app is sent. */
        private val SMS_SCHEMES = setOf("sms", "smsto", "mms", "mmsto")

        /**
         * Packages of the device's keyboards, the default one first. Content a keyboard shares
         * (stickers, GIFs: the clip data names the keyboard's content provider) is copied to a
         * temporary file of this app before it is processed (ExternalFilesShareTask). With no
         * keyboard reported the single entry is "", which lets every clip share take that copy
         * (harmless: the shared streams are local copies already).
         */
        @JvmField
        val allowedKeyboardPackages: Array<String> = keyboardPackages()

        private fun keyboardPackages(): Array<String> {
            val context = COMLibApp.getContext()
            val packages = LinkedHashSet<String>()
            Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
                ?.substringBefore('/')?.takeIf { it.isNotEmpty() }?.let { packages.add(it) }
            val imm = context.getSystemService(InputMethodManager::class.java)
            imm?.enabledInputMethodList?.forEach { packages.add(it.packageName) }
            return if (packages.isEmpty()) arrayOf("") else packages.toTypedArray()
        }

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
