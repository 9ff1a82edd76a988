/*
 * Builds the AnnouncementParams for three banners: calls policy, out of reach, and SMS policy. The
 * calls and SMS builders ask their policy helper whether it is supported and choose one of two
 * strings from the answer. Each string is resolved through the application instance rather than a
 * passed context. All three share the same two theme attributes. Calls and SMS pass 5000L, while
 * out of reach passes -1L.
 */
package unnamed

import android.content.Context
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelperImplDisabled
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelperImplApi24
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelperImplApi29

fun createCallsAnnouncement(context: Context): AnnouncementParams {
    // Lazily create the shared calls policy helper
    if (CallsPolicyHelper.instance == null) {
        synchronized(CallsPolicyHelper::class.java) {
            // Rechecking inside the lock stops two threads that both passed the outer check from
            // each creating a helper.
            if (CallsPolicyHelper.instance == null) {
                CallsPolicyHelper.instance = CallsPolicyHelperImplDisabled()
            }
        }
    }
    val callsPolicyHelper = CallsPolicyHelper.instance!!
    // True selects the missing call-log permissions text; false selects the not-default-dialer
    // text.
    val isDefaultDialer = callsPolicyHelper.isSupported(context)
    val message = if (isDefaultDialer) {
        R.string.announcement_no_call_log_permissions
    } else {
        R.string.announcement_not_default_call_dialer
    }
    val debuggable = WmcApplication.debuggable
    val str = WmcApplication.instance.getString(message)

    val attr = R.attr.actionBarRolloutChatBgColor
    val bgTint = R.attr.actionBarRolloutChatTextColor
    return AnnouncementParams(4194304, str, 5000L, attr, bgTint, 0, true, null)
}

fun createOutOfReachAnnouncement(): AnnouncementParams {
    val debuggable = WmcApplication.debuggable
    val str = WmcApplication.instance.getString(R.string.nab_out_of_reach_dialog_text)

    val attr = R.attr.actionBarRolloutChatBgColor
    val bgTint = R.attr.actionBarRolloutChatTextColor
    // Differs from the other two builders only in its string, its first argument and -1L in place
    // of 5000L.
    return AnnouncementParams(1048576, str, -1L, attr, bgTint, 0, true, null)
}

fun createSmsAnnouncement(context: Context): AnnouncementParams {
    // Lazily create the SMS policy helper matching the platform version (getInstance picks
    // SMSPolicyHelperImplApi29 on API 29 and above, SMSPolicyHelperImplApi24 below that)
    val sMSPolicyHelper = SMSPolicyHelper.getInstance()
    val isSupported = sMSPolicyHelper.isSupported(context)
    // True selects the SMS permission text; false selects the other SMS text.
    val message = if (isSupported) {
        R.string.actionbar_rollout_sms_permission_needed
    } else {
        R.string.actionbar_rollout_kitkat_sms
    }
    val debuggable = WmcApplication.debuggable
    val str = WmcApplication.instance.getString(message)

    val attr = R.attr.actionBarRolloutChatBgColor
    val bgTint = R.attr.actionBarRolloutChatTextColor
    return AnnouncementParams(4, str, 5000L, attr, bgTint, 0, true, null)
}
