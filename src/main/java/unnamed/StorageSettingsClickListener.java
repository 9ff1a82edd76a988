/*
 * Handles a click for one of two fragments. Type 0 opens the system storage management screen,
 * falling back to a toast when nothing can handle it. Any other type closes the share composer's
 * activity, first starting the app home screen when that activity is its task's root.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanretix.android.cmail.R;

import java.util.Objects;

/**
 * type selects the fragment cast: 0 expects FreeSpaceFragment, any other value expects
 * ShareWithChatComposerFragment.
 */
public final class StorageSettingsClickListener implements View.OnClickListener {
    public final int type;
    public final ResultForwardingFragment fragment;

    public StorageSettingsClickListener(ResultForwardingFragment instance, int i) {
        this.type = i;
        this.fragment = instance;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FreeSpaceFragment storageSettingsFragment = (FreeSpaceFragment) this.fragment;
                storageSettingsFragment.getClass();
                Intent intent;
                // Example: on SDK 25 or later the MANAGE_STORAGE action, added at that level, is
                // used; on SDK 24 the internal storage settings action is used instead.
                if (FragmentUtils.isAtLeastSdk(25)) {
                    TypingNotificationHelper.getSharedInstance().getClass();
                    intent = new Intent("android.os.storage.action.MANAGE_STORAGE");
                } else {
                    TypingNotificationHelper.getSharedInstance().getClass();
                    intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
                }
                // false here means the intent could not be started; the intent is then logged and
                // the action_cant_be_started toast is shown.
                if (!AppUtils.safeStartActivity(storageSettingsFragment, intent)) {
                    UiLog.warn(storageSettingsFragment.logTag, "setComponents.setOnClickListener", "No application to handle intent. " + intent);
                    AppUtils.showToast(R.string.action_cant_be_started, 0, storageSettingsFragment.getActivity());
                    break;
                }
                break;
            default:
                ShareWithChatComposerFragment shareWithChatComposerFragment = (ShareWithChatComposerFragment) this.fragment;
                // A detached fragment has no activity, so the click then does nothing.
                if (shareWithChatComposerFragment.getActivity() != null) {
                    // Finishing a task root alone would leave its task empty, so the home screen
                    // is started first.
                    if (shareWithChatComposerFragment.getActivity().isTaskRoot()) {
                        IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
                        Context context = shareWithChatComposerFragment.getContext();
                        // Throws NullPointerException if the fragment has no context.
                        Objects.requireNonNull(context);
                        sharedInstance.getClass();
                        shareWithChatComposerFragment.startActivity(IntentCreator.createAppHomeIntent(context));
                    }
                    // Runs whether or not the home intent was started.
                    shareWithChatComposerFragment.getActivity().finish();
                }
                break;
        }
    }
}
