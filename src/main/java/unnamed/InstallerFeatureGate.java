package unnamed;

import android.content.Context;

import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.HashMap;

/**
 * Provides the installer name and a feature check selected by {@link #type}.
 */
public final class InstallerFeatureGate implements LibraryVersionComponent.VersionExtractor<Context>, FeatureToggle {

    public final int type;

    public InstallerFeatureGate(int type) {
        this.type = type;
    }

    public static String concatFlags(boolean first, boolean second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static void putCharPairs(char key, HashMap map, Character value, char otherKey, Character otherValue) {
        map.put(key, value);
        map.put(otherKey, otherValue);
    }

    public static void logWithValue(int value, String message, String tag, String method) {
        UiLog.debug(tag, method, new StringBuilder(message).append(value).toString());
    }

    @Override
    public String extract(Context context) {
        String storePackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (storePackageName != null) {
            // If the installer is unknown, an empty string is returned instead of null. Spaces and
            // slashes become underscores, as the Firebase registrar writes its values.
            return storePackageName.replace(' ', '_').replace('/', '_');
        }
        return "";
    }

    @Override
    public boolean isFeatureEnabled() {
        // Type 3 checks the QR code config. Every other type checks the chatbot enriched-search
        // setting, which defaults to true.
        switch (type) {
            default: {
                if (!ServiceFeatures.isChatbotAvailable()) {
                    return false;
                }
                return RemoteConfig.instance.getBoolean("/application/messaging/chatbot/identityinenrichedsearch", true);
            }
            case 3: {
                return ServiceFeatures.hasQrCodeConfig();
            }
        }
    }
}
