package unnamed

import android.content.Context
import android.hardware.Camera
import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI
import java.io.File
import java.io.IOException

/**
 * Tile lists of the photo and background overlay sheets, and the status picker of the profile
 * screens.
 */
object OverlaySheetUtils {

    /**
     * Asset folder of the stock profile pictures offered as tiles.
     */
    const val profileAssetsDir = "avatars"

    /**
     * Camera (when the device has one), gallery, "none" when the chat has its own background, then
     * one tile per bundled background.
     */
    @JvmStatic
    fun getChatBackgroundTiles(context: Context?, uri: URI?): ArrayList<OverlayTile> {
        val tiles = ArrayList<OverlayTile>()
        addPickerTiles(tiles)
        if (uri != null && BackgroundUtils.getBackgroundFile(uri.username).exists()) {
            tiles.add(OverlayTile("com.lanretix.android.cmail.NONE", TypedBundle(Bundle())))
        }
        addAssetTiles(context, BackgroundAssets.backgroundTilesDir, tiles, "getChatBackgroundTiles")
        return tiles
    }

    /**
     * Camera (when the device has one), gallery, "none" when a picture is set, then one tile per
     * stock profile picture.
     */
    @JvmStatic
    fun getMyProfileTiles(context: Context?, hasAvatar: Boolean): ArrayList<OverlayTile> {
        val tiles = ArrayList<OverlayTile>()
        addPickerTiles(tiles)
        if (hasAvatar) {
            tiles.add(OverlayTile("com.lanretix.android.cmail.NONE", TypedBundle(Bundle())))
        }
        addAssetTiles(context, profileAssetsDir, tiles, "getMyProfileTiles")
        return tiles
    }

    private fun addPickerTiles(tiles: ArrayList<OverlayTile>) {
        if (Camera.getNumberOfCameras() > 0) {
            tiles.add(OverlayTile("com.lanretix.android.cmail.CAMERA", TypedBundle(Bundle())))
        }
        tiles.add(OverlayTile("com.lanretix.android.cmail.GALLERY", TypedBundle(Bundle())))
    }

    private fun addAssetTiles(context: Context?, dir: String, tiles: ArrayList<OverlayTile>, method: String) {
        val names = try {
            context?.assets?.list(dir)
        } catch (e: IOException) {
            UiLog.warn("WMCOverlaySheetUtils", method, "Path from assets is not valid.")
            null
        } ?: return
        for (name in names) {
            val data = TypedBundle(Bundle())
            data.putSerializable("com.lanretix.android.cmail.ASSET_PATH", "$dir${File.separator}$name")
            tiles.add(OverlayTile("com.lanretix.android.cmail.ASSET", data))
        }
    }

    /**
     * Opens the availability picker of a profile screen; the status can only be published with a
     * valid provisioning.
     */
    fun onStatusContainerClick(fragment: ProfileEditFragment, availability: Int, statusMessage: String?, isValidProvisioning: Boolean) {
        if (!isValidProvisioning) {
            UiLog.warn("WMCOverlaySheetUtils", "onStatusContainerClick", "Invalid provisioning, status not editable")
            return
        }
        UiLog.debug("WMCOverlaySheetUtils", "onStatusContainerClick", "availability=$availability, status=$statusMessage")
        val statusContainer = fragment.view?.findViewById<View>(R.id.rl_status_container) ?: return
        ActionClickListener2(fragment, 0).onClick(statusContainer)
    }
}
