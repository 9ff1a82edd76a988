/*
 * Runs one of four actions chosen by `kind`. Each branch casts `payload` to the type it needs, so
 * a mismatched pair throws `ClassCastException`. Kind 0 decides whether the dialer's current
 * number gets a capabilities update. Kind 1 hands a Throwable to `PublisherLiveData`. Kind 2
 * deletes the notification channels of conversations with custom ringtones. Any other value stores
 * the call action kept for a URI in the database.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.PublisherLiveData
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.dortatra.wcl.URI

class DispatchRunnable12(target: Any, type: Int) : Runnable {
    private val payload: Any = target
    private val kind: Int = type


    override fun run() {
        when (kind) {
            0 -> {
                val dialerFragment = payload as DialerFragment
                val number = dialerFragment.currentNumber()
                // Only phone number URIs go further; any other number ends with no update.
                if (UriUtils.isPhoneNumberUri(number)) {
                    val rule = RemoteConfig.instance.getStringList(
                        "/application/capdiscovery/capdiscoverywhitelist/capdiscoveryallowedprefixes/prefix%d"
                    )
                    // An empty prefix list means no whitelist, so every phone number is updated.
                    // Otherwise only a matching number is updated.
                    if (!rule.isEmpty()) {
                        val phoneNumber =
                            PhoneNumberHelperHolder.getPhoneNumberHelper()
                                .toInternationalFormat(number)
                        for (item in rule) {
                            // Empty formatted numbers and empty list items are skipped.
                            if (!TextUtils.isEmpty(phoneNumber) &&
                                !TextUtils.isEmpty(item)
                            ) {
                                // A leading "!" marks a regular expression instead of a prefix.
                                if (item.startsWith("!")) {
                                    // For example, item "!\+1.*" becomes the regex "\+1.*", which
                                    // must match the whole international number. A plain item such
                                    // as "+44" only has to be a prefix.
                                    if (phoneNumber.matches(
                                            item.replaceFirst(
                                                "!".toRegex(), ""
                                            ).toRegex()
                                        )
                                    ) {
                                        dialerFragment.handleCapabilitiesUpdate(number)
                                        return
                                    }
                                } else if (phoneNumber.startsWith(
                                        item
                                    )
                                ) {
                                    dialerFragment.handleCapabilitiesUpdate(number)
                                    return
                                }
                            }
                        }
                        // No item matched, so no update is made.
                        return
                    }
                    dialerFragment.handleCapabilitiesUpdate(number)
                    return
                }
                return
            }

            1 -> {
                PublisherLiveData.LiveDataSubscriber.a(payload as Throwable)
            }

            2 -> {
                val settingsInitializer = payload as SettingsInitializer
                val peerSettingsManager = PeerSettingsManager.getInstance()
                val filter = GroupChatActionCallback(2)
                val settingsToBeRemoved =
                    (peerSettingsManager as PeerSettingsManagerImpl).getPeerUrisWithCustomRingtone(filter)
                val message = "Removed " + settingsToBeRemoved.size + " ringtones from general conversations"
                UiLog.debug(settingsInitializer.tag, "setSettingNotificationsRingtone.setResetSettingListener.runnable", message)
                // Notification channels exist only from API 26. Below that, or when no
                // conversations were found, nothing is deleted.
                if (FragmentUtils.isAtLeastSdk(26) && settingsToBeRemoved.isNotEmpty()) {
                    NotificationChannelUtils.deleteConversationsNotificationChannels(settingsToBeRemoved)
                }
            }

            else -> {
                val uri = payload as URI
                // A URI with no stored call action writes nothing.
                val callAction = VoiceCallActionManager.callActionsByUri[uri]
                if (callAction != null) {
                    WmcDatabase.getInstance().accountDao.insertAssignments(
                        callAction
                    )
                }
            }
        }
    }
}
