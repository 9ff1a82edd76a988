/*
 * Type 0 builds the call transfer dialog from the given calls. It renders each call's avatar
 * synchronously, then posts the finished dialog to an EventRunnable of kind 2 on the UI thread.
 * Any other type reports a failed device disable or logout and refreshes that device's row. What
 * sortKey and items hold depends on type: an AvatarSize and a list of calls for type 0, or an
 * action name and a DeviceEntry otherwise.
 */
package unnamed

import android.os.Bundle
import android.widget.Toast
import com.lanretix.android.cmail.R
import java.util.UUID

/**
 * Builds the call transfer dialog or reports a failed device operation, chosen by [type].
 */
class DialogRunnable(
    @JvmField val fragment: ResultForwardingFragment,
    @JvmField val sortKey: Any?,
    @JvmField val items: Any,
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        when(type) {
            0 -> {
                val fragment = this.fragment as CallsOngoingActionsFragment

                // Empty dialog setup
                val extras = TypedBundle(Bundle())
                val positiveExtras = TypedBundle(Bundle())
                val actions = ArrayList<WmcDialogAction>()
                val options = ArrayList<ChatOption>()
                val dialogTitle = R.string.call_transfer_title.toString()
                // The dialog starts with an empty message and no actions; only the options added
                // below fill it.
                val config = WMCDialog(
                    "com.lanretix.android.cmail.CALLS_TRANSFER_CALL_TO", true, true, false, dialogTitle, "", false,
                    actions, options, extras, positiveExtras, null, null
                )

                // One option per call, with its name and avatar
                for (call in this.items as List<Call2>) {
                    val requestBuilder = AvatarRequest.AvatarRequestBuilder()
                    // The same size is used for the avatar request and for turning the drawable
                    // into a bitmap.
                    val size = sortKey as AvatarSize
                    requestBuilder.size = size
                    requestBuilder.shape = ContactAvatarLoader.avatarStyleFor(call.getUri(), true)
                    AvatarShape.fromFlags(R.attr.calls_avatar_style)
                    val avatarRequest = AvatarRequest(requestBuilder)
                    // The loader is chosen per call from the AvatarLoader flags: the default
                    // loader when avatars are disabled, the bitmap loader when that flag is set,
                    // and the controller otherwise.
                    val renderer: IAvatarController = if (!AvatarLoader.enabled) {
                        DefaultAvatarLoader()
                    } else if (AvatarLoader.useBitmapLoader) {
                        AvatarBitmapLoader()
                    } else {
                        AvatarController()
                    }
                    // The avatar is loaded synchronously, so each option already has its bitmap
                    // when the dialog is posted.
                    val bitmap = BitmapUtils.getBitmapFromDrawable(renderer.loadAvatarSync(avatarRequest), size)
                    val title = ActionRouter.describeCall(call)
                    val peerExtras = TypedBundle(Bundle())
                    peerExtras.putParcelable("com.lanretix.android.cmail.CALL_PEER", call.getPeer())
                    // Each option gets a random UUID tag, so two calls with the same title still
                    // get distinct options. The peer travels in the option's extras.
                    val item = OverlaySheetBuilder(UUID.randomUUID().toString())
                    item.setTitle(title)
                    item.icon = bitmap
                    item.extras = peerExtras
                    config.addOption(item)
                }

                // The dialog is posted once, after the loop, so it appears with every call option.
                fragment.runOnUiThread(EventRunnable(2, fragment, config))
            }
            else -> {
                (fragment as DeviceManagementFragment).run {
                    // Only "Disable" and "Logout" show a toast. Any other value or null only
                    // refreshes the row.
                    when (this@DialogRunnable.sortKey as String?) {
                        "Disable" -> Toast.makeText(
                            this.context,
                            R.string.settings_device_deactivate_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                        "Logout" -> Toast.makeText(
                            this.context,
                            R.string.settings_device_logout_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Update the device entry in the list
                    this.adapter.run {
                        // The row is rebuilt from the entry. If the device is not listed, the
                        // position is -1 and the list is left unchanged.
                        val device: DeviceItem = DeviceItemFactory.getDeviceNameLabel(this@DialogRunnable.items as DeviceEntry)
                        val position = indexOfDevice(device.id)
                        if (position != -1) {
                            this.devices.set(position, device)
                            notifyItemChangedSafely(position)
                        }
                    }
                }
            }
        }
    }

}
