/*
 * Builds the list of background choices and shows them in a selection sheet. Tiles are added in a
 * fixed order: camera, gallery, "none", then one tile per file under the background asset
 * directory, each asset tile carrying its full asset path in its bundle. The finished list goes
 * into a PayloadHolder, which becomes the sheet's type before the sheet is shown on the given
 * fragment.
 */
package unnamed

import android.content.Context
import android.hardware.Camera
import android.os.Bundle
import java.io.File
import java.io.IOException

class BackgroundSelectSheet : CustomRequest.MenuAction() {

    override fun handle(fragment: ResultForwardingFragment) {
        // The !! throws if the fragment has no context.
        val context: Context = fragment.context!!
        val categoryPath: String = BackgroundAssets.backgroundTilesDir
        val tiles = ArrayList<OverlayTile>()
        // The camera tile is skipped on devices that report no cameras.
        if (Camera.getNumberOfCameras() > 0) {
            val dialogBundle = TypedBundle(Bundle())
            tiles.add(OverlayTile("com.lanretix.android.cmail.CAMERA", dialogBundle))
        }
        val dialogBundle2 = TypedBundle(Bundle())
        tiles.add(OverlayTile("com.lanretix.android.cmail.GALLERY", dialogBundle2))
        // The "none" tile is only offered when a default background file is present
        val defaultBackground = BackgroundUtils.getBackgroundFile("default_background")
        if (defaultBackground.exists()) {
            val dialogBundle3 = TypedBundle(Bundle())
            tiles.add(OverlayTile("com.lanretix.android.cmail.NONE", dialogBundle3))
        }
        try {
            val assetManager = context.assets
            val assetFileList = assetManager.list(categoryPath)
            if (assetFileList != null) {
                val builder = StringBuilder()
                builder.append(categoryPath)
                val str = File.separator
                builder.append(str)
                // With a categoryPath of "tiles", this yields "tiles/", so a file "a.png" is
                // stored as "tiles/a.png".
                val assetBasePath = builder.toString()
                for (fileName in assetFileList) {
                    val dialogBundle4 = TypedBundle(Bundle())
                    dialogBundle4.putSerializable(
                        "com.lanretix.android.cmail.ASSET_PATH",
                        assetBasePath + fileName
                    )
                    tiles.add(OverlayTile("com.lanretix.android.cmail.ASSET", dialogBundle4))
                }
            }
        } catch (e: IOException) {
            // Only the asset tiles are lost on failure; the sheet still shows the tiles added
            // before.
            UiLog.warn("WMCOverlaySheetUtils", "getSettingsBackgroundTiles", "Background path from assets is not valid.")
        }
        val request = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_BACKGROUND")
        val item = PayloadHolder()
        item.items = tiles
        request.setSheetType(item)
        request.show(fragment)
    }
}
