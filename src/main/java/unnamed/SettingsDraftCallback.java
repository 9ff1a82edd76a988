package unnamed;

import android.text.TextUtils;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

/**
 * One callback object for two async APIs; target and listener are read as different types
 * depending on which callback fires. A settings result is stored on a
 * CallBarringUnconditionalOption and passed to its handleResult. A loaded draft is routed onto the
 * BaseChatFragment's UI thread in one of three runnables.
 */
public final class SettingsDraftCallback implements HistoryAPI.DraftMessageLoadedCallback, SettingsAPI.GetAsyncSettingCallback {

    public final Object target;

    public final ResultForwardingFragment listener;

    public SettingsDraftCallback(Object target, ResultForwardingFragment listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onAsyncSettingGet(Settings.SettingId settingId, AsyncSettingActionResponse response, Object result) {
        Boolean isEnabled = (Boolean) result;
        CallBarringUnconditionalOption target = (CallBarringUnconditionalOption) this.target;
        SettingsInitializer settingsHelper = target.settingsHelper;
        UiLog.debug(settingsHelper.logTag, "setCallBarringIncomingUnconditional.onShow.getValue", "onShow. AsyncToggleSettingAction | " + target.setting + " | result: " + response.getResult() + " state : " + isEnabled);
        target.state = isEnabled;
        // When handleResult reports the result as not handled, the listener is told the state
        // changed instead.
        boolean handled = target.handleResult(response.getResult(), this.listener);
        if (!handled) {
            BaseSetting.SettingCallbacks.notifyStateChanged(this.listener);
        }
    }

    @Override
    public void onDraftMessageLoaded(byte[] data, MediaType mediaType) {
        Object currentState2 = this.target;
        BaseChatFragment target = (BaseChatFragment) currentState2;
        if (data != null && data.length != 0) {
            boolean hasDescription = !TextUtils.isEmpty(target.titleText);
            // With a non-empty draft, a title set and an input helper present, the helper is reset
            // and FragmentRunnable type 1 runs instead of the draft being restored.
            if (hasDescription) {
                InputHelper helper = target.inputHelper;
                if (helper != null) {
                    helper.reset();
                    FragmentRunnable runnable = new FragmentRunnable(target, 1);
                    target.runOnUiThread(runnable);
                    return;
                }
            }

            // The MediaType is turned into a MimeType for the restore runnable.
            MimeType mimeType = MediaTypeUtils.getMimeType(mediaType);
            ResultForwardingFragment actionNodeCallback1 = this.listener;
            // The draft path casts listener to ChatInputFormFragment, so it must be one here.
            DraftLoadedRunnable runnable1 = new DraftLoadedRunnable(target, (ChatInputFormFragment) actionNodeCallback1, data, mimeType, 0);
            target.runOnUiThread(runnable1);
        } else {
            // A null or zero-length draft takes this branch.
            BaseChatFragment target1 = target;
            ChatUiRunnable runnable2 = new ChatUiRunnable(target1, 0);
            target1.runOnUiThread(runnable2);
        }
    }
}
