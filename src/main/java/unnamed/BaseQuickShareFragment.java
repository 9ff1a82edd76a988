/*
 * Drives a quick share overlay opened from an anchor view. onResume finds the views, measures
 * offsets against the anchor, marks the press as started, locks the orientation and makes the
 * fragment the anchor's touch listener. revealViews scales the toast and the action items in,
 * while startQuickShareAction and cancelQuickShare scale them all out together and then hand off
 * to a listener. The pendingActions callbacks get onComplete at the start of every hide, and also
 * onCancel once a cancel's animation ends. The anchor view must be set before onResume, since
 * initViews reads its position and size.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.wmc.uicomponents.ProgressWheel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public abstract class BaseQuickShareFragment extends ResultForwardingFragment implements View.OnTouchListener {

    /**
     * Tracks whether the user's finger is down; set when quick share starts and by onTouch,
     * cleared on up or cancel.
     */
    public boolean pressed;

    /**
     * Horizontal distances of the anchor from the fragment root's left edge and from the screen's
     * right edge, worked out in initViews.
     */
    public int leftOffset;

    public int rightOffset;

    public QuickShareItem actionItem;

    public QuickShareItem trashItem;

    public ImageView icon;

    public TextView message;

    public View touchTarget;

    public ProgressWheel spinner;

    /**
     * Theme of the host chat; when set before initViews, its primary colour becomes the action
     * item's background.
     */
    public ChatTheme backgroundStyle;

    public View toastContainer;

    /**
     * Told onComplete when any hide animation starts and onCancel after a cancel; null entries are
     * skipped.
     */
    public final ArrayList<QuickShareResultCallback> pendingActions = new ArrayList<>();


    /**
     * Platform short animation duration in milliseconds, shared by every show and hide animation
     * here.
     */
    public static final int shortAnimTime;

    /**
     * Ratio of expanded to normal action size, used as the hover scale; for example, 72 over 48
     * gives 1.5.
     */
    public static final float expandedScaleFactor;

    @Retention(RetentionPolicy.SOURCE)
    public @interface QuickShareFlag {}

    static {
        boolean debuggable = WmcApplication.debuggable;
        shortAnimTime = COMLibApp.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        expandedScaleFactor = COMLibApp.getContext().getResources().getDimension(R.dimen.quick_share_expanded_action_size) / COMLibApp.getContext().getResources().getDimension(R.dimen.quick_share_action_size);
    }

    /**
     * Builds a set that shrinks the view to zero on both axes and fades it out at once, speeding
     * up toward the end.
     */
    public static AnimatorSet createHideAnimator(View view) {
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.0f});
        ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.0f});
        ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat2, objectAnimatorOfFloat3);
        animatorSet.setDuration((long) shortAnimTime).setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }

    /**
     * Items flagged hidden are left as they are; others grow from nothing to their normal-state
     * scale.
     */
    public static void showItem(QuickShareItem view) {
        if (view.hidden) return;
        showViewScaled(view, view.getNormalStateScaleFactor());
    }

    public static void showViewScaled(View view, float scale) {
        if (view == null) {
            UiLog.warn("BaseQuickShareFragment", "setActionProperties", "Invalid view!");
            return;
        }
        // Scale and alpha are reset to zero first, so the entry always starts from invisible, even
        // if the view was already showing.
        view.setScaleY(0.0f);
        view.setScaleX(0.0f);
        view.setAlpha(0.0f);
        view.animate().scaleX(scale).scaleY(scale).setDuration((long) shortAnimTime).alpha(1.0f).setInterpolator(new AccelerateInterpolator());
    }

    /** The callbacks told of the quick share outcome (the host adds itself). */
    public final ArrayList<QuickShareResultCallback> getListeners() {
        return pendingActions;
    }

    /** The view the quick share opened from: it anchors the layout and takes the touches. */
    public final View getAnchorView() {
        return touchTarget;
    }

    public final void setAnchorView(View anchorView) {
        this.touchTarget = anchorView;
    }

    /** The host chat's theme, which colours the action item. */
    public final ChatTheme getChatTheme() {
        return backgroundStyle;
    }

    public final void setChatTheme(ChatTheme chatTheme) {
        this.backgroundStyle = chatTheme;
    }

    public final void setTouchListener(View.OnTouchListener listener) {
        this.touchTarget.setOnTouchListener(listener);
    }

    /**
     * Needs both the fragment view and the anchor view; returns quietly if the fragment view isn't
     * created yet.
     */
    public void initViews() {
        if (getView() == null) {
            return;
        }
        this.actionItem = (QuickShareItem) getView().findViewById(R.id.qsi_quick_share_action);
        this.actionItem.setHoverStateScaleFactor(expandedScaleFactor);
        // Left invisible here; restoreVisibility sets it visible again.
        this.actionItem.setVisibility(View.INVISIBLE);
        if (this.backgroundStyle != null) {
            this.actionItem.setBackgroundColor(this.backgroundStyle.primaryColor);
        }
        getView().setOnTouchListener(new VisibilityTouchListener(this));
        int[] iArr = new int[2];
        this.touchTarget.getLocationOnScreen(iArr);
        int screenWidth = DisplayUtils.getDeviceDisplaySize(getActivity()).x;
        int[] iArr2 = new int[2];
        getView().getLocationOnScreen(iArr2);
        int left = iArr[0];
        // Example: an anchor at screen x 100 with width 200, a root at x 0 and a screen width of
        // 1080 give leftOffset 100 and rightOffset 780.
        this.leftOffset = left - iArr2[0];
        this.rightOffset = screenWidth - (this.touchTarget.getWidth() + left);
        // The trash item is optional in the layout, so every later use checks it for null.
        this.trashItem = (QuickShareItem) getView().findViewById(R.id.qsi_quick_share_trash);
        if (this.trashItem != null) {
            this.trashItem.setHoverStateScaleFactor(expandedScaleFactor);
            this.trashItem.setVisibility(View.INVISIBLE);
        }
        this.toastContainer = getView().findViewById(R.id.cv_info_toast_container);
        this.message = (TextView) getView().findViewById(R.id.tv_message);
        this.icon = (ImageView) getView().findViewById(R.id.iv_icon);
        this.spinner = (ProgressWheel)getView().findViewById(R.id.pb_spinner);
        // Final placement is left to QuickShareLayoutCallback, which receives both screen
        // positions once SizeDeterminer has the root's size.
        new SizeDeterminer().determineSize(getView(), false, new QuickShareLayoutCallback(this, iArr2, iArr, 0));
    }

    public void revealViews() {
        // The toast container grows to full size; the items use their own normal-state scale.
        showViewScaled(this.toastContainer, 1.0f);
        showItem(this.actionItem);
        if (this.trashItem != null) {
            showItem(this.trashItem);
        }
    }

    /**
     * Reverses what startQuickShare hid so the message shows.
     */
    public final void showMessage(String messageText) {
        this.toastContainer.setVisibility(View.VISIBLE);
        this.message.setVisibility(View.VISIBLE);
        this.message.setText(messageText);
    }

    /**
     * Marks the press as active and hides and clears the message toast, which showMessage brings
     * back.
     */
    public void startQuickShare() {
        UiLog.debug("BaseQuickShareFragment", "startQuickShare", "on long press");
        this.pressed = true;
        this.toastContainer.setVisibility(View.GONE);
        this.message.setVisibility(View.INVISIBLE);
        this.message.setText("");
    }

    /**
     * The request code and intent go to the listener that runs once the hide animation ends;
     * nothing happens without a view.
     */
    public final void startQuickShareAction(int i, Intent intent) {
        if (getView() == null) {
            return;
        }
        animateHideViews(new QuickShareAnimationListener(this, intent, i));
    }

    /**
     * Callbacks get onComplete before the animation starts, not after it. Extra views are hidden
     * along with the action item, the toast and, if present, the trash item; the set's duration
     * overrides each child's.
     */
    public void animateHideViews(AnimatorListenerAdapter listener, View... views) {
        for (QuickShareResultCallback callback : pendingActions) {
            if (callback != null) {
                callback.onComplete();
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> arrayList = new ArrayList<>();
        for (View view : views) {
            arrayList.add(createHideAnimator(view));
        }
        arrayList.add(createHideAnimator(this.actionItem));
        arrayList.add(createHideAnimator(this.toastContainer));
        if (this.trashItem != null) {
            arrayList.add(createHideAnimator(this.trashItem));
        }
        animatorSet.playTogether(arrayList);
        animatorSet.setDuration((long) shortAnimTime);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * Ends the overlay without an action: after the hide animation, each callback gets onCancel,
     * following the onComplete from animateHideViews, and the orientation lock is released.
     */
    public void cancelQuickShare() {
        if (getView() == null) {
            return;
        }
        animateHideViews(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                for (QuickShareResultCallback callback : BaseQuickShareFragment.this.pendingActions) {
                    if (callback != null) {
                        UiLog.debug("BaseQuickShareFragment", "cancelQuickShare", "Send cancel action to: " + callback);
                        callback.onCancel();
                    }
                }
                AppUtils.unlockOrientation(BaseQuickShareFragment.this.getActivity());
            }
        });
    }

    /**
     * Makes the items visible again at once, undoing the INVISIBLE set in initViews, with no
     * animation.
     */
    public void restoreVisibility() {
        this.actionItem.setVisibility(View.VISIBLE);
        if (this.trashItem != null) {
            this.trashItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Touches on the anchor stop first, so no press can change state while the overlay is torn
        // down.
        setTouchListener(null);
        cancelQuickShare();
        // Unlocked here as well, since cancelQuickShare returns without animating when the view is
        // gone, and its end callback then never runs.
        AppUtils.unlockOrientation(getActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Order matters: views and offsets must exist before the press starts and before touches
        // are taken.
        initViews();
        startQuickShare();
        AppUtils.lockOrientation(getActivity());
        setTouchListener(this);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; move and other events
        // leave the flag as it is.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                pressed = false;
            }
        } else {
            this.pressed = true;
        }
        // Every event is consumed, so the anchor's own handling never sees these touches.
        return true;
    }
}
