/*
 * Builds the status line shown for a peer: either an SMS or MMS label for messaging, or a
 * last-active text taken from the peer's capabilities. Last-active text appears only when
 * isLastActiveEnabled holds, which needs the remote config flag and then the user preference,
 * whose default comes from the settings value. Elapsed minutes are rendered as relative plurals
 * below five hours and as an absolute date from five hours on.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads

object LastActiveUtils : NabTaskHost {

    @JvmStatic
    fun getFormattedLastActiveText(peerUri: URI?): String {
        // Stays empty when the URI is null, the feature is off, the peer is blocked, or no case
        // matches, such as a peer that is not muted with 0 or -1 minutes.
        var statusMessage = ""
        if (peerUri != null && isLastActiveEnabled) {
            // Blocked peers never expose a last-active status.
            if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(peerUri)) {
                return ""
            }
            // Missing capabilities give isMuted false and minutes -1, which leaves the text empty.
            val messageInfo = CapabilitiesManager.getInstance().getCapabilities(peerUri)
            val isMuted = messageInfo?.isMuted ?: false
            val lastActiveMinutes = messageInfo?.status ?: -1
            val context = COMLibApp.getContext()
            when {
                // Active now when last active minutes is 0 or unknown (-1)
                isMuted && (lastActiveMinutes == 0 || lastActiveMinutes == -1) ->
                    statusMessage = context.getString(R.string.last_used_state_active_now)
                lastActiveMinutes > 0 -> {
                    val addString = context.getString(R.string.last_used_last_seen_label)
                    val contextAdd = COMLibApp.getContext()
                    val time = StringBuilder()
                    // Splits the minutes into whole hours and remaining minutes; for example, 135
                    // gives 2 hours and 15 minutes, which falls to the combined else branch.
                    val inputHours = TimeUnit.MINUTES.toHours(lastActiveMinutes.toLong()).toInt()
                    val inputMinutes = lastActiveMinutes % 60
                    UiLog.debug("LastActiveUtils", "getFormattedLastActiveText", "hours: $inputHours, minutes: $inputMinutes")
                    when {
                        // At 300 minutes or more, the text shows the absolute date and time of now
                        // minus the elapsed minutes.
                        inputHours >= 5 -> {
                            time.append(DateFormatter.getSimpleFormattedDateAndTime(contextAdd,
                                    Date(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(lastActiveMinutes.toLong()))))
                        }
                        // Under an hour, only minutes are shown; for example, 45 gives a
                        // 45-minutes-ago plural.
                        inputHours == 0 -> {
                            time.append(contextAdd.resources.getQuantityString(R.plurals.elapsed_minutes_ago_placeholder,
                                    inputMinutes, inputMinutes))
                        }
                        // Exact hours drop the minutes part; for example, 120 gives a 2-hours-ago
                        // plural.
                        inputMinutes == 0 -> {
                            time.append(contextAdd.resources.getQuantityString(R.plurals.elapsed_hours_ago_placeholder,
                                    inputHours, inputHours))
                        }
                        else -> {
                            time.append(contextAdd.resources.getQuantityString(R.plurals.general_hours_placeholder,
                                    inputHours, inputHours))
                                    .append(" ").append(contextAdd.resources.getQuantityString(
                                    R.plurals.elapsed_minutes_ago_placeholder, inputMinutes, inputMinutes))
                        }
                    }
                    // The last-seen label and the time text are joined with one space.
                    statusMessage = "$addString $time"
                }
            }
            UiLog.debug("LastActiveUtils", "getPeerLastActiveMessage",
                    "uri: " + peerUri.username + " last active minutes: " + lastActiveMinutes + "; isOnline: " + isMuted
                            + "; onlineStatusMessage: " + statusMessage)
        }
        return statusMessage
    }

    @JvmStatic
    @JvmOverloads
    fun getPeerStatusText(uri: URI, isMessaging: Boolean, isMms: Boolean = false): String {
        return if (isMessaging) {
            // In messaging mode the label is empty while the switch is off; otherwise isMms picks
            // the MMS or the SMS string.
            if (!ChatUtils.isMsgTdSwitchOn) {
                ""
            } else {
                val resource = when {
                    isMms -> R.string.chat_status_mms
                    else -> R.string.composer_sms
                }
                val context = COMLibApp.getContext()
                context.getString(resource)
            }
        } else {
            getFormattedLastActiveText(uri)
        }
    }

    @JvmStatic
    val isLastActiveEnabled: Boolean
        get() {
            // When the remote flag is false, the feature is off whatever the user preference says.
            return if (!RemoteConfig.instance.getBoolean(
                            "/application/capdiscovery/ext/joyn/lastseenactive", false)
            ) false
            else PreferencesManager.getInstance(false).getBoolean("setting_show_last_active",
                    SettingsManager.getInstance().getSettingValue(AppSettingKey.showLastActive))
        }

}
