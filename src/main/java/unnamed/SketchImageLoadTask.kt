package unnamed

import android.graphics.Bitmap
import android.os.AsyncTask
import androidx.core.content.ContextCompat
import com.calmetra.wmc.imagelibrary.gpuimage.GPUImageView
import com.lanretix.android.cmail.R
import java.lang.ref.WeakReference

/**
 * Loads the selfie sticker editor's canvas image into its GPU view: an image of the scaled canvas
 * size (controller.scaledSize, set by setupEditor) in the theme's empty background colour, the
 * same colour the view is cleared with before. The image is made in the background; when it is
 * set, the "processing image" dialog that setupEditor shows is dismissed.
 *
 * One task runs at a time: while one runs ([taskRunning]), the fragment leaves the next one in
 * [nextTask] (a recreated editor replaces the one queued before), and the running task starts it
 * when it ends.
 */
class SketchImageLoadTask(
    fragment: SelfieStickerFragment,
    val controller: SketchEditorState,
    gpuImageView: GPUImageView
) : AsyncTask<Void, Void, Bitmap?>() {

    val fragmentRef = WeakReference(fragment)
    val gpuImageViewRef = WeakReference(gpuImageView)
    val backgroundColor: Int = ContextCompat.getColor(
        fragment.requireContext(),
        AttributeManager.INSTANCE.getResourceId(R.attr.selfieStickerFragmentEmptyBackgroundColor)
    )

    override fun onPreExecute() {
        taskRunning = true
    }

    override fun doInBackground(vararg params: Void?): Bitmap? {
        val size = controller.scaledSize
        if (size == null || size.width <= 0 || size.height <= 0) {
            UiLog.warn("BitmapTaskLoad", "doInBackground", "No canvas size. size=$size")
            return null
        }
        return try {
            Bitmap.createBitmap(size.width, size.height, Bitmap.Config.RGB_565).apply {
                eraseColor(backgroundColor)
            }
        } catch (e: OutOfMemoryError) {
            UiLog.error("BitmapTaskLoad", "doInBackground", "Could not create the canvas image. ${e.message}")
            null
        }
    }

    override fun onPostExecute(result: Bitmap?) {
        val fragment = fragmentRef.get()
        if (fragment != null && FragmentUtils.isFragmentAlive(fragment)) {
            val gpuImageView = gpuImageViewRef.get()
            if (result != null && gpuImageView != null) {
                gpuImageView.setImage(result)
            }
            WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.SKETCH_PROCESSING_IMAGE")
        }
        startNext()
    }

    override fun onCancelled(result: Bitmap?) {
        startNext()
    }

    /**
     * Ends this task's turn and starts the queued one, if any.
     */
    fun startNext() {
        taskRunning = false
        val next = nextTask
        nextTask = null
        UiLog.debug("BitmapTaskLoad", "startNext", "next task is null:${next == null}")
        next?.execute()
    }

    companion object {
        /** True from the start of a task until it ends. */
        @JvmField
        var taskRunning = false

        /** Task to run when the running one ends. */
        @JvmField
        var nextTask: SketchImageLoadTask? = null
    }
}
