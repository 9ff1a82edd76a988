/*
 * Works as a Firebase component factory that builds the analytics connector from the app, context
 * and event subscriber in the container. The companion also holds a static check that turns a
 * setting value into a boolean according to its network id. The accept callback forwards a single
 * URI to JunkManager. INSTANCE and LEGACY_INSTANCE are two separate objects, and only INSTANCE is
 * exposed to Java as a plain field.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.events.Subscriber
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.URI

class AnalyticsRegistrar : NabTaskHost, ComponentFactory<Any>, ResultCallback7<URI> {
    override fun create(container: ComponentContainer): Any {
        val firebaseApp: FirebaseApp = container.get(FirebaseApp::class.java)
        val context: Context = container.get(Context::class.java)
        val publisher: Subscriber = container.get(Subscriber::class.java)
        // The served connector checks its arguments, registers for data-collection changes and
        // keeps one shared instance, whichever app or registrar created it.
        return AnalyticsConnectorImpl.getInstance(firebaseApp, context, publisher)
    }

    companion object {
        @JvmField
        val INSTANCE = AnalyticsRegistrar()

        val LEGACY_INSTANCE = AnalyticsRegistrar()

        @JvmStatic
        fun evaluateSetting(value: Any, networkId: String): Boolean {
            // Returns true when the value is in its inactive state for that key: not junk, not
            // blocked, a mute type of "off", or a mentions flag equal to the app-wide
            // notifyIfMentioned setting. The value must have the type its id expects, or the cast
            // throws ClassCastException. An unknown id such as "settingFoo" reports an assertion
            // exception and falls through to return false.
            when (networkId) {
                "settingJunk" -> return !((value as JunkPeerSync).isJunk)
                "settingMuteAllowMentions" -> return (value as Boolean) == SettingsManager.getInstance().getSettingValue(AppSettingKey.notificationNotifyIfMentioned)
                "settingBlocked" -> return !(value as Boolean)
                "settingMute" -> return (value as PeerMute).getType() == "off"
                else -> {
                    UiLog.reportAssertException(IllegalArgumentException("Unexpected networkId = $networkId"))
                }
            }
            return false
        }
    }

    fun createEvent(event: String): FirebaseEvent = FirebaseEvent(event, Bundle())

    override fun accept(i: Int, t: Any?) {
        // The int is passed on as the second argument, next to a one-element list, and t must be a
        // URI or the cast throws.
        JunkManager.onValidationResult(listOf(t as URI), i)
    }
}
