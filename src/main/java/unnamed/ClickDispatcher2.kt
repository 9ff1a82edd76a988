/*
 * Serves as one click listener for several screens: i chooses the action, and obj is cast to the
 * screen that action needs. With 0 it opens or raises the video quality dialog of a
 * CameraVideoFragment, with 1 it shares the location of a LocationFragment, and with 2 it handles
 * a row click in a scheduled messages list. Any other value finishes the activity that hosts the
 * Fragment in obj; that fragment must be attached, since its activity is asserted non-null. Each
 * branch returns after its work, so one click runs one action.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.schedulemessages.ui.EditScheduledMessageActivity
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraFragment
import com.lanretix.android.cmail.media.camera.CameraUtils
import com.lanretix.android.cmail.media.camera.CameraVideoFragment
import com.lanretix.android.cmail.media.camera.VideoCamera
import com.lanretix.android.cmail.settings.ui.SettingsListActivity
import com.lanretix.android.cmail.utils.DeviceUtils

class ClickDispatcher2(val obj: Any, val i: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (i) {
            0 -> {
                val fragment: CameraFragment<*> = obj as CameraVideoFragment
                // If a dialog with this tag is already on screen, it is brought to the front
                // instead of stacking a second copy.
                if (WmcDialogHelper.isDialogVisible(
                        fragment,
                        "com.lanretix.android.cmail.CAMERA_SELECT_VIDEO_QUALITY"
                    )
                ) {
                    WmcDialogHelper.bringToFront(
                        fragment,
                        "com.lanretix.android.cmail.CAMERA_SELECT_VIDEO_QUALITY"
                    )
                    return
                } else {
                    val k = TypedBundle(Bundle())
                    // The dialog starts with empty action and option lists, and the quality
                    // options are added below before it is shown.
                    val qg: WMCDialog = WMCDialog(
                        "com.lanretix.android.cmail.CAMERA_SELECT_VIDEO_QUALITY",
                        true,
                        true,
                        false,
                        R.string.camera_video_quality.toString(), "",
                        false,
                        ArrayList<WmcDialogAction>(),
                        ArrayList<ChatOption>(), k, TypedBundle(Bundle()), null, null
                    )
                    // i2 and i3 are the theme's radio-on and radio-off drawables, and each
                    // option's background is set to one of them.
                    val i2: Int = AttributeManager.INSTANCE.getResourceId(R.attr.radioButtonOn)
                    val i3: Int = AttributeManager.INSTANCE.getResourceId(R.attr.radioButtonOff)
                    val videoCamera = fragment.camera as VideoCamera
                    // Only the option matching the current quality gets the "on" radio icon
                    var highIcon: Int = i3
                    var mediumIcon: Int = i3
                    var lowIcon: Int = i3
                    // The quality ordinal picks which option is marked on: 0 is high, 1 is medium
                    // and 2 is low. For example, ordinal 1 gives medium i2 and the other two i3,
                    // and any other ordinal leaves all three off.
                    when (videoCamera.videoQuality.ordinal) {
                        0 -> highIcon = i2
                        1 -> mediumIcon = i2
                        2 -> lowIcon = i2
                    }
                    // High and medium are offered only when the camera has a distinct video size
                    // for them. Low is always added, so the dialog always has at least one option.
                    if (CameraUtils.hasDistinctVideoSize(
                            CameraBase.VideoQuality.HIGH,
                            videoCamera.cameraId
                        )
                    ) {
                        val dialogOption =
                            OverlaySheetBuilder("com.lanretix.android.cmail.VIDEO_QUALITY_HIGH")
                        dialogOption.title = R.string.camera_video_quality_high.toString()
                        dialogOption.background = highIcon
                        qg.addOption(dialogOption)
                    }
                    if (CameraUtils.hasDistinctVideoSize(
                            CameraBase.VideoQuality.MEDIUM,
                            videoCamera.cameraId
                        )
                    ) {
                        val dialogOption2 =
                            OverlaySheetBuilder("com.lanretix.android.cmail.VIDEO_QUALITY_MEDIUM")
                        dialogOption2.title = R.string.camera_video_quality_medium.toString()
                        dialogOption2.background = mediumIcon
                        qg.addOption(dialogOption2)
                    }
                    val dialogOption3 =
                        OverlaySheetBuilder("com.lanretix.android.cmail.VIDEO_QUALITY_LOW")
                    dialogOption3.title = R.string.camera_video_quality_low.toString()
                    dialogOption3.background = lowIcon
                    qg.addOption(dialogOption3)
                    WmcDialogHelper.showDialog(fragment, qg)
                    return
                }
            }
            1 -> {
                (obj as LocationFragment).shareLocation()
                return
            }
            2 -> {
                val fragment2: ScheduledMessagesFragment =
                    (obj as ScheduledMessagesHolder).fragment as ScheduledMessagesFragment
                // In action mode a click toggles the row's selection; outside action mode the
                // click opens the message for editing.
                if (fragment2.actionModeHolder.isActionModeActive) {
                    val position = fragment2.recyclerView.getChildAdapterPosition(v)
                    // -1 is RecyclerView's no-position value, returned when the clicked view is
                    // not bound to an adapter position, so there is no entry to toggle.
                    if (position == -1) {
                        UiLog.error(fragment2.logTag, "toggleElement", "Invalid position found!")
                        return
                    }
                    val scheduledMessageEntry = fragment2.adapter.entries[position]
                    if (scheduledMessageEntry == null) {
                        LogHelper.debug(
                            position,
                            "Invalid entry found! Position= ",
                            fragment2.logTag,
                            "toggleElement"
                        )
                        return
                    }
                    val scheduledMessageEntryId = scheduledMessageEntry.historyId
                    // Selection is kept by historyId: clicking a selected row removes its id, and
                    // clicking an unselected row adds it.
                    if (fragment2.selectedIds.contains(scheduledMessageEntryId)) {
                        fragment2.selectedIds.remove(scheduledMessageEntryId)
                    } else {
                        fragment2.selectedIds.add(scheduledMessageEntryId)
                    }
                    // The row is redrawn so it shows its new selection state.
                    fragment2.adapter.notifyEntryChanged(position)
                    // Removing the last selected id ends action mode. Otherwise the title shows
                    // the count; for example, three selected ids format selected_items with 3.
                    if (fragment2.selectedIds.isEmpty()) {
                        fragment2.actionModeHolder.finishActionMode()
                        return
                    }
                    fragment2.actionModeHolder.setActionModeTitle(
                        fragment2.getString(
                            R.string.selected_items,
                            fragment2.selectedIds.size
                        )
                    )
                    return
                } else {
                    val i4: Int = fragment2.recyclerView.getChildAdapterPosition(v)
                    if (i4 == -1) {
                        UiLog.error(fragment2.logTag, "onClick", "Invalid position found!")
                        return
                    }
                    // A null entry at a valid position is logged, and the click is ignored.
                    val entry = fragment2.adapter.entries[i4] ?: return LogHelper.debug(
                        i4,
                        "Invalid entry found! Position= ",
                        fragment2.logTag,
                        "onClick"
                    )
                    TypingNotificationHelper.getSharedInstance()
                    val intent = Intent(fragment2.context, EditScheduledMessageActivity::class.java)
                    intent.putExtra(
                        "com.lanretix.android.cmail.intent.extra.EXTRA_SCHEDULED_MESSAGE_ENTRY",
                        entry
                    )
                    // On tablets the editor appears as EditScheduledMessageFragment inside the
                    // settings list screen, with the prepared intent handed to
                    // GuideDismissListener. On other devices the intent starts
                    // EditScheduledMessageActivity directly.
                    if (DeviceUtils.isTablet()) {
                        SettingsListActivity.showSettingFragment(
                            fragment2,
                            "EditScheduledMessageFragment",
                            GuideDismissListener(intent)
                        )
                        return
                    }
                    fragment2.startActivity(intent)
                    return
                }
            }
            else -> {
                (obj as Fragment).activity!!.finish()
            }
        }
    }
}
