/*
 * Implements several callback interfaces on one object. create, a component factory, is the only
 * member that reads kind; the restore chat filter, the settings-reset hook and the feature toggle
 * act the same for every kind. The companion builds strings by concatenating numbers and text.
 */
package unnamed

import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.api.backup.RestoreProcessData
import com.dortatra.wcl.api.settings.Settings
import java.util.concurrent.ScheduledExecutorService

class ServiceCallbackAdapter(
    private val kind: Int
) : ComponentFactory<Any>, RestoreProcessData.FilterChatCallback, ChatbotSettingsListener, FeatureToggle {

    /**
     * Kind 0 gives the ABT registrar service; any other kind gives the blocking scheduled executor.
     */
    override fun create(m: ComponentContainer): Any {
        return when (kind) {
            0 -> AbtRegistrar.a(m)
            else -> m.get(Qualified.qualified(Blocking::class.java, ScheduledExecutorService::class.java))
        }
    }

    /**
     * The builder, value and values arguments are not consulted; the result is true as soon as any
     * registered restore filter callback asks to filter, and false for an empty callback list.
     */
    override fun onFilter(builder: ChatMessage.Builder, value: String, values: ArrayList<String>): Boolean {
        return BackupManager.restoreFilterCallbacks.any { it.shouldFilter() }
    }

    override fun onSettingsReset() {
        // The stored override is removed first, so the value sent to listeners comes from
        // getTirOverride after the removal.
        PreferencesManager.getInstance(false).remove("tir_override")
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_TIROVERRIDE, DeviceCapabilityUtils.getTirOverride())
    }

    override fun isFeatureEnabled(): Boolean = ServiceFeatures.isAppFlagEnabled()

    companion object {
        // Concatenates s, i, s2, i2, s3 in that order; for example (1, 2, "a", "b", "c") gives
        // "a1b2c".
        @JvmStatic fun buildKey(i: Int, i2: Int, s: String, s2: String, s3: String): String {
            return StringBuilder(s).append(i).append(s2).append(i2).append(s3).toString()
        }

        // Appends into the caller's builder, so the added text stays in that builder after the
        // call.
        @JvmStatic fun appendAndGet(builder: StringBuilder, i: Int, s: String): String {
            builder.append(i)
            builder.append(s)
            return builder.toString()
        }
    }
}
