package unnamed

import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

class MiscSettings : ChatbotSettingsListener, FeatureToggle {

    override fun onSettingsReset() {
        // Removing the key, rather than writing a value, lets the next read fall back to its
        // default.
        PreferencesManager.getInstance(false)
            .remove("mms_roaming_auto_accept_millis")
    }

    override fun isFeatureEnabled(): Boolean {
        val remoteUx = RemoteConfig.instance
        // Enabled only when remote config is enabled; a missing key counts as enabled.
        return remoteUx.enabled
                && remoteUx.getBoolean("/application/serviceproviderext/joyn/ux/useraliasauth", true)
    }

    companion object {
        /**
         * Checks that [entry] is not null (reported under [paramName]) and renders [other].
         */
        @JvmStatic
        fun renderChecked(entry: EntryRenderer.Entry, paramName: String, other: EntryRenderer.Entry): CharSequence {
            // Throws if entry is null, naming paramName; entry is not used after this check.
            Intrinsics.checkNotNullParameter(entry, paramName)
            return EntryRenderer().render(other)
        }

        /**
         * Builds a message made of [prefix], the [marker] and [suffix].
         */
        @JvmStatic
        fun buildMessage(prefix: String, marker: SimpleTypeMarker, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(marker).append(suffix)
        }
    }
}
