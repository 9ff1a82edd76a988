/*
 * Touch listener that collapses the chat input panel, and any quick-share area and keyboard, when
 * the user lifts, drags or cancels a touch on the view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that resets the chat input state when the view is touched
 *
 */
public final class ChatTouchListener implements View.OnTouchListener {

    public final SingleChatComposerFragment host;

    public ChatTouchListener(SingleChatComposerFragment fragment) {
        host = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN is not in the list, so a touch only takes effect once it moves, lifts or is
        // cancelled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                host.getInputPanel().collapse(true);
                ChatInputFormFragment f = host.getInputFormFragment();
                if (f != null) {
                    f.collapseQuickShare(false);
                    f.setKeyboardVisible(false);
                }
                v.setClickable(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the view and its parents can still
        // handle it, for example to scroll.
        return false;
    }

}
