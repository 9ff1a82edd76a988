package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import com.lanretix.android.cmail.storage.StorageManager
import com.calmetra.wmc.imagelibrary.components.DrawArea
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction.Type
import com.dortatra.wcl.sdk.filestore.FileStorePath

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Makes the final snapshot of a shared sketch or shared map session that just ended, from the
 * actions the enriched-calling API loaded for it, and hands the snapshot path back to the API so
 * the history entry of the session shows it (getFinalSnapshotPath).
 */
class SharedModuleActionsRunnable(
    private val sharedModuleId: Int,
    private val actions: List<EnrichedCallingSharedModuleAction>
) : Runnable {

    override fun run() {
        // Only a shared map sends positions, bounds and markers; a session without any of them is
        // a shared sketch (drawings, background colors, images and undos).
        if (isSharedMap()) {
            // A map snapshot needs the map tiles of a live map view, which a background task does
            // not have; the map keeps no final snapshot path.
            UiLog.warn(
                "SharedSketchAndMapManager", "onSharedMapStateChanged",
                "No live map for the snapshot of shared map $sharedModuleId, snapshot not created"
            )
            return
        }

        val size = SharedSketchUtils.getSnapshotSize()
        // The size comes from the display of the current activity; without one it is not valid.
        if (size <= 0) {
            UiLog.error(
                "SharedSketchAndMapManager", "onSharedMapStateChanged",
                "Invalid snapshot size=$size for shared sketch $sharedModuleId"
            )
            return
        }

        val snapshot = drawSnapshot(size)
        val path = saveSnapshot(snapshot)
        snapshot.recycle()
        if (path == null) {
            return
        }
        UiLog.debug(
            "SharedSketchAndMapManager", "onSharedMapStateChanged",
            "Shared sketch $sharedModuleId snapshot saved to " + DebugStrings.fileStorePathToString(path)
        )
        FeatureCheck.getEnrichedCallingApi().setSharedSketchFinalSnapshotPath(sharedModuleId, path)
    }

    private fun isSharedMap(): Boolean {
        for (action in actions) {
            when (action.type) {
                Type.TYPE_MAP_REMOVE, Type.TYPE_MAP_USER, Type.TYPE_MAP_BOUNDS, Type.TYPE_MAP_MARKER -> return true
                else -> {}
            }
        }
        return false
    }

    /**
     * Draws the actions on a square draw area of the snapshot size, the same way the shared sketch
     * screen redraws its area, and returns what the area shows.
     */
    private fun drawSnapshot(size: Int): Bitmap {
        val drawArea = DrawArea(COMLibApp.getContext())
        // The sketch starts on the default background until a background color or image action
        // replaces it.
        drawArea.setBackgroundColor(SharedActionIds.DEFAULT_BACKGROUND_COLOR)
        drawArea.measure(
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        )
        // Layout gives the area its size, so the normalized points of the drawings scale to it.
        drawArea.layout(0, 0, size, size)
        SharedSketchUtils.drawActions(drawArea, actions, false)

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawArea.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Writes the snapshot as a PNG in the shared sketch and map folder; null when it can't be
     * written.
     */
    private fun saveSnapshot(snapshot: Bitmap): FileStorePath? {
        val folder = StorageManager.getInstance().getSharedSketchAndMapPath()
        // The time keeps names unique, so an image viewer never shows an older file of the same
        // name.
        val file = File(folder, "SharedSketch_" + sharedModuleId + "_" + System.currentTimeMillis() + ".png")
        val path = FileStorePath(file.absolutePath, FileStorePath.View.ORIGINAL)
        var out: FileOutputStream? = null
        var saved = false
        try {
            out = FileStoreUtils.openOutputStream(path)
            // Quality 100 is ignored for PNG, which is lossless.
            if (!snapshot.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                UiLog.error("SharedSketchAndMapManager", "onSharedMapStateChanged", "Unable to encode the snapshot of shared sketch $sharedModuleId")
            } else {
                saved = true
            }
        } catch (e: IOException) {
            UiLog.error("SharedSketchAndMapManager", "onSharedMapStateChanged", "Unable to save the snapshot of shared sketch $sharedModuleId: " + e.message)
        } finally {
            AppUtils.closeQuietly(out)
        }
        // A half written file is not left behind.
        if (!saved) {
            FileStoreUtils.deleteFile(path)
            return null
        }
        return path
    }
}
