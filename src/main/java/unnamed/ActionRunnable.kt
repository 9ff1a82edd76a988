package unnamed

import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.notifications.AppNotificationsManager
import java.io.Serializable

/**
 * Runs one UI action, chosen by [kind], on [target].
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * Each kind casts target to a different type, so a mismatched kind and target pair fails with
     * ClassCastException.
     */
    override fun run() {
        val target = target
        when (kind) {
            0 -> (target as AppPrivacyManagerImpl).lockApp()
            1 -> {
                val activity = target as BaseActivity
                // Returns early when the mandatory upgrade dialog is already shown, so repeated
                // posts never stack a second copy.
                if (DialogManager.isDialogShowing(activity, "com.lanretix.android.cmail.APP_UPGRADE_MANDATORY")) {
                    Logger3.debug("AppUpgradeManager", "showMandatoryAppUpgradeDialog", "Dialog already visible!")
                } else {
                    val upgradeInfo = AppUpgradeStore.pendingUpgrade
                    // With no pending upgrade nothing is shown and the notification stays.
                    if (upgradeInfo != null) {
                        AppNotificationsManager.getInstance().dismissNotification(0, -861673302)
                        val title = upgradeInfo.title
                        val message = upgradeInfo.message
                        val information = upgradeInfo.information
                        Logger3.debug(
                            "AppUpgradeManager", "showMandatoryAppUpgradeDialog",
                            "title=$title; message=$message; information=$information"
                        )
                        // The what's new text is appended with a blank-line separator only when it
                        // has text; otherwise an empty string is joined.
                        val fullMessage = MessageJoiner.join(
                            message,
                            if (TextChecks.hasText(
                                    information.getValue("/application/serviceproviderext/appupgrade/whatsnew") as CharSequence
                                )
                            ) SuffixAppender.append(
                                information.getValue("/application/serviceproviderext/appupgrade/whatsnew"),
                                "\n\n"
                            ) else ""
                        )
                        val upgradeExtras = DialogBundle(Bundle())
                        upgradeExtras.putSerializable(
                            "com.lanretix.android.cmail.APP_UPGRADE_URL",
                            information.getValue("/application/serviceproviderext/appupgrade/upgradeurl") as Serializable
                        )
                        val extras = DialogBundle(Bundle())
                        val moreExtras = DialogBundle(Bundle())
                        val actions = ArrayList<DialogAction>()
                        val options = ArrayList<DialogListItem>()
                        val upgradeAction = DialogActionBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        // This sets the resource id number as text, not the string it names.
                        upgradeAction.title = R.string.app_upgrade_upgrade.toString()
                        upgradeAction.extras = upgradeExtras
                        // adds the upgrade action to the list and starts the skip action
                        val skipAction = DialogActionChain.addAndCreateNext(
                            upgradeAction, "value", actions,
                            "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
                        )
                        skipAction.title = R.string.app_upgrade_skip.toString()
                        actions.add(skipAction.build())
                        DialogManager.showDialog(
                            activity,
                            DialogConfig(
                                "com.lanretix.android.cmail.APP_UPGRADE_MANDATORY", true, false, true, title, fullMessage,
                                false, actions, options, extras, moreExtras, null, null
                            )
                        )
                    }
                }
            }
            2 -> {
                val fragment = target as BaseFragment4
                val currentToolbar = fragment.currentToolbar
                currentToolbar?.setMenuItemVisibility(R.id.action_open_hidden_messages, false)
            }
            3 -> {
                val screen = target as ContactListScreen?
                screen!!.answerIncomingCall()
            }
            4 -> {
                val helper = target as ChatbotListener
                helper.host.swipeRefresh.isRefreshing = false
            }
            5 -> {
                val controlState = target as ControlState?
                when (controlState!!.state) {
                    3 -> controlState.setState(4)
                    5 -> controlState.setState(6)
                }
            }
            6 -> {
                val fragment = target as CallFragment
                // the factory instance is fetched, the intent itself comes from the static method
                IntentFactoryProvider.getIntentFactory()
                val intent = IntentFactory.createCameraRecorderIntent(fragment.activity, 0)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_PHOTO_EDIT", false)
                intent.putExtra(
                    "com.lanretix.android.cmail.intent.extra.FAB_RESOURCE",
                    ThemeResolver.getResourceId(R.attr.fabSelectIcon)
                )
                intent.putExtra(
                    "com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND",
                    ThemeResolver.getResourceId(R.attr.fabSelectBackgroundColor)
                )
                // Request code 30 is what identifies this result when it comes back to the
                // fragment.
                fragment.startActivityForResult(intent, 30)
            }
            7 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            else -> {
                // Any kind not matched above falls through here, so an unknown kind is treated as
                // a tab refresh.
                val activity = target as TabNavActivity
                val fragment = activity.getTabFragment(activity.currentTabIndex)
                // A null fragment for the current tab means no refresh is started.
                if (fragment != null) {
                    ListRefreshHelper.setRefreshing(fragment, true)
                }
            }
        }
    }
}
