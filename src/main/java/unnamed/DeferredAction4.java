/*
 * A Runnable whose mode picks one of four deferred actions on the fragment it holds. Each action
 * casts target to the fragment type its mode expects. Mode 0 starts the camera intent for a
 * result, and 1 sets the message input's top margin from the character counter. Mode 2 dismisses
 * the fingerprint overlay sheet, and any other mode updates the hidden conversations title.
 * Callers must pair each mode with the matching fragment type, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

public final class DeferredAction4 implements Runnable {

    public final int mode;
    public final ResultForwardingFragment target;

    public DeferredAction4(ResultForwardingFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        ResultForwardingFragment target = this.target;
        switch (mode) {
            case 0:
                BaseChatFragment chatFragment = (BaseChatFragment) target;
                TypingNotificationHelper.getSharedInstance();
                boolean debuggable = WmcApplication.debuggable;
                Context context = COMLibApp.getContext();
                // 38 is the request code that the fragment's onActivityResult receives for this
                // camera request.
                chatFragment.startActivityForResult(IntentCreator.createFabCameraIntent(context), 38);
                return;
            case 1:
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((ChatInputFormFragment) target).messageInput.getLayoutParams();
                final ChatInputFormFragment inputFormFragment = (ChatInputFormFragment) target;
                final View view = inputFormFragment.charCounter;
                // The counter counts as shown only when it exists, is VISIBLE and has non-empty
                // text.
                boolean visible = view != null && view.getVisibility() == View.VISIBLE && !((ChatInputFormFragment) target).charCounter.getText().toString().isEmpty();
                if (!visible) {
                    params.topMargin = 0;
                } else {
                    ChatInputFormFragment fragment2 = (ChatInputFormFragment) target;
                    // With a visible counter, inputs of up to 3 lines get margin_normal at the top
                    // and longer ones get 0. E.g. 2 lines gives margin_normal, 5 lines gives 0.
                    if (fragment2.messageInput.getLineCount() <= 3) {
                        params.topMargin = WmcApplication.instance.getResources().getDimensionPixelSize(R.dimen.margin_normal);
                    } else {
                        params.topMargin = 0;
                    }
                }
                ((ChatInputFormFragment) target).messageInput.setLayoutParams(params);

                return;
            case 2:
                FingerprintFragment fingerprintFragment = (FingerprintFragment) target;
                WmcOverlayHelper.dismissOverlays(fingerprintFragment, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_FINGERPRINT");
                return;
        }
        ((HiddenConversationsFragment) target).updateSelectedTitle();
    }
}
