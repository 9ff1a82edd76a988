/*
 * Prepares chat background images: it derives a target size from the display, decodes and rotates
 * image files to that size, loads saved backgrounds through Glide, and stores bitmaps as managed
 * files. getBackgroundSize feeds both the worker-thread decode in getBackgroundBitmap and the size
 * check in setChatBackground, so a zero-sized display stops either path. setChatBackground runs on
 * the UI thread, may first show a scope dialog for a conversation, and then queues the actual
 * background handling as a priority-6 task that holds the fragment weakly. saveBackground runs on
 * a worker thread and writes through the file manager.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import java.io.File
import java.lang.ref.WeakReference

object BackgroundUtils {
    @JvmStatic
    @WorkerThread
    fun getBackgroundBitmap(activity: FragmentActivity?, imageFilePath: String): Bitmap? {
        // Stays null when the size is invalid, so callers must handle a null bitmap.
        var bm: Bitmap? = null
        val size: Point = BackgroundUtils.getBackgroundSize(activity)
        if (size.x > 0 && size.y > 0) {
            bm = BitmapUtils.decodeBitmapFromPath(size.x, size.y, imageFilePath)
            // Rotation comes after decoding, so the bitmap already bounded by size.x and size.y is
            // then turned to match the file's EXIF orientation.
            bm = BitmapUtils.applyExifRotation(-1, bm, imageFilePath)
        } else {
            UiLog.error("BackgroundUtils", "getBackgroundBitmap", "Invalid background size")
        }
        return bm
    }

    @JvmStatic
    fun getBackgroundSize(activity: FragmentActivity?): Point {
        val size: Point = DisplayUtils.getDeviceDisplaySize(activity)
        var width: Float = size.x.toFloat()
        var height: Float = size.y.toFloat()
        UiLog.debug("BackgroundUtils", "getBackgroundSize", "screen width: " + width + " screen height: " + height)

        // Downscale so that neither side exceeds 840
        if (size.x > 840 || size.y > 840) {
            UiLog.error("BackgroundUtils", "getBackgroundSize", "size is too big, calculate new background chat size")
            // One factor for both sides keeps the aspect ratio. For example, 1080x2340 gives
            // min(0.778, 0.359) = 0.359, so the result is about 387x840.
            val setSize = Math.min(840.0f / width, 840.0f / height)
            width = width * setSize
            height = height * setSize
        }

        // toInt truncates, so a scaled side can end a pixel below its exact float value.
        return Point(width.toInt(), height.toInt())
    }

    @JvmStatic
    fun getBackgroundFile(fileName: String): File {
        val filesDir: File = COMLibApp.getContext().filesDir
        // Backgrounds sit in a chat_backgrounds folder under the app's private files directory;
        // only the File path is built here and nothing is created on disk.
        return File(filesDir, TextHelper.concat("chat_backgrounds/", fileName))
    }

    @JvmStatic
    @UiThread
    fun setChatBackground(action: ResultForwardingFragment, filePath: String, uri: URI?, callback: BackgroundCallback) {
        // The scope dialog is offered only when a conversation URI is given; both choices carry
        // the same extras, so whichever is picked can read the file path and URI back.
        if (uri != null) {
            val extras: TypedBundle = TypedBundle(Bundle())
            extras.putSerializable("com.lanretix.android.cmail.FILE_PATH", filePath)
            extras.putSerializable("com.lanretix.android.cmail.URI", uri)

            val visibility: TypedBundle = TypedBundle(Bundle())
            val checkState: TypedBundle = TypedBundle(Bundle())

            val deferredResult: ArrayList<WmcDialogAction> = ArrayList()
            val choices: ArrayList<ChatOption> = ArrayList()

            val title: String = R.string.dialog_chat_set_background_for.toString()

            val builder: OverlaySheetBuilder = OverlaySheetBuilder("com.lanretix.android.cmail.BACKGROUND_CONVERSATION_ONLY")
            builder.title = R.string.dialog_chat_this_conversation_only.toString()
            builder.extras = extras
            choices.add(builder.build())

            val builder2 = OverlaySheetBuilder("com.lanretix.android.cmail.BACKGROUND_USE_DEFAULT")
            builder2.title = R.string.dialog_chat_default_background.toString()
            builder2.extras = extras
            choices.add(builder2.build())

            val dialog = WMCDialog("com.lanretix.android.cmail.CHAT_USE_DEFAULT_BACKGROUND", true, true, false, title, "", false, deferredResult, choices, visibility, checkState, null, null)
            WmcDialogHelper.showDialog(action, dialog)
        }
        // This part runs whether or not the dialog was shown, so the background is processed in
        // both cases.
        val size: Point = BackgroundUtils.getBackgroundSize(action.activity)
        if (size.x > 0 && size.y > 0) {
            val runnable = PresentationRunnable(action, filePath, callback, 0)

            val builder: WmcTask.TaskBuilder = WmcTask.TaskBuilder("BackgroundUtils" + ".handleNewChatBackground")
            // The weak reference keeps the queued task from holding the fragment alive while it
            // waits.
            builder.constraint = WeakFragmentHolder(WeakReference(action))
            builder.runnable = runnable
            builder.priority = 6
            SettingAction.submitTask(builder)
        } else {
            UiLog.error("BackgroundUtils", "handleNewChatBackground", "Invalid background size")
            // With no usable size the callback fails at once and no task is queued.
            callback.onFailed()
        }
    }

    @JvmStatic
    fun loadBackground(context: Context, path: String, callback: BackgroundCallback) {
        val requestManager: RequestManager = Glide.with(context)

        val opt: RequestBuilder<Bitmap> = requestManager.asBitmap()
        opt.transition(BitmapTransitionOptions.withCrossFade())

        // The signature from FileExistenceChecker keys Glide's cache, so a changed signature for
        // the same path forces a fresh load instead of reusing a cached bitmap.
        val obj = ObjectKey(FileExistenceChecker.getSignature(path))
        opt.signature(obj)

        opt.load(path)

        opt.into(
            object : SimpleTarget<Bitmap>() {
                // Failure is reported as a null bitmap through the same callback used for success.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.onBitmapLoaded(null)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback.onBitmapLoaded(resource as Bitmap)
                }
            })
    }

    @JvmStatic
    @WorkerThread
    fun saveBackground(bitmap: Bitmap, fileName: String): Boolean {
        val locator = FileLocatorHolder.getInstance()
        // An empty name is reported as an assertion but is not fatal: a millisecond timestamp with
        // a .tmp suffix is used instead.
        val name: String = if (TextUtils.isEmpty(fileName)) {
            UiLog.reportAssertException(IllegalStateException("Mandatory name flag is active but no name provided"))
            System.currentTimeMillis().toString() + ".tmp"
        } else {
            fileName
        }
        // The MIME type is derived from the chosen name, so the fallback .tmp name gets its own
        // type.
        val mediaType: MediaType = MediaTypeUtils.toMediaType(MediaTypeUtils.parseContentType(name))
        val obj: FileInfo = FileInfo()
        obj.fileName = name
        obj.mimeType = mediaType.toString()
        obj.purpose = 8
        obj.flags = 2
        obj.reuseExisting = true
        val fileId: String = (locator as FileManagerImpl).obtainFile(obj)
        // An empty file id means the file manager supplied no file, so nothing is written and
        // false is returned.
        if (fileId.isEmpty()) {
            LogHelper.error(fileName, "Failed to create file. fileName=", "BackgroundUtils", "saveBackground")
            return false
        }
        // The result is whatever the store call reports for this file id.
        return BitmapUtils.storeBitmapToFileId(bitmap, fileId, 1, 75)
    }
}
