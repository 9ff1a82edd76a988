/*
 * A text setting for the call-forwarding no-reply time, in seconds, that reads and writes through
 * the asynchronous settings API. onAttached requests the stored value with a callback bound to the
 * fragment. getText shows the value with a seconds suffix, and applyText validates typed text
 * before sending it as an int.
 */
package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.settings.Settings;

public final class NoReplyTimeSetting extends TextSettingAction.CachedTextSetting {

    public final SettingsInitializer initializer;

    public NoReplyTimeSetting(final SettingsInitializer initializer) {
        super(AppSettingKey.callForwardingNoReplyTime);

        this.initializer = initializer;
    }

    @Override
    public final void onAttached(ResultForwardingFragment fragment) {
        HistoryFragmentHelper.appendAndLog(new StringBuilder(), this.key, " | onShow", "AsyncTextSettingAction", "onShow");
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);

        InstanceHolder.getInstance().getSetting(
                this.key,
                Settings.SUPPSERVICESSETTINGS_CALL_FORWARGING_NO_REPLY_TIME,
                (com.dortatra.wcl.api.SettingsAPI.GetAsyncSettingCallback) new BackupRestoreCallback(this, fragment)
        );
    }

    @Override
    public final String getText() {
        // A null or empty value shows no text, rather than " seconds" alone.
        if (!TextUtils.isEmpty(getSettingValue())) {
            return getSettingValue() + " seconds";
        }
        return null;
    }

    @Override
    public final void applyText(
            final ResultForwardingFragment fragment,
            final RecyclerView.Adapter mAdapter,
            final String text) {
        final SettingsDialogs.ErrorDialog.ErrorType errorCode =
                SettingsDialogs.ErrorDialog.ErrorType.ERROR_INVALID_NO_REPLY_TIME;

        final int time;
        try {
            // Accepts only whole numbers from 5 to 180 inclusive. For example, "4" or "181" shows
            // the invalid-time error, while "20s", an empty string or null throws
            // NumberFormatException and shows the same error.
            time = Integer.parseInt(text);
            if (time < 5 || time > 180) {
                SettingsDialogs.ErrorDialog.show(this.key, errorCode, fragment, false);

                return;
            }
        } catch (final NumberFormatException nfe) {
            UiLog.warn(this.initializer.tag, "setCallForwardingNoReplyTime.onTextChanged",
                    "AsyncTextSettingAction | " + this.key + " | NumberFormatException : '" + text + "'");
            SettingsDialogs.ErrorDialog.show(this.key, errorCode, fragment, false);

            return;
        }

        UiLog.debug("AsyncTextSettingAction", "onTextChanged", this.key + "onTextChanged | text: " + text);
        // Only valid times reach this point. The parsed int is sent with a callback that also
        // holds the adapter.
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);

        InstanceHolder.getInstance().setSetting(
                this.key,
                Settings.SUPPSERVICESSETTINGS_CALL_FORWARGING_NO_REPLY_TIME,
                new SettingAndChatLoadCallback(this, fragment, mAdapter),
                time);
    }
}
