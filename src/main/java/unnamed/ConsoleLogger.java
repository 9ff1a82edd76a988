/*
 * A small strategy object whose kind chooses which remote-config check isFeatureEnabled performs.
 * It also clears a chatbot preference when settings are reset, and it holds two static helpers.
 */
package unnamed;

import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.jvm.functions.Function1;

public final class ConsoleLogger implements FeatureToggle, ChatbotSettingsListener {
    public final int kind;

    public ConsoleLogger(int kind) {
        this.kind = kind;
    }

    // Boxes the unsigned element at the given index (its raw 64 bits, as ULongArray stores them)
    // and passes it to the function.
    public static Object applyToElement(long[] values, int index, Function1 function) {
        Object boxed;
        try {
            // ULong's box-impl is called reflectively, and any reflection failure is rethrown as
            // IllegalStateException.
            boxed = ULong.class.getMethod("box-impl", long.class).invoke(null, values[index]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return function.invoke(boxed);
    }

    public static void reportIllegalState(String message) {
        UiLog.reportAssertException(new IllegalStateException(message));
    }

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("chatbot_share_my_device_info");
    }

    @Override
    public boolean isFeatureEnabled() {
        // Kind 1 only needs the remote config to be available. Every other kind also requires the
        // auto-accept value, which defaults to 0 when unset, to equal the ordinal of
        // FT_AUTO_ACCEPT_YES.
        switch (this.kind) {
            case 1:
                return RemoteConfig.instance.isAvailable();
            default:
                RemoteConfig remoteConfig = RemoteConfig.instance;
                return remoteConfig.isAvailable() && remoteConfig.getInt("/application/im/ftautaccept", 0) == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal();
        }
    }
}
