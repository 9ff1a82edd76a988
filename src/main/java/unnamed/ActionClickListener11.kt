/*
 * Handles clicks for two different screens through one listener, and picks the branch by a kind
 * code that each public constructor fixes. Kind 0 serves the video button of an ongoing call. With
 * no current call it only logs. Otherwise it resets a visible upgrade wheel, shows a
 * camera-unavailable dialog, or starts video share once camera permission is held. Kind 1 serves a
 * tap on a link preview: it marks the item as loading and asks the links manager for its data. The
 * views sit in generic fields, and onClick casts them back according to kind.
 */
package unnamed

import android.hardware.Camera
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.chats.links.LinksManager
import com.lanretix.android.cmail.components.LoadingImageView
import com.dortatra.wcl.CallDefinitions
import com.calmetra.wmc.uicomponents.ProgressWheel

/**
 * The kind decides how onClick casts target, textView and imageView, so the kind must match the
 * constructor that set these fields. Any kind other than 0 is treated as a link preview.
 */
class ActionClickListener11 private constructor(
    val kind: Int,
    val target: Any?,
    val textView: TextView?,
    val imageView: ImageView?
) :
    View.OnClickListener {
    /**
     * Kind 0 keeps only two of the views: the progress wheel goes in textView and the video button
     * goes in imageView.
     */
    constructor(
        fragment: CallsOngoingControlFragment,
        videoUpgradeIcon: ProgressWheel?,
        videoButton: ImageView?,
        videoProfileManagerBlockingView2: LoadingImageView?,
        videoOngoingGroupInviteImage: ImageView?
    ) : this(0, fragment, videoUpgradeIcon, videoButton)

    /**
     * Kind 1 swaps the argument order: the status view goes to textView and the background image
     * goes to imageView.
     */
    constructor(
        linkPreviewItem: LinkPreviewItem<*>,
        backgroundImageView: ImageView?,
        statusView: TextView?
    ) : this(1, linkPreviewItem, statusView, backgroundImageView)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as CallsOngoingControlFragment
                val currentResumableCall: Call2? = CallActionHelper.getCurrentCall()
                // Without a current call the click ends after the warning.
                if (currentResumableCall == null) {
                    UiLog.warn(
                        fragment.logTag,
                        "setFragmentOnClickListeners.setOnClickListener",
                        "video button, call does not exist"
                    )
                    return
                }
                val videoUpgradeIcon = textView as ProgressWheel
                // While the upgrade wheel is visible, a click only resets it together with the
                // video button through resetVideoUpgradeView. That call requires imageView to be
                // non-null.
                if (videoUpgradeIcon.visibility == View.VISIBLE) {
                    CallsManager.getInstance()
                    currentResumableCall.getCallId()
                    CallsOngoingControlFragment.resetVideoUpgradeView(imageView!!, videoUpgradeIcon)
                } else if (!currentResumableCall.isVideoCall() && Camera.getNumberOfCameras() <= 0) {
                    // This is reached when the call is not yet a video call and Camera reports no
                    // cameras. The dialog built here has a single cancel action and no options.
                    val extras = TypedBundle(Bundle())
                    val actionExtras = TypedBundle(Bundle())
                    val actionList = ArrayList<WmcDialogAction>()
                    val options = ArrayList<ChatOption>()
                    val title = R.string.dialog_title_video_call.toString()
                    val text = R.string.call_camera_operation_fail.toString()
                    val negativeActionBuilder =
                        ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                    negativeActionBuilder.text = R.string.cancel.toString()
                    val negativeAction: WmcDialogAction = negativeActionBuilder.build()
                    actionList.add(negativeAction)
                    val contents =
                        WMCDialog(
                            "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_FOR_UPGRADE",
                            true,
                            true,
                            false,
                            title,
                            text,
                            false,
                            actionList,
                            options,
                            extras,
                            actionExtras,
                            null,
                            null
                        )
                    WmcDialogHelper.showDialog(
                        fragment,
                        contents
                    )
                } else {
                    // This is reached when the call is already a video call or a camera exists.
                    // Video share then starts either at once or after the camera permission is
                    // granted.
                    CallsManager.getInstance()
                    val callType = CallDefinitions.CallType.CALLTYPE_UNKNOWN
                    UiLog.debug(
                        fragment.logTag,
                        "setFragmentOnClickListeners.setOnClickListener", "Video Share button"
                    )
                    // Without camera permission the request is raised with code 58 and
                    // the video share starts once it is granted.
                    if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
                        PermissionUtils.requestPermissionsThen(
                            58,
                            fragment.activity,
                            Runnable { fragment.startVideoShare() },
                            "android.permission.CAMERA"
                        )
                        return
                    }
                    fragment.startVideoShare()
                }
            }
            else -> {
                // Every kind other than 0 lands here, so target must be a LinkPreviewItem.
                val item = target as LinkPreviewItem<*>
                val statusView = textView
                // mmsPart must be non-null. Its id is passed both to getEntryCount and to
                // setLoadState below.
                val loadState = item.mmsPart!!.id
                val status: Int = (LinksManager.getInstance() as LinksManager2)
                    .getEntryCount(item.historyEntry.historyId, loadState)
                // Only statuses 4 and 1 let the tap go on; any other count ends the click with no
                // change.
                if (status != 4 && status != 1) {
                    return
                }
                // Both the item and its two views are set to state 2 before loadLinksData is
                // called.
                item.setLoadState(2, loadState)
                LinkPreviewItem.applyTapToPreviewState(
                    imageView,
                    statusView,
                    2
                )
                // The load time is stamped just before all of the item's URLs are handed to
                // loadLinksData with the flag true.
                item.lastLoadTime = System.currentTimeMillis()
                (LinksManager.getInstance() as LinksManager2)
                    .loadLinksData(item.urls, true)
            }
        }
    }
}
