/*
 * Drives a draggable sheet by moving the host's AppBarLayout offset through its CoordinatorLayout
 * behavior, then resizing and translating the host's root view to match. The int state records
 * where the sheet rests: -1 before any change, 0 at offset 0, 1 while animating toward 0, 2 at
 * getExpandedTopOffset and 3 at getCollapsedOffset. collapse and expand pick a target and then
 * either jump there with setOffset and setState or animate there through animateAppBarTo. setState
 * applies each state's side effects on the root view and the toolbars. Drag touches and offset
 * changes arrive through listeners that addListeners and removeListeners attach and detach, and
 * pause and resume wrap those two calls.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.R;
import com.google.android.material.appbar.AppBarLayout;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

public final class BottomSheetController implements ChatHost {
    /**
     * Platform short animation duration in milliseconds, read once from the application context;
     * animateAppBarTo never uses a longer duration.
     */
    public static final int SHORT_ANIM_TIME;
    public final ToolbarHost host;
    public final ReadinessState callbacks;
    public final AppBarDragTouchListener touchListener;
    public final ScrollingAppBarBehavior behavior;
    public final BottomSheetAppBarOffsetListener offsetListener;
    public ValueAnimator animator;
    public VelocityTracker velocityTracker;
    /**
     * Root view height taken at construction; setState(0) restores it.
     */
    public final int expandedHeight;
    /**
     * Floor for the root view height in updateHeight, which also bounds how far the root view is
     * translated.
     */
    public int minHeight;
    public int state;
    public boolean isDragging;
    public boolean isFlinging;
    /**
     * Added to the negative coordinator height to give getCollapsedOffset.
     */
    public int collapseOffset;
    /**
     * Set by updateHeight when it changes the height, and cleared on entering state 0.
     */
    public boolean hasOffsetChanged;

    static {
        boolean debuggable = WmcApplication.debuggable;
        SHORT_ANIM_TIME = COMLibApp.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public BottomSheetController(ToolbarHost toolbarHost, ReadinessState readinessState) {
        this.host = toolbarHost;
        this.callbacks = readinessState;
        // isInIdleState counts -1 as idle, and -1 differs from every state setState is called with
        // here, so the first setState always runs its side effects.
        this.state = -1;
        this.touchListener = new AppBarDragTouchListener(this);
        this.behavior = new ScrollingAppBarBehavior(this, this.host.getAppBarLayout().getContext());
        this.offsetListener = new BottomSheetAppBarOffsetListener(this);
        // The root view must already have layout params at this point, otherwise this line throws.
        this.expandedHeight = this.host.getRootView().getLayoutParams().height;
    }

    /**
     * In portrait the result is minus the keyboard size. Otherwise it is the action bar height in
     * pixels minus the keyboard size, so a 168 px action bar and an 800 px keyboard give -632.
     */
    public static int getExpandedTopOffset() {
        boolean debuggable = WmcApplication.debuggable;
        if (DisplayUtils.isDevicePortrait(COMLibApp.getContext())) {
            return -SoftKeyboardUtils.getKeyboardSize();
        }
        int actionBarSizeRes = AttributeManager.INSTANCE.getResourceId(R.attr.actionBarSize);
        int keyboardOffset = -SoftKeyboardUtils.getKeyboardSize();
        return COMLibApp.getContext().getResources().getDimensionPixelSize(actionBarSizeRes) + keyboardOffset;
    }

    public final void animateAppBarTo(int toOffset, float velocity) {
        UiLog.debug("DraggableContentHelper", "animateAppBarTo", "y = " + toOffset + " | velocity = " + velocity);

        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) this.host.getAppBarLayout().getLayoutParams()).getBehavior();
        // With no behavior, or with nothing to move, no animation runs and the target is only
        // mapped to a state. The checks go in order, so if the expanded offset is also 0 (portrait
        // with a keyboard size of 0), state 0 wins. A target that matches none of the three leaves
        // the state unchanged.
        if (behavior == null || behavior.getTopAndBottomOffset() == toOffset) {
            if (toOffset == 0) {
                this.setState(0);
                return;
            }
            if (toOffset == BottomSheetController.getExpandedTopOffset()) {
                this.setState(2);
                return;
            }
            if (toOffset == this.getCollapsedOffset()) {
                this.setState(3);
                return;
            }
            return;
        }
        // The running animation is stopped and its listeners are dropped so that two animators
        // never write offsets at the same time.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator.removeAllUpdateListeners();
        }
        int animDuration = BottomSheetController.SHORT_ANIM_TIME;
        // A positive velocity shortens the animation to the distance divided by half the velocity,
        // never above SHORT_ANIM_TIME. Moving 300 px at velocity 20 gives 300 / 10 = 30 ms if that
        // is below the cap. A zero or negative velocity keeps SHORT_ANIM_TIME.
        if (velocity > 0.0f) {
            animDuration = (int)(Math.min((float)BottomSheetController.SHORT_ANIM_TIME, (float)Math.abs(toOffset - behavior.getTopAndBottomOffset()) / (velocity / 2.0f)));
        }
        this.animator = ValueAnimator.ofInt(behavior.getTopAndBottomOffset(), toOffset);
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new HeaderOffsetAnimatorListener(this, behavior, toOffset));
        this.animator.setDuration((long)animDuration);
        this.animator.start();
    }

    /**
     * Does nothing in states -1, 0 and 1, so a collapse already in flight is not restarted. The
     * behavior is re-enabled first because state 0 removed it, and without it setOffset and
     * animateAppBarTo cannot move the bar.
     */
    public final void collapse(boolean animate) {
        if (this.state <= 1) {
            return;
        }
        this.setBehaviorEnabled(true);
        if (animate) {
            // State 1 is set before the animation starts, so isInIdleState reports idle and
            // repeated collapse calls return early while it runs.
            this.setState(1);
            this.animateAppBarTo(0, 0.0f);
        } else {
            this.setOffset(0);
            this.setState(0);
        }
    }

    /**
     * A coordinator measuring 1800 px with collapseOffset 200 gives -1600; the value depends on
     * the coordinator having been measured.
     */
    public final int getCollapsedOffset() {
        return -this.host.getCoordinatorLayout().getMeasuredHeight() + this.collapseOffset;
    }

    /**
     * Returns early only in state 2. The animated path sets no state here; when the bar already
     * sits at the expanded offset, animateAppBarTo sets state 2 itself.
     */
    public final void expand(boolean animate) {
        if (this.state == 2) {
            return;
        }
        this.setBehaviorEnabled(true);
        if (animate) {
            this.animateAppBarTo(BottomSheetController.getExpandedTopOffset(), 0.0f);
        } else {
            this.setOffset(BottomSheetController.getExpandedTopOffset());
            this.setState(2);
        }
    }

    public final boolean isInIdleState() {
        return this.state == 0 || this.state == 1 || this.state == -1;
    }

    public final void removeListeners() {
        this.host.getCoordinatorLayout().setOnInterceptTouchListener(null);
        this.host.getAppBarLayout().removeOnOffsetChangedListener(this.offsetListener);
    }

    public final void addListeners() {
        this.host.getCoordinatorLayout().setOnInterceptTouchListener(this.dragEnabled ? this.touchListener : null);
        this.host.getAppBarLayout().addOnOffsetChangedListener(this.offsetListener);
    }

    /**
     * Moves the bar at once and resizes the root view; when the behavior has been removed, nothing
     * changes.
     */
    public final void setOffset(int offset) {
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)this.host.getAppBarLayout().getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setTopAndBottomOffset(offset);
            this.updateHeight(offset, false);
        }
    }

    public final void setBehaviorEnabled(boolean enabled) {
        ((CoordinatorLayout.LayoutParams)this.host.getAppBarLayout().getLayoutParams()).setBehavior(enabled ? behavior : null);
    }

    /**
     * Repeating the current state is ignored, so the side effects below run only on a real change.
     */
    public final void setState(int state) {
        ToolbarHost toolbarHost;
        if (state == this.state) {
            return;
        }
        int oldState = this.state;
        this.state = state;
        UiLog.debug("DraggableContentHelper", "stateChanged", Integer.toString(state));
        // Entering state 0 detaches the behavior and returns the root view to no translation and
        // its construction height, which undoes what updateHeight did.
        if (state == 0) {
            this.setBehaviorEnabled(false);
            this.hasOffsetChanged = false;
            View rootView = this.host.getRootView();
            if (rootView != null) {
                rootView.setTranslationY(0.0f);
                ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
                rootParams.height = this.expandedHeight;
                rootView.setLayoutParams(rootParams);
            }
        }
        this.host.setOffsets(oldState, state);
        if (this.host.getToolbar() != null) {
            // On entering state 3 with a secondary toolbar, the secondary is made invisible and
            // the main toolbar visible. Without a secondary, the main toolbar is placed one
            // toolbar height above its position and slid in.
            if (state == 3) {
                if (this.host.getSecondaryToolbar() != null) {
                    this.host.getSecondaryToolbar().setVisibility(4);
                    this.host.getToolbar().setVisibility(0);
                } else {
                    this.host.getToolbar().setTranslationY((float)(-this.host.getToolbar().getLayoutParams().height));
                    toolbarHost = this.host;
                    ViewUtils.slideInVertical(toolbarHost.getToolbar());
                }
            } else if (oldState == 3) {
                if (this.host.getSecondaryToolbar() != null) {
                    this.host.getSecondaryToolbar().setVisibility(0);
                    this.host.getToolbar().setVisibility(8);
                } else {
                    toolbarHost = this.host;
                    ViewUtils.slideOutVertical(toolbarHost.getToolbar(), false, true);
                }
            }
        }
    }

    /**
     * The height is the coordinator height plus the offset, not below minHeight. The translation
     * is the distance moved, capped at the coordinator height minus minHeight. With a 1000 px
     * coordinator and minHeight 400, offset -300 gives height 700 and translation 300, and offset
     * -800 gives height 400 and translation 600.
     */
    public final void updateHeight(int offset, boolean hasOffsetChanged) {
        View rootView = this.host.getRootView();
        if (rootView == null) {
            return;
        }
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        int height = Math.max(this.host.getCoordinatorLayout().getHeight() + offset, this.minHeight);
        // When the height would not change, the translation and hasOffsetChanged are left as they
        // are.
        if (height == rootParams.height) {
            return;
        }
        this.hasOffsetChanged = hasOffsetChanged;
        rootView.setTranslationY((float)Math.min(-offset, this.host.getCoordinatorLayout().getHeight() - this.minHeight));
        rootParams.height = height;
        rootView.setLayoutParams(rootParams);
    }

    /** Opens the panel (expanded state 2). */
    public final void show(boolean animate) {
        this.expand(animate);
    }

    /** Moves the sheet to its half-expanded (keyboard height) state 2. */
    public final void setHalfExpanded(boolean animate) {
        this.expand(animate);
    }

    /** Closes the panel (collapsed state 0). */
    public final void hide(boolean animate) {
        this.collapse(animate);
    }

    /** Opens (true) or closes (false) the panel, animated like the other open and close calls. */
    public final void setVisible(boolean visible) {
        if (visible) {
            this.show(true);
        } else {
            this.hide(true);
        }
    }

    /** Closed, closing or not yet laid out. */
    public final boolean isHidden() {
        return this.isInIdleState();
    }

    /** The height the content above the panel keeps while the panel opens (minHeight). */
    public final int getMaxHeight() {
        return this.minHeight;
    }

    public final void setMaxHeight(int height) {
        this.minHeight = height;
    }

    /** The host stops taking drag touches and offset changes while it is paused. */
    public final void pause() {
        this.removeListeners();
    }

    /**
     * Re-attaches what pause removed; the touch listener returns only if dragging is enabled.
     */
    public final void resume() {
        this.addListeners();
    }

    /** Whether the user may drag the sheet; while false no drag touches are taken. */
    public boolean dragEnabled = true;

    public final boolean getDragEnabled() {
        return this.dragEnabled;
    }

    /**
     * Changes the touch listener at once, even while paused.
     */
    public final void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
        this.host.getCoordinatorLayout().setOnInterceptTouchListener(enabled ? this.touchListener : null);
    }

    public final boolean getDragLocked() {
        return !this.dragEnabled;
    }

    /**
     * Locking is the inverse of enabling; both write dragEnabled.
     */
    public final void setDragLocked(boolean locked) {
        this.setDragEnabled(!locked);
    }

    /** Back on a half-open panel (state 2): closes it as hide does. */
    public final void minimize(boolean animate) {
        this.collapse(animate);
    }
}
