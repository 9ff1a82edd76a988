package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class FragmentTouchListener implements View.OnTouchListener {
    public final BaseChatFragment fragment;

    public FragmentTouchListener(BaseChatFragment baseChatFragment) {
        this.fragment = baseChatFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BaseChatFragment baseChatFragment = this.fragment;
        // A new detector is made for each event, so gestures spanning several events are not
        // tracked across calls.
        baseChatFragment.onTouchStarted();
        new GestureDetector(baseChatFragment.getActivity(), new BalloonGestureListener(baseChatFragment)).onTouchEvent(motionEvent);
        baseChatFragment.hideMentionList = false;
        baseChatFragment.getInputFragment().refreshMentions();
        // Returning false leaves the touch unconsumed so the view still handles it.
        return false;
    }
}
