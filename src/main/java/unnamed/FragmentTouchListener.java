/*
 * Touch listener for a BaseChatFragment that tells the fragment a touch started, feeds the event
 * to a gesture detector built on first use, then clears hideMentionList and refreshes the input
 * fragment's mentions.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class FragmentTouchListener implements View.OnTouchListener {
    public final BaseChatFragment fragment;
    private GestureDetector gestureDetector;

    public FragmentTouchListener(BaseChatFragment baseChatFragment) {
        this.fragment = baseChatFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BaseChatFragment baseChatFragment = this.fragment;
        // One detector is kept across calls, so gestures spanning several events are tracked.
        baseChatFragment.onTouchStarted();
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(baseChatFragment.getActivity(), new BalloonGestureListener(baseChatFragment));
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        baseChatFragment.hideMentionList = false;
        baseChatFragment.getInputFragment().refreshMentions();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
