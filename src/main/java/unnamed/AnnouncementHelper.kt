/*
 * Picks which single announcement bar the chat list shows, and decides what a tap on a bar does.
 * processAnnouncements checks conditions in a fixed order: SMS mode not default, SMS policy, calls
 * policy, contact sync out of reach, then recommended permissions. It enqueues the first match on
 * the AnnouncementController, or removes bars by a flag mask when nothing applies or there is no
 * context. handleAnnouncementClick gives two generic handlers first claim on a click before it
 * switches on the announcement type.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper

object AnnouncementHelper {
    /**
     * Only the first true condition leads to a bar, and later conditions are not evaluated once
     * one matches. A null controller still lets the checks and logging run, but then nothing is
     * enqueued or removed.
     */
    @JvmStatic
    fun processAnnouncements(context: Context?, announcementController: AnnouncementController?, permissionPresenter: PermissionPresenter?, shouldShowCallsPolicyRequirementsAnnouncementBar: (Context) -> Boolean) {
        if (context != null) {
            if (SmsModeHelper.isSmsModeNotDefault()) {
                UiLog.debug("ChatListUiHelper", "processAnnouncementsOfChatList", "show RCS and SMS unavailable announcement bar")
                if (announcementController != null) {
                    val announcementMessage = context.getString(R.string.rollout_rcs_sms_unavailable_announcement)
                    // Type 33554432 is also listed in handleAnnouncementClick among the types with
                    // no click action, so tapping this bar only logs.
                    announcementController.enqueue(AnnouncementParams(33554432, announcementMessage, -1L, R.attr.actionBarRolloutChatBgColor, R.attr.actionBarRolloutChatTextColor, 0, false, null))
                }
            } else if (ChatUtils.isSmsPolicyAllowed(context, true)) {
                UiLog.debug("ChatListUiHelper", "processAnnouncementsOfChatList", "show SMS policy requirements announcement bar")
                if (announcementController != null) {
                    announcementController.enqueue(createSmsAnnouncement(context))
                }
            } else if (shouldShowCallsPolicyRequirementsAnnouncementBar(context)) {
                UiLog.debug("ChatListUiHelper", "processAnnouncementsOfChatList", "show Calls policy requirements announcement bar")
                if (announcementController != null) {
                    announcementController.enqueue(createCallsAnnouncement(context))
                }
            } else {
                if (ContactSyncDialogController.isOutOfReach) {
                    UiLog.debug("ChatListUiHelper", "processAnnouncementsOfChatList", "show nab out of reach announcement bar")
                    if (announcementController != null) {
                        announcementController.enqueue(createOutOfReachAnnouncement())
                    }
                } else if (permissionPresenter != null && permissionPresenter.requestPermissionsIfNeeded()) {
                    UiLog.debug("ChatListUiHelper", "processAnnouncementsOfChatList", "show recommended permissions announcement bar")
                } else {
                    if (announcementController != null) {
                        // Nothing applies, so bars matching the mask are removed. A bar enqueued
                        // on an earlier call goes away once its condition no longer holds.
                        announcementController.removeByFlags(38797572)
                    }
                }
            }
        } else {
            // Without a context no condition can be checked, so the same removal as the
            // nothing-applies case is done.
            if (announcementController != null) {
                announcementController.removeByFlags(38797572)
            }
        }
    }

    /**
     * The method returns at the first handler that claims the click: IntentUtils3.handleAction,
     * then JunkLogTag.handleClick, then the type switch. A null fragment, or a fragment with no
     * activity, makes the click a no-op.
     */
    @JvmStatic
    fun handleAnnouncementClick(fragment: ResultForwardingFragment?, announcementController: AnnouncementController?, params: AnnouncementParams) {
        if (fragment != null) {
            val activity = fragment.activity
            if (activity != null) {
                if (IntentUtils3.handleAction(activity, params)) {
                    return
                }
                if (JunkLogTag.handleClick(fragment, params)) {
                    return
                }
                // Types grouped in one branch only log. Any type not listed is reported as an
                // assertion error and is not thrown.
                when (params.type) {
                    4 ->                         // Checks SMS/MMS requirements. Otherwise, show policy announcement.
                        if (!SMSPolicyHelper.getInstance().isEnabled(activity)) {
                            fragment.requestSmsPolicy()
                        }

                    256 -> {
                        if (announcementController != null) {
                            // Type 256 clears every queued announcement, not only the tapped one.
                            announcementController.clearAll()
                        }
                        return
                    }

                    512,
                    1024,
                    2048,
                    4096,
                    16384,
                    32768,
                    131072,
                    33554432 -> {
                        UiLog.debug("ChatListUiHelper", "onAnnouncementClickedOnChatList", "Supported announcement doesn't have any click action")
                        return
                    }

                    1048576 -> {
                        TypingNotificationHelper.getSharedInstance()
                        fragment.startActivity(IntentCreator.createSettingsListIntent(activity, "general_settings"))
                        return
                    }

                    4194304 -> {
                        // Checks Calls requirements. Otherwise, show policy announcement.
                        if (!CallsPolicyHelper.getInstance().isAvailable(activity)) {
                            fragment.requestCallsPolicy()
                        }
                        return
                    }

                    else -> {
                        UiLog.reportAssertError(Error("Unexpected Announcement=" + params.type))
                        return
                    }
                }
            }
        }
    }

    /**
     * True only when both the device capability check and the native-call check pass; the
     * native-call check is skipped when the first one fails.
     */
    @JvmStatic
    fun canShowBanner(context: Context): Boolean {
        var canShowBanner = false
        if (DeviceCapabilityUtils.isSupported()) {
            if (CallUtils.isNativeCallAllowed(context)) {
                canShowBanner = true
            }
        }
        return canShowBanner
    }

    /**
     * i is a percentage, and both 0 and 100 mean no sync is running. For example, i = 40 shows the
     * row and sets the bar to 40, while i = 100 hides the row.
     */
    @JvmStatic
    fun updateSyncLayout(i: Int, view: View?) {
        UiLog.debug("ChatListUiHelper", "updateSyncLayoutOfChatList", "progress = " + i)
        // A null view also ends the method here, because the safe call yields null.
        val layout = view?.findViewById<LinearLayout>(com.lanretix.android.cmail.R.id.rl_progress_container)
            ?: // If no valid container, stop at that point
            return

        if (i == 0 || i == 100) {
            // Sync is not running
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            val progressBar = view?.findViewById<ProgressBar>(com.lanretix.android.cmail.R.id.pb_progress)
            progressBar?.progress = i
        }
    }
}
