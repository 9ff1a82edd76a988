/*
 * Watches the touch stream on the app bar and, when a gesture ends, settles the app bar at 0, at
 * the expanded top offset or at the collapsed offset. A down event stops the root view's parent
 * from intercepting and starts a VelocityTracker kept on the shared BottomSheetController. Move
 * events feed that tracker, and up or cancel reads and recycles it. The target is then chosen from
 * the current offset pushed along by the velocity. The tracker lives on the controller, so
 * velocity is only measured when a down event came first.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tracks touches and, when the gesture ends, snaps the app bar to the nearest resting offset,
 * taking the vertical velocity into account.
 */
public final class AppBarDragTouchListener implements OnInterceptTouchListener {
    /**
     * Shared controller that holds the VelocityTracker, the drag-enabled and idle checks, the
     * offsets and the snap animation.
     */
    public final BottomSheetController behaviorHost;

    public AppBarDragTouchListener( BottomSheetController behaviorHost ) {
        this.behaviorHost = behaviorHost;
    }

    @Override
    public final boolean onInterceptTouchEvent( MotionEvent motionEvent ) {
        boolean handled = false;
        BottomSheetController behaviorHost = this.behaviorHost;
        ToolbarHost baseFragment = behaviorHost.host;
        switch( motionEvent.getAction() ) {
            case 0:
                // ACTION_DOWN: blocking parent interception keeps the rest of the gesture coming
                // here, and an existing tracker is cleared so that velocity from an earlier
                // gesture does not leak in.
                baseFragment.getRootView().getParent().requestDisallowInterceptTouchEvent( true );
                VelocityTracker velocityTracker = behaviorHost.velocityTracker;
                if( velocityTracker == null ) {
                    behaviorHost.velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                behaviorHost.velocityTracker.addMovement( motionEvent );
                break;
            // ACTION_UP and ACTION_CANCEL: the tracker is recycled and nulled here, so a move that
            // arrives before the next down adds nothing.
            case 1:
            case 3:
                if( behaviorHost.getDragEnabled() ) {
                    float yVelocity = 0.0f;
                    VelocityTracker endTracker = behaviorHost.velocityTracker;
                    if( endTracker != null ) {
                        endTracker.addMovement( motionEvent );
                        // Units of 1 give the velocity in pixels per millisecond.
                        behaviorHost.velocityTracker.computeCurrentVelocity( 1 );
                        yVelocity = behaviorHost.velocityTracker.getYVelocity();
                        behaviorHost.velocityTracker.recycle();
                        behaviorHost.velocityTracker = null;
                    }
                    // A closed or closing sheet is not snapped.
                    if( !behaviorHost.isInIdleState() ) {
                        View view = baseFragment.getAppBarLayout();
                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ( (CoordinatorLayout.LayoutParams) view.getLayoutParams() ).getBehavior();
                        if( behavior != null ) {
                            int topAndBottomOffset = behavior.getTopAndBottomOffset();
                            // An offset already at 0, collapsed or expanded needs no snap, so the
                            // event is left unhandled.
                            if( topAndBottomOffset != 0
                                    && topAndBottomOffset != behaviorHost.getCollapsedOffset()
                                    && topAndBottomOffset != BottomSheetController.getExpandedTopOffset() ) {
                                // Projected offset after applying the velocity over a third of the
                                // short animation time
                                float target = BottomSheetController.SHORT_ANIM_TIME / 3f * yVelocity + topAndBottomOffset;
                                // For example, with an expanded offset of -200 and a collapsed
                                // offset of -800, a target above -100 goes to 0 and one above
                                // -500, the midpoint of -200 and -800, goes to expanded. Anything
                                // lower goes to collapsed. The absolute velocity is passed as the
                                // speed.
                                if( target > BottomSheetController.getExpandedTopOffset() / 2 ) {
                                    behaviorHost.animateAppBarTo( 0, Math.abs( yVelocity ) );
                                } else if( target > ( ( behaviorHost.getCollapsedOffset() - BottomSheetController.getExpandedTopOffset() ) / 2 ) + BottomSheetController.getExpandedTopOffset() ) {
                                    behaviorHost.animateAppBarTo( BottomSheetController.getExpandedTopOffset(), Math.abs( yVelocity ) );
                                } else {
                                    behaviorHost.animateAppBarTo( behaviorHost.getCollapsedOffset(), Math.abs( yVelocity ) );
                                    // This branch leaves the switch before handled is set, so a
                                    // snap to the collapsed offset returns false.
                                    break;
                                }
                                handled = true;
                            }
                        }
                    }
                }
                break;
            case 2:
                VelocityTracker moveTracker = behaviorHost.velocityTracker;
                if( moveTracker != null ) {
                    moveTracker.addMovement( motionEvent );
                }
                break;
        }
        return handled;
    }
}
