package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.lanretix.android.cmail.R;

import java.util.ArrayList;

/**
 * Dialogs of the settings screens.
 */
public final class SettingsDialogs {

    private SettingsDialogs() {
    }

    /**
     * Error of a supplementary service setting (call forwarding, barring...). Its answer comes
     * back to SettingsListFragment under CALLS_SUPPLEMENTARY_SERVICES: the OK (neutral) button
     * pops back to the settings root when GO_UP_ON_ERROR is set.
     */
    public static final class ErrorDialog {

        public static final String DIALOG_ID = "com.lanretix.android.cmail.CALLS_SUPPLEMENTARY_SERVICES";

        private ErrorDialog() {
        }

        public enum ErrorType {
            NONE(0),
            ERROR_TIMEOUT(R.string.settings_error_dialog_timeout),
            ERROR_UNKNOWN(R.string.settings_error_dialog_unknown),
            ERROR_NOT_FOUND(R.string.settings_error_dialog_not_found),
            ERROR_NOT_AVAILABLE(R.string.settings_error_dialog_not_available),
            ERROR_NO_CONNECTION(R.string.settings_error_dialog_no_connection),
            ERROR_REQUEST_FAILED(R.string.settings_error_dialog_request_failed),
            ERROR_INVALID_TARGET(R.string.settings_error_dialog_invalid_target),
            ERROR_INVALID_NO_REPLY_TIME(R.string.settings_error_dialog_invalid_no_reply_time);

            @StringRes
            public final int messageRes;

            ErrorType(@StringRes int messageRes) {
                this.messageRes = messageRes;
            }

            /** A missing response counts as an unknown error; a success is no error. */
            @NonNull
            public static ErrorType fromResult(@Nullable AsyncSettingActionResponse.Result result) {
                if (result == null) {
                    return ERROR_UNKNOWN;
                }
                switch (result) {
                    case NONE:
                    case SUCCESS:
                        return NONE;
                    case ERROR_TIMEOUT:
                        return ERROR_TIMEOUT;
                    case ERROR_NOT_FOUND:
                        return ERROR_NOT_FOUND;
                    case ERROR_NOT_AVAILABLE:
                        return ERROR_NOT_AVAILABLE;
                    case ERROR_NO_CONNECTION:
                        return ERROR_NO_CONNECTION;
                    case ERROR_REQUEST_FAILED:
                        return ERROR_REQUEST_FAILED;
                    default:
                        return ERROR_UNKNOWN;
                }
            }
        }

        /**
         * Shows the error of the setting; nothing for NONE. Returns whether a dialog was shown, so
         * callers refresh the setting only when there was no error.
         */
        public static boolean show(@NonNull String settingKey, @NonNull ErrorType errorType,
                @NonNull ResultForwardingFragment fragment, boolean goUpOnError) {
            if (errorType == ErrorType.NONE) {
                return false;
            }
            UiLog.warn("SettingsDialogs", "ErrorDialog.show", settingKey + " | " + errorType);
            TypedBundle extras = new TypedBundle(new Bundle());
            extras.putSerializable("com.lanretix.android.cmail.GO_UP_ON_ERROR", goUpOnError);
            ArrayList<WmcDialogAction> actions = new ArrayList<>();
            actions.add(new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                    .setText(String.valueOf(R.string.ok))
                    .setExtras(extras)
                    .build());
            WMCDialog dialog = new WMCDialog(DIALOG_ID, false, false, false,
                    String.valueOf(R.string.settings_error_dialog_title), String.valueOf(errorType.messageRes),
                    false, actions, new ArrayList<ChatOption>(), new TypedBundle(new Bundle()),
                    new TypedBundle(new Bundle()), null, null);
            WmcDialogHelper.showDialog(fragment, dialog);
            return true;
        }
    }
}
