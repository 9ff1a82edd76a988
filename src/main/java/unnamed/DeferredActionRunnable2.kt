/*
 * Runs one deferred UI action chosen by kind, casting payload to the type that branch needs. Kind
 * 0 shows the unsupported-characters dialog, and kind 1 shows a short error snackbar on the given
 * activity. Kind 2 checks whether a preview page's file can actually be opened and stores the
 * result on the page. Kind 3 subscribes a listener to both the delete and the edit callback lists
 * of the scheduled messages manager. Any other kind builds a submenu's items. A payload of the
 * wrong type for its kind makes the cast throw.
 */
package unnamed

import android.app.Activity
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.ParcelFileDescriptor
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.filestore.FileStore
import java.io.File

/**
 * kind picks the branch in run, and payload must have the type that branch casts to.
 */
class DeferredActionRunnable2(
    val payload: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        val value = payload
        when (kind) {
            0 -> {
                ChatUtils.showUnsupportedCharsDialog(value as ChatUtils.OperationCallback)
                return
            }
            1 -> {
                val activity = value as Activity
                // The snackbar is shown only while some activity is current, but it is anchored to
                // the content view of the passed activity; -1 is Snackbar.LENGTH_SHORT.
                if (BaseActivity.currentActivity != null) {
                    Snackbar.make(
                        activity.findViewById(android.R.id.content),
                        R.string.chat_open_file_error,
                        -1,
                    ).show()
                }
                return
            }
            2 -> {
                val page = value as MediaExchangePreviewPage
                // Stays true when the file is missing or its media can't be opened.
                var error = true
                val pageEntry = page.pageEntry
                // Incoming entries skip the existence check, while any other entry must have its
                // file present.
                if (
                    pageEntry.incoming ||
                    FileExistenceChecker.exists(
                        pageEntry.fullPath,
                        pageEntry.transferInfo,
                        false,
                    )
                ) {
                    val entry2 = page.pageEntry
                    val path = FileStore.fullpath(entry2.filePath)
                    val fileName = File(path).name
                    val mediaType = entry2.mediaType
                    // Because && binds tighter than ||, images pass this test only when not ending
                    // in .psd; a file that passes none of the three tests counts as no error.
                    if (MediaTypeUtils.isMediaFileName(fileName) ||
                        MediaTypeUtils.isImage(mediaType) &&
                            !AppUtils.endsWithAnyIgnoreCase(fileName, ".psd") ||
                        MediaTypeUtils.isSupportedFileName(fileName)
                    ) {
                        val fileId = (FileLocatorHolder.getInstance() as FileManagerImpl)
                            .getFileId(path)
                        // An empty file id leaves error true.
                        if (fileId.isNotEmpty()) {
                            if (MediaTypeUtils.isPlayable(mediaType)) {
                                val fileUri = FileAccess.instance.getUri(fileId)
                                if (fileUri != null) {
                                    if (WmcApplication.debuggable) {
                                    }
                                    // MediaPlayer.create returns null when the media can't be
                                    // prepared; the player is released at once because it is only
                                    // a probe.
                                    val mediaPlayer = MediaPlayer.create(
                                        COMLibApp.getContext(),
                                        fileUri,
                                    )
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release()
                                        error = false
                                    }
                                }
                            } else if (
                                !FileStoreUtils.isRemote(entry2.filePath) &&
                                MediaTypeUtils.isImage(mediaType)
                            ) {
                                val fileDescriptor = FileAccess.instance.openFileDescriptor(
                                    ParcelFileDescriptor.MODE_READ_ONLY,
                                    fileId,
                                )
                                if (fileDescriptor != null) {
                                    // The decoded bitmap is only tested for null, and the
                                    // descriptor is closed before that test.
                                    val options =
                                        BitmapFactory.decodeFileDescriptor(
                                            fileDescriptor.getFileDescriptor()
                                        )
                                    AppUtils.closeQuietly(fileDescriptor)
                                    if (options != null) {
                                        error = false
                                    }
                                }
                            } else {
                                error = false
                            }
                        }
                    } else {
                        error = false
                    }
                }
                // page.initialized receives the error flag, so true here means the file could not
                // be opened.
                page.initialized = error
                // The UI follow-up is posted only when the parent fragment is a
                // MediaExchangePreviewFragment.
                if (page.parentFragment is MediaExchangePreviewFragment) {
                    page.runOnUiThread(ActionRunnable15(page, 4))
                    return
                }
                return
            }
            3 -> {
                val listener = value as ScheduledMessageListener
                val copyOnWriteArrayList = (ScheduleMessagesManager.getInstance() as
                    ScheduledMessagesLoader).deleteCallbacks
                // Each list is checked on its own, so a listener already in one list is still
                // added to the other; a duplicate only logs a warning.
                if (copyOnWriteArrayList.contains(listener)) {
                    UiLog.warn(
                        "ScheduleMessagesManagerImpl",
                        "subscribeDeleteScheduledMessageCallbacks",
                        "Avoid subscribe the same callback! Callback=" + listener,
                    )
                } else {
                    copyOnWriteArrayList.add(listener)
                }
                val copyOnWriteArrayList2 = (ScheduleMessagesManager.getInstance() as
                    ScheduledMessagesLoader).editCallbacks
                if (copyOnWriteArrayList2.contains(listener)) {
                    UiLog.warn(
                        "ScheduleMessagesManagerImpl",
                        "subscribeEditScheduledMessageCallbacks",
                        "Avoid subscribe the same callback! Callback=" + listener,
                    )
                } else {
                    copyOnWriteArrayList2.add(listener)
                }
                return
            }
            else -> {}
        }
        (value as SubmenuFragment).buildMenuItems()
    }
}
