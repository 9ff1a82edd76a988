package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

/**
 * The caller identity restriction overrides of this device: the user's stored choice (the enum
 * ordinal under "oir_override" / "tir_override"), or the setting's default when none is stored.
 */
public final class DeviceCapabilityUtils {

    private DeviceCapabilityUtils() {
    }

    /**
     * True when the provisioning configuration authorises any enriched calling service (call
     * composer, post call, shared map or shared sketch); history masks are rebuilt on each change.
     */
    public static boolean isEnrichedCallingSupported() {
        RemoteConfig config = RemoteConfig.instance;
        return config.getBoolean("/application/services/composerauth", false)
                || config.getBoolean("/application/services/postcallauth", false)
                || config.getBoolean("/application/services/sharedmapauth", false)
                || config.getBoolean("/application/services/sharedsketchauth", false);
    }

    /**
     * True when this device can place and take phone calls itself (it has telephony): the phone
     * app banners are offered and the call screen runs its end-of-call flow only then; a device
     * without it (e.g. a Wi-Fi tablet) closes the call screen at once.
     */
    public static boolean isSupported() {
        return com.dortatra.wcl.COMLibApp.getContext().getPackageManager()
                .hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY);
    }

    @NonNull
    public static AppSettingsDefinitions.OIROverride getOirOverride() {
        int stored = PreferencesManager.getInstance(false).getInt("oir_override", -1);
        AppSettingsDefinitions.OIROverride[] values = AppSettingsDefinitions.OIROverride.values();
        return stored >= 0 && stored < values.length
                ? values[stored]
                : SettingsManager.getInstance().getSettingValue(AppSettingKey.callerIdRestriction);
    }

    @NonNull
    public static AppSettingsDefinitions.TIROverride getTirOverride() {
        int stored = PreferencesManager.getInstance(false).getInt("tir_override", -1);
        AppSettingsDefinitions.TIROverride[] values = AppSettingsDefinitions.TIROverride.values();
        return stored >= 0 && stored < values.length
                ? values[stored]
                : SettingsManager.getInstance().getSettingValue(AppSettingKey.terminatingRestrictionId);
    }
}
