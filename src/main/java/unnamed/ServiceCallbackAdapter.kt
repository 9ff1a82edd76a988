package unnamed

import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.api.backup.RestoreProcessData
import com.dortatra.wcl.api.settings.Settings
import java.util.concurrent.ScheduledExecutorService

class ServiceCallbackAdapter(
    private val kind: Int
) : ServiceProvider3, RestoreProcessData.FilterChatCallback, ChatbotSettingsListener, FeatureToggle {

    /**
     * Kind 0 gives the ABT registrar service; any other kind gives the scheduled executor.
     */
    override fun createService(m: DependencyResolver): Any {
        return when (kind) {
            0 -> AbtRegistrar.a(m)
            else -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        }
    }

    override fun onFilter(builder: ChatMessage.Builder, value: String, values: ArrayList<String>): Boolean {
        // Arguments are ignored. The chat is filtered if any registered restore filter asks for
        // it; with no filters registered, it is never filtered.
        return BackupManager.restoreFilterCallbacks.any { it.shouldFilter() }
    }

    override fun applyTirOverride() {
        // The stored override is removed before the current value is broadcast to listeners.
        PreferencesManager.getInstance(false).remove("tir_override")
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_TIROVERRIDE, TirOverride.getCurrentValue())
    }

    override fun isFeatureEnabled(): Boolean = ServiceFeatures.isAppFlagEnabled()

    companion object {
        fun buildKey(i: Int, i2: Int, s: String, s2: String, s3: String): String {
            // The pieces are joined in the order s, i, s2, i2, s3; e.g. ("k",1,2,"-","/",".")
            // gives "k1-2.".
            return StringBuilder(s).append(i).append(s2).append(i2).append(s3).toString()
        }

        // Changes the caller's builder and returns its whole content.
        fun appendAndGet(builder: StringBuilder, i: Int, s: String): String {
            builder.append(i)
            builder.append(s)
            return builder.toString()
        }
    }
}
