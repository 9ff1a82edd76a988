package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;

/**
 * Helpers for the per-conversation revoke settings rows of the chat details screens.
 */
public final class RevokeSettingsHelper {

    /**
     * Tells a settings screen that the row with this key changed, so it redraws that row.
     */
    public static void notifySettingChanged(Fragment fragment, @NonNull String settingKey) {
        if (fragment instanceof SettingsListener) {
            ((SettingsListener) fragment).onSettingsUpdated(settingKey);
        }
    }

    /**
     * Closes the chat details screen once a revoke type was chosen there: its result carries the
     * revoke-changed flags the row's listener has just set, and the chat reads the new type from
     * that result. Other screens stay open.
     */
    public static void closeScreen(Fragment fragment) {
        if (fragment instanceof ChatDetailsFragment) {
            ((ChatDetailsFragment) fragment).finishWithBackground(null);
        }
    }

    /**
     * Label of a revocation type: 0 yes, 1 no, 2 always ask (as the global revoke setting shows
     * them); an unknown type is reported and shown empty.
     */
    @NonNull
    public static CharSequence getRevocationTypeLabel(@NonNull Context context, @NonNull Integer type) {
        switch (type) {
            case 0:
                return context.getString(R.string.dialog_yes);
            case 1:
                return context.getString(R.string.dialog_no);
            case 2:
                return context.getString(R.string.setting_revocation_type_option_always_ask);
            default:
                UiLog.reportAssertException(new IllegalStateException("Revocation type not found=" + type));
                return "";
        }
    }
}
