package unnamed

import android.app.RecoverableSecurityException
import android.opengl.GLES20
import com.lanretix.android.cmail.WebviewActivity
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.stickers.db.DBStickerPackage
import com.calmetra.wmc.imagelibrary.gpuimage.GpuBitmapHolder

/**
 * Runs one of several deferred actions, chosen by caseId, against a target whose type must match
 * that case.
 */
internal class DeferredActionRunnable(
    private val target: Any,
    private val caseId: Int
) : Runnable {

    override fun run() {
        // Each branch casts target unchecked, so a mismatched caseId and target throws
        // ClassCastException.
        when (this.caseId) {
            0 -> {
                val removedTask: ContactRemovedTask = this.target as ContactRemovedTask
                WmcDatabase.getInstance().backupStateDao().deleteByContactId(removedTask.contactId)
                UiLog.trace(
                    "AndroidWithNabAddressBookEventDeleteContactTask",
                    "handleOnContactRemoved.runnable",
                    "Record deleted. contactId=" + removedTask.contactId
                )
                // Completion is signalled only after the backup record is deleted.
                removedTask.notifyFinished()
            }

            1 -> {
                val owner: ChatbotMessageBaseHolder = this.target as ChatbotMessageBaseHolder
                owner.refreshSuggestions()
            }

            2 -> {
                val textures = IntArray(1)
                val registrar = this.target as GpuBitmapHolder
                textures[0] = registrar.textureId
                // Deletes the single GL texture and then resets the id to -1 to mark it as
                // released.
                GLES20.glDeleteTextures(1, textures, 0)
                // This must run on the thread that owns the GL context, or the texture is not
                // freed.
                registrar.textureId = -1
            }

            3 -> {
                val fragment = this.target as MyQrCodeFragment
                // Saving may throw SecurityException when storage access is restricted.
                try {
                    val imageSaved: Boolean = fragment.saveQrCodeImageToGallery()
                    if (imageSaved) {
                        fragment.runOnUiThread(QrCodeRunnable(fragment, 3))
                    } else {
                        fragment.runOnUiThread(AvatarRunnable(fragment, 5))
                    }
                } catch (ex: SecurityException) {
                    UiLog.error(fragment.logTag, "shareQRCode", "Failed to save QRCode image: " + ex.message)
                    // On API 29 and later a recoverable exception lets the user grant access; if
                    // the request is not handled, the failure path runs.
                    if ((FragmentUtils.isSdkAtLeast(29)) && (ex is RecoverableSecurityException)) {
                        val recoverableExceptionHandled: Boolean = AudioFocusHelper.requestRecoverableAccess(ex, fragment, 2)
                        if (!recoverableExceptionHandled) {
                            fragment.runOnUiThread(AvatarRunnable(fragment, 5))
                        }
                    } else {
                        UiLog.reportAssertException(IllegalStateException("Security exception thrown: " + ex.message))
                    }
                }
            }

            4 -> {
                // Timing is measured only to log how long the insert took.
                val startTime = System.currentTimeMillis()
                val container: StickerPackageContainer = this.target as StickerPackageContainer
                val dbStickerPackage: DBStickerPackage = StickerPackageMapper.toDBStickerPackage(container)
                WmcDatabase.getInstance().getLinkDao().insert(dbStickerPackage)
                UiLog.trace(
                    "StickerCache",
                    "cachePackage.runnable",
                    "cachePackage (" + container.id + "). Operation completed. Time spent: " + (System.currentTimeMillis() - startTime)
                )
            }

            5 -> {
                val dialog: WmcDialogFragment2 = this.target as WmcDialogFragment2
                dialog.loadThumbnail(
                    StickerUtils.getThumbnailPathOrOriginal(
                        (dialog.getItem() as OverlayStickerPreview).sticker.packageId,
                        (dialog.getItem() as OverlayStickerPreview).sticker.storePath
                    ), null
                )
            }

            6 -> {
                val reloadTask: UnreadCounterManagerImpl = this.target as UnreadCounterManagerImpl
                reloadTask.reloadCounts()
            }

            else -> {
                val activity: WebviewActivity = this.target as WebviewActivity
                // Loads the stored HTML with a bare http base URL and explicit UTF-8 so relative
                // links resolve and the text decodes correctly.
                activity.webView.loadDataWithBaseURL(
                    "http://", activity.htmlContent,
                    "text/html; charset=utf-8", "UTF-8",
                    null
                )
            }
        }
    }
}
