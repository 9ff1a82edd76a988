/*
 * Dispatches a click to one of several screens, chosen by the action code given at construction:
 * target is cast to the type that code expects and one step runs on it. Codes 0 to 5 each have
 * their own branch, and every other value falls to the shared-map branch. A target whose type does
 * not match its code fails with a cast exception only when the click happens.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import java.util.concurrent.TimeUnit

/**
 * target is held as Any? so one listener class serves every screen; keeping target and action
 * paired correctly is up to whoever constructs it.
 */
class ClickHandler(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Code 0 closes the search of an image search fragment; the !! throws if target is
            // null.
            0 -> (target as BaseImageSearchFragment<*, *>?)!!.closeSearch()
            1 -> {
                val dialerFragment = target as DialerFragment
                SoftKeyboardUtils.hideKeyboard(v)
                // In portrait, or on any tablet, the keypad slides in; only a phone in landscape
                // slides it out instead.
                if (DisplayUtils.isDevicePortrait(dialerFragment.context) || DeviceUtils.isTablet()) {
                    ViewUtils.slideInVertical(dialerFragment.keypadContainer)
                } else {
                    ViewUtils.slideOutVertical(dialerFragment.keypadContainer, true, true)
                }
            }
            2 -> {
                val deviceManagementFragment = target as DeviceManagementFragment?
                deviceManagementFragment!!.activity!!.finish()
            }
            // Code 3 builds a dialog of preset delays followed by a custom-date option and shows
            // it over the forwarding fragment.
            3 -> {
                // The screen that schedules: a chat or the composer (the send button's long press).
                val editScheduledMessageFragment = target as ResultForwardingFragment?

                // show dialog
                val additionalParams = Bundle()
                val additionalData = TypedBundle(additionalParams)
                val extrasBundle = Bundle()
                val extras = TypedBundle(extrasBundle)
                val options = ArrayList<ChatOption>()
                val title = R.string.schedule_messages_send_message_in_dialog_title.toString()
                val dialog = WMCDialog("com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_SEND_MESSAGE_IN", true, true, false, title, "", false, ArrayList(), options, additionalData, extras, null, null)
                // Presets are minute counts separated by pipes; each becomes one option whose
                // extras carry the raw preset string.
                val presets = "30|60|360"
                for (preset in presets.split("\\|".toRegex()).toTypedArray()) {
                    val duration = preset.toLong()
                    // HOURS.convert truncates, so 30 minutes gives 0 hours, 60 gives 1 and 360
                    // gives 6.
                    val durationInHours = TimeUnit.HOURS.convert(duration, TimeUnit.MINUTES)
                    // Under an hour the label uses the minutes plural (30 gives 30); a whole
                    // number of hours uses the hours plural (60 gives 1, 360 gives 6); any other
                    // value, such as 90 minutes, is formatted from its seconds (5400).
                    val optionName =
                            if (durationInHours == 0L) editScheduledMessageFragment!!.resources!!.getQuantityString(R.plurals.general_minutes_placeholder,
                                    duration.toInt(), duration.toString())
                            else if (duration - TimeUnit.MINUTES.convert(durationInHours, TimeUnit.HOURS) == 0L) editScheduledMessageFragment!!.resources!!.getQuantityString(R.plurals.general_hours_placeholder,
                                    durationInHours.toInt(), durationInHours.toString())
                            else DateFormatter.formatDuration(TimeUnit.SECONDS.convert(duration, TimeUnit.MINUTES).toInt(), true)
                    val optionParams = Bundle()
                    val optionData = TypedBundle(optionParams)
                    optionData.putSerializable("com.lanretix.android.cmail.TIME_OPTION", preset)
                    // Each preset gets a random UUID as its id, so presets are told apart only by
                    // the TIME_OPTION extra.
                    val option = OverlaySheetBuilder(java.util.UUID.randomUUID().toString())
                    option.setTitle(optionName)
                    option.extras = optionData
                    dialog.addOption(option)
                }

                // show custom time option
                val chooseOtherDateOption = OverlaySheetBuilder("com.lanretix.android.cmail.SCHEDULE_MESSAGE_CHOOSE_OTHER_DATE")
                chooseOtherDateOption.title = R.string.schedule_message_choose_other_date.toString()
                // The custom-date option has a fixed id and is added after the loop, so it is
                // always listed last.
                dialog.addOption(chooseOtherDateOption)
                WmcDialogHelper.showDialog(editScheduledMessageFragment, dialog)
            }
            4 -> {
                val provisioningActivity = target as ProvisioningLoginACSActivity
                provisioningActivity.confirmNumber()
            }
            5 -> {
                val settingManageSimCardsFragment = target as SettingManageSimCardsFragment?
                settingManageSimCardsFragment!!.activity!!.finish()
            }
            else -> {
                // Any other code puts the shared map back into drag mode and clears the selected
                // action before calling moveToNewBounds.
                val sharedMapFragment = target as SharedMapFragment
                sharedMapFragment.actionMode = SharedActionIds.ActionMode.DRAG
                sharedMapFragment.actionsLayout?.setActionSelected(SharedActionIds.NONE, false)
                sharedMapFragment.moveToNewBounds()
            }
        }
    }
}
