/*
 * Animation listener that makes the animated view visible when an animation starts and forwards
 * only the end event to an optional wrapped listener; when that listener is null, end events are
 * dropped.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class AnimationEndForwarder
        extends ViewPropertyAnimatorListenerAdapter
{
    public final ViewPropertyAnimatorListenerAdapter listener;

    public AnimationEndForwarder( ViewPropertyAnimatorListenerAdapter listener )
    {
        super();
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd( View animatedView )
    {
        ViewPropertyAnimatorListenerAdapter listener = this.listener;
        if( listener != null )
        {
            listener.onAnimationEnd( animatedView );
        }
    }

    @Override
    public void onAnimationStart( View animatedView )
    {
        // The start event is not passed on to the wrapped listener.
        animatedView.setVisibility( View.VISIBLE );
    }
}
