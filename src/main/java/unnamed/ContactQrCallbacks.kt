/*
 * Handles the HTTP reply for a contact fetched by QR code id, and also serves as a link-click
 * handler, a validation-result callback and the home of a bit-packing helper. The meaning of
 * _owner depends on which of these roles is used. onResponse and onFailure treat it as a
 * QrLoadResultHandler. accept treats it as a URI. onViewAction treats it as a LinkPreviewItem. A
 * reply only succeeds if it has a body, the response is successful, the content type is a vCard
 * and the text is non-empty. That text is then handed to a background task, and every other
 * outcome reports notifyFailure(1) to the owner.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import java.io.IOException

class ContactQrCallbacks : Callback<ResponseBody>, ResultCallback7<Any>, MessageLinkOptions {

    val _owner: Any

    /**
     * Keeps the owner object as given; it must be the type that the later-called interface method
     * casts it to, or that cast throws.
     */
    constructor(loadHandler: Any) {
        _owner = loadHandler
    }

    /**
     * Stores a copy of the array, so later changes to the caller's array are not seen here.
     */
    constructor(values: IntArray) {
        _owner = values.clone()
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val owner = _owner as QrLoadResultHandler

        // Both a non-null body and a successful raw response are required; otherwise control falls
        // through to the "Invalid response!" path below.
        if (response.body() != null && response.raw().isSuccessful) {
            // A missing Content-Type header yields null, which is still wrapped in MediaType and
            // checked by isVCard.
            val contentType: String? = response.raw().headers?.get("Content-Type")

            if (!MediaTypeUtils.isVCard(MediaType(contentType))) {
                UiLog.info(
                    "QRCodeManager",
                    "loadContactFromQRCodeId.onResponse",
                    "Invalid contact - not a vcard! - $contentType")
                owner.notifyFailure(1)
                return
            }

            // Stays null if reading the body throws, so an IOException ends in the empty-text
            // failure branch rather than propagating.
            var vCardText: String? = null
            try {
                vCardText = (response.body() as ResponseBody?)?.string()
            } catch (exception: IOException) {
                UiLog.warn("QRCodeManager",
                    "loadContactFromQRCodeId.onResponse",
                    "Exception= " + exception.message)
            }

            // On success the owner is not notified here; the submitted task receives the owner and
            // the text instead.
            if (!TextUtils.isEmpty(vCardText)) {
                val saveToFileAction = WmcTask.TaskBuilder("QRCodeManager.saveVCardToFile").apply {
                    priority = 6
                    // ActionCallback5 gets the code 3, the owner and the vCard text, and runs as a
                    // priority 6 task.
                    runnable = ActionCallback5(3, owner, vCardText)
                }
                SettingAction.submitTask(saveToFileAction)
                return
            } else {
                UiLog.info("QRCodeManager",
                    "loadContactFromQRCodeId.onResponse",
                    "Invalid vCardText!")
                owner.notifyFailure(1)
                return
            }
        }

        UiLog.info("QRCodeManager",
            "loadContactFromQRCodeId.onResponse",
            "Invalid response!")
        owner.notifyFailure(1)
    }

    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        UiLog.warn("QRCodeManager",
            "loadContactFromQRCodeId.onFailure",
            "loadResultFromQRCodeId. Request failed! Exception= " + e.message)
        val owner = _owner as QrLoadResultHandler
        owner.notifyFailure(1)
    }

    companion object {
        // packs eight 4-bit values into a single int
        @JvmStatic
        fun packFlags(
            AUDIO_CALL: Int,
            VIDEO_CALL: Int,
            INSTANT_SHARE: Int,
            IM_SESSION: Int,
            EXTERNAL_URL: Int,
            FILE_TRANSFER: Int,
            GEOLOC_TRANSFER: Int,
            IMAUDIOFT: Int,
        ): Int {
            // Fills fields from the top nibble down; the inputs are not masked, so a value above
            // 15 spills into the neighbouring field's bits.
            val d: Int = (IMAUDIOFT shl 4) or GEOLOC_TRANSFER
            val c: Int = (d shl 8) or ((FILE_TRANSFER shl 4) or EXTERNAL_URL)
            val b: Int = (c shl 16) or (((IM_SESSION shl 4) or INSTANT_SHARE) shl 8)
            // Resulting layout, from bit 0 upward: AUDIO_CALL, VIDEO_CALL, INSTANT_SHARE,
            // IM_SESSION, EXTERNAL_URL, FILE_TRANSFER, GEOLOC_TRANSFER, IMAUDIOFT. For example,
            // all eight set to 1 gives 0x11111111, and IMAUDIOFT of 8 or more makes the result
            // negative.
            val a: Int = b or ((VIDEO_CALL shl 4) or AUDIO_CALL)

            return a
        }
    }

    override fun accept(i: Int, o: Any?) {
        // Ignores o and reports the owner URI as a one-element list together with the result code
        // i.
        JunkManager.onValidationResult(listOf(_owner as URI), i)
    }

    override fun onSpanTouched(span: Spannable, start: Int, end: Int): Boolean {
        // Always consumes the touch, so the span's own touch handling is not passed on.
        return true
    }

    /**
     * Returns true once the link is handled by a dialog or opened. Returns false, after a warning,
     * when the URL is empty or the chat entry fragment is no longer alive.
     */
    override fun onViewAction(view: View, link: LinkSpan): Boolean {
        val url: String = link.url
        val owner = _owner as LinkPreviewItem<*>
        val builder = LogStringAppender.concat("on link url: ", " link type: ", url)
        val type = link.type
        BackupDryRunListener.appendAndLog(
            builder,
            type,
            owner.tag,
            "getLinkifyAction.onLinkActionClick")
        if (!TextUtils.isEmpty(link.url)) {
            val entryWrapper = ChatUtils.getChatEntryFragment(owner.chatFragment, view)
            if (FragmentUtils.isFragmentAlive(entryWrapper)) {
                val entry = owner.historyEntry
                val uri: URI? = HistoryEntryUtils.getSenderUri(entry)
                // Checks the sender before any link dialog, so a refused sender only ever sees the
                // refrain dialog.
                if (uri != null && WebPreviewLinkUtils.shouldRefrainAccess(uri,
                        entry,
                        owner.incoming,
                        type)
                ) {
                    WebPreviewLinkUtils.showRefrainAccessDialog(
                        entryWrapper!!,
                        link,
                        uri
                    )
                    return true
                }
                // When showLinkDialog returns false (no dialog shown), the URL is opened directly
                // through the fragment's link handler.
                if (!ChatLinkifyUtils.showLinkDialog(
                        entryWrapper,
                        link,
                        owner.uri
                    )
                ) {
                    entryWrapper!!.linkHandler.openUrl(
                        entryWrapper.requireContext(),
                        url
                    )
                }
                return true
            }
        }
        UiLog.warn(owner.tag, "getLinkifyAction.onLinkActionClick", "invalid link url")
        return false
    }
}
