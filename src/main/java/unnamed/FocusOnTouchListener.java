/*
 * Gives the message input keyboard focus when the composer view is touched, but only when the
 * input form fragment exists and is alive and the current tech type is 0.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class FocusOnTouchListener implements View.OnTouchListener {
    public final SingleChatComposerFragment fragment;

    public FocusOnTouchListener(SingleChatComposerFragment singleChatComposerFragment) {
        this.fragment = singleChatComposerFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SingleChatComposerFragment singleChatComposerFragment = this.fragment;
        ChatInputFormFragment chatItem = singleChatComposerFragment.getInputFormFragment();
        if (chatItem != null) {
            UiLog.debug(singleChatComposerFragment.logTag, "setSpecificUIComponents.setOnTouchListener", "current tech: " + singleChatComposerFragment.composerState.tech);
            if (singleChatComposerFragment.composerState.tech.type == 0 && FragmentUtils.isFragmentAlive(chatItem)) {
                chatItem.messageInput.requestFocus();
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally after
        // focus is requested.
        return false;
    }
}
