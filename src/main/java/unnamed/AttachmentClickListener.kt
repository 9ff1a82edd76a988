/*
 * Handles a click in one of two modes chosen by kind. Kind 0 opens a preview of the file shared in
 * an outgoing snapshot message. Any other value builds the photo choices for a group chat picture
 * and shows them in an overlay sheet. Target is cast to the type each mode expects, so a kind that
 * does not match its target throws ClassCastException on click.
 */
package unnamed

import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lanretix.android.cmail.chats.ui.messages.EnrichedCallingSnapshotOutgoingMessage
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import java.io.File
import java.io.IOException

class AttachmentClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val outgoing = target as EnrichedCallingSnapshotOutgoingMessage
                // The peer and id passed to the preview come from the shared-module data inside
                // this message's history entry.
                val historyEntry = outgoing.historyEntry as HistoryEntryData<*>
                val shareData =
                    historyEntry.data as EnrichedCallingSharedModuleData
                FileActions.openPreviewActivity(
                    outgoing.chatContext,
                    shareData.peer,
                    shareData.id,
                    524288,
                    14
                )
            }
            else -> {
                val sheet = target as NewGroupChatFragment
                val avatar = sheet.avatarPath
                // An avatar counts as present only when its path is non-empty, and only then is
                // the NONE tile offered.
                val hasAvatar = avatar != null && !TextUtils.isEmpty(avatar.path)
                // Throws if the fragment is no longer attached to a context.
                val context = sheet.context!!

                val tiles = ArrayList<OverlayTile>()
                // The camera tile is added only when the device reports at least one camera, while
                // gallery and sketch always follow. Tile order is therefore camera, gallery,
                // sketch, none, then assets.
                if (Camera.getNumberOfCameras() > 0) {
                    val loc = TypedBundle(Bundle())
                    tiles.add(OverlayTile("com.lanretix.android.cmail.CAMERA", loc))
                }

                val gallery = TypedBundle(Bundle())
                tiles.add(OverlayTile("com.lanretix.android.cmail.GALLERY", gallery))
                val sketch = TypedBundle(Bundle())
                tiles.add(OverlayTile("com.lanretix.android.cmail.SKETCH", sketch))
                if (hasAvatar) {
                    val none = TypedBundle(Bundle())
                    tiles.add(OverlayTile("com.lanretix.android.cmail.NONE", none))
                }
                try {
                    val assetManager = context.assets
                    val dir = OverlaySheetUtils.profileAssetsDir
                    val list = assetManager.list(dir)
                    if (list != null) {
                        for (name in list) {
                            val item = TypedBundle(Bundle())
                            // Each asset tile carries its path joined with the platform separator,
                            // so directory d and file a.png give d/a.png.
                            item.putSerializable(
                                "com.lanretix.android.cmail.ASSET_PATH",
                                "$dir${File.separator}$name"
                            )
                            tiles.add(OverlayTile("com.lanretix.android.cmail.ASSET", item))
                        }
                    }
                } catch (ignored: IOException) {
                    // If the asset directory cannot be listed, the fixed tiles built so far are
                    // still shown.
                    UiLog.warn(
                        "WMCOverlaySheetUtils",
                        "getGroupChatTiles",
                        "Profile path from assets is not valid."
                    )
                }

                // The sheet is looked up by its overlay id and is given the whole tile list before
                // it is shown over the fragment.
                val sheetObj =
                    OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_PHOTO")
                val payload = PayloadHolder()
                payload.items = tiles
                sheetObj.setSheetType(payload)
                sheetObj.show(sheet)
            }
        }
    }
}
