/*
 * Routes touch events to one of two fragments, chosen by a kind code fixed at construction. Kind 0
 * treats the target as an OngoingCallFragment: a press toggles the fade of the call controls, and
 * the touch is consumed while the call has an active content share. Kind 1, or any other value,
 * treats the target as a SketchFragment and passes the event to its layer image view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ControlTouchListener implements View.OnTouchListener {
    
    /**
     * Chooses the branch in onTouch, and with it the fragment type that target is cast to; a
     * mismatched pair fails with ClassCastException on the first touch.
     */
    public final int kind;
    public final ResultForwardingFragment target;
    public ControlTouchListener(ResultForwardingFragment r, int cl) {
        this.kind = cl;
        this.target = r;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind){
            case 0:
                
                OngoingCallFragment ongoingCallFragment = (OngoingCallFragment) target;
                
                UiLog.trace(ongoingCallFragment.logTag, "setViewClickListener.setOnTouchListener", "control action: " + event.getAction());

                // With no current call, nothing is toggled and the touch is left unconsumed.
                Call2 currentCall = CallActionHelper.getCurrentCall();
                if (currentCall != null) {
                    // Action 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture toggles
                    // the controls; move and up events only reach the content-share check.
                    if (event.getAction() == 0) {
                        synchronized (ongoingCallFragment) {
                            if (ongoingCallFragment.canShowUpgradeOverlay(currentCall) && FragmentUtils.isFragmentAlive(ongoingCallFragment)) {
                                // Clears every pending callback on the fragment's handler, so a
                                // delayed action queued earlier does not run on top of the new
                                // fade.
                                ongoingCallFragment.handler.removeCallbacksAndMessages(null);
                                if (ongoingCallFragment.fadeInProgress) {
                                    ongoingCallFragment.fadeOutCallControls();
                                    ongoingCallFragment.postOverlayDismiss(currentCall, false);
                                } else {
                                    ongoingCallFragment.fadeInCallControls();
                                }
                               
                            }
                        }
                    }
                    // Returning true consumes the event, so the view does not handle the touch
                    // while content is being shared.
                    if (ongoingCallFragment.hasActiveContentShare(currentCall)) {
                        return true;
                    }
                }
                return false;
           
            case 1:
            default:
                // Returns whatever the image view's dispatch returns, so the sketch view consumes
                // exactly the touches the layer view does.
                return ((SketchFragment) target).binding.layerImageView.dispatchTouchEvent(event);
        }
        
    }
}
