/*
 * Drives a floating call head in a window overlay: it shows the current call's peer avatar, opens
 * the calls screen on tap and handles drag release. While the head is dragged, bindData receives
 * the remove overlay's bounds and snaps the head onto it with a 0-to-1 spring, whose value onEvent
 * maps between startPosition and targetPosition. On release, onHidden either destroys both
 * overlays or flies the head to the nearer side with a ValueAnimator. setupLayoutListener must run
 * before the other callbacks, because it creates the spring, handler, hit rectangle and timer they
 * use; onDestroy releases them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.overlays.engine.CallHeadService;
import com.lanretix.android.cmail.overlays.engine.OverlayService;
import com.lanretix.android.cmail.overlays.engine.RemoveCallHeadService;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Overlay view that shows the current call with its duration and the peer's avatar.
 * It flies to the nearest screen edge when released and snaps into the remove view
 * when dragged over it.
 */
public final class HeartbeatScheduler extends WindowOverlayView
        implements ActivityHooks, FileIdsListener, ChatDetailsListener,
        ContactsCacheListener {

    /**
     * Bounds of the remove overlay as last delivered to bindData. It starts as an empty Rect,
     * which never intersects, so a release before any bindData counts as outside the remove view.
     */
    public Rect hitRect;

    /**
     * Spring whose value 0 means startPosition and 1 means targetPosition; onEvent turns each
     * value into window coordinates.
     */
    public Spring springAnimation;

    public int[] startPosition;

    public int[] targetPosition;

    /**
     * Screen diagonal in pixels, set in setupLayoutListener; animateToEdge divides the travel
     * distance by it to scale the duration.
     */
    public double maxDistance;

    /**
     * True from the moment bindData starts a snap until stopMoving. While it is true and the
     * spring rests, updatePosition ignores drags that still overlap the remove view.
     */
    public boolean isSnapping;

    /**
     * Makes animateToEdge return early while a fly-to-edge animation is running.
     */
    public boolean isAnimating;

    /**
     * Created in setupLayoutListener and nulled in onDestroy; onAnimationEnd checks it for null
     * before posting its delayed task.
     */
    public Handler handler;

    /**
     * Set only once subscribeToPresence finds a peer URI; onDestroy unsubscribes only when it is
     * true.
     */
    public boolean isSubscribed;

    public TextView durationView;

    /**
     * Repeating one-second timer, started in setupLayoutListener and cancelled in onDestroy.
     */
    public Timer positionTimer;

    /**
     * Snaps the call head into the remove view while their bounds intersect.
     */
    @Override
    public void bindData(Serializable data) {
        // Ignore while the spring is still moving
        if (!springAnimation.wasAtRest()) {
            return;
        }

        // The payload must be an OverlayPosition; any other type throws ClassCastException.
        OverlayPosition removeHeadPosition = (OverlayPosition) data;
        hitRect = removeHeadPosition.bounds;

        // Calculate the intersect between the two rectangles
        OverlayPosition callHeadPosition = getCallHeadRect();
        Rect rectIntersect = callHeadPosition.bounds;
        // intersect() shrinks rectIntersect in place, which leaves nothing else changed because
        // getCallHeadRect returns a new Rect on every call.
        if (rectIntersect.intersect(hitRect)) {
            // Enable spring animation to snap into the Remove Head position
            if (!isSnapping) {
                isSnapping = true;

                // Set current position
                startPosition[0] = posX;
                startPosition[1] = posY;

                // Account for the scale of the remove view
                float scaleVal = removeHeadPosition.scale;
                // hitRect.height() / 2 is integer division before the scale is applied. Example:
                // height 201 and scale 0.8 give 100 * 0.8 / 2 = 40, so the head's top lands 40 px
                // above the remove view's top.
                double bottomOffset = hitRect.height() / 2 * scaleVal / 2.0f;

                // Calculate final positions into variable that will be used on animation
                Context context = this.context;
                Point size = DisplayUtils.getDisplaySizeFromContext(context);
                // Centers the head horizontally; a 1080 px screen and a 120 px head give x = 540 -
                // 60 = 480.
                targetPosition[0] = (size.x / 2) - (measuredWidth / 2);
                targetPosition[1] = (int) (hitRect.top - bottomOffset);

                final Vibrator vibrator;
                // From API 31 the vibrator comes from VibratorManager; earlier releases use the
                // plain vibrator service.
                if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.S)) {
                    vibrator = ((VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE))
                            .getDefaultVibrator();
                } else {
                    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                }
                if (vibrator != null) {
                    // API 26 and later take a VibrationEffect; older releases fall back to a 150
                    // ms vibration.
                    if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
                        vibrator.vibrate(VibrationUtils.createDefaultEffect());
                    } else {
                        vibrator.vibrate(150);
                    }
                }

                // Set the spring in motion; starting immediately.
                springAnimation.setOvershootClampingEnabled(true);
                springAnimation.setEndValue(1.0);
            }
        } else if (isSnapping) {
            // The head left the remove view mid-snap, so the spring eases back to 0 and the head
            // moves back toward startPosition.
            stopMoving(false);
        }
    }

    /**
     * Takes the container's hit rect, which is relative to its parent, and moves its top-left
     * corner to posX/posY. The result is the head's screen bounds in a fresh Rect.
     */
    public OverlayPosition getCallHeadRect() {
        RelativeLayout container = view.findViewById(R.id.call_head_container);
        Rect rect = new Rect();
        container.getHitRect(rect);
        rect.offsetTo(posX, posY);

        OverlayPosition position = new OverlayPosition();
        position.bounds = rect;
        return position;
    }

    /**
     * Clears isSnapping first so that onEvent stops pushing the spring back to 1. With immediate
     * true the spring jumps to 0; otherwise it animates back to 0.
     */
    public void stopMoving(boolean immediate) {
        isSnapping = false;

        if (immediate) {
            // Execute immediate stop
            springAnimation.setCurrentValue(0.0, true);
        } else {
            // Send the spring nicely back to 0
            springAnimation.setEndValue(0.0);
        }
    }

    /**
     * Loads the avatar of the current call's peer.
     */
    @UiThread
    public void loadContactAvatar() {
        final Call2 curCallInfo = CallActionHelper.getCurrentCall();
        // With no current call there is no peer, so nothing is loaded and the layout is not
        // refreshed.
        if (curCallInfo == null) {
            return;
        }

        // Avatar
        ImageView contactImage = view.findViewById(R.id.iv_avatar_photo);
        final AvatarSize avatarSize = AppUtils.getDimensionSize(context,
                R.dimen.enrich_call_contact_photo,
                R.dimen.enrich_call_contact_photo);
        ActionRouter.findHandler(curCallInfo).loadCallPhoto(curCallInfo, contactImage, avatarSize);

        // refreshLayout posts the update only when canUpdateLayout allows it.
        refreshLayout();
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        final WindowManager.LayoutParams params = super.createLayoutParams();
        // NO_LIMITS lets the window sit partly off screen, which animateToEdge relies on when it
        // parks the head 20% past an edge.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Top-start gravity makes params.x and params.y offsets from the top-left corner, matching
        // posX and posY.
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    @Override
    public void updatePosition() {
        if (view == null) {
            return;
        }

        OverlayPosition callHeadPosition = getCallHeadRect();
        // Once the head has snapped and the spring rests, the head stays put while it still
        // overlaps the remove view. Only a drag clear of it stops the spring at once and resumes
        // normal positioning.
        if (isSnapping && springAnimation.wasAtRest()) {
            if (!WindowOverlayView.circlesOverlap(callHeadPosition.bounds, hitRect)) {
                stopMoving(true);
                super.updatePosition();
            }
        } else {
            super.updatePosition();
        }

        // The remove chat head overlay view must be moved too
        OverlayService.updateOverlay(RemoveCallHeadService.class, 1, callHeadPosition);
    }

    public void animateToEdge() {
        if (isAnimating) {
            return;
        }

        DragState state = dragState;
        final ArrayList<TransferStats> points = state.samples;
        // Folds the drag samples into a new Measurement in one pass. mean and variance hold the
        // running means of chunkCount (x) and chunkIndex (y), max and sumSquares accumulate the x
        // and cross deviation products, and min and sum hold the plain totals.
        if (!points.isEmpty()) {
            state.measurement = new Measurement();
            for (final TransferStats point : points) {
                final Measurement measure = state.measurement;
                final double x = point.chunkCount;
                final double y = point.chunkIndex;
                final long count = measure.count;
                if (count == 0) {
                    measure.mean = x;
                    measure.variance = y;
                } else {

                    // Example: samples (2, 4) then (4, 8). The second step has n = 2, deltaX = 2,
                    // deltaY = 4 and weight 0.5, so max gains 2, sumSquares gains 4, mean becomes
                    // 3, variance 6, min 6, sum 12 and count 2.
                    final double n = 1 + count;
                    final double deltaX = x - measure.mean;
                    final double scaledDeltaX = deltaX / n;
                    final double weight = count / n;
                    final double deltaY = y - measure.variance;
                    final double scaledDeltaY = deltaY / n;
                    // These products use deltas against the old means, so the means must be
                    // updated only after both lines.
                    measure.max += deltaX * deltaX * weight;
                    measure.sumSquares += deltaX * deltaY * weight;
                    measure.mean += scaledDeltaX;
                    measure.variance += scaledDeltaY;
                }
                measure.min += x;
                measure.sum += y;
                measure.count = 1 + count;
            }
        }

        // Use a value animator so we can use a custom interpolator
        ValueAnimator flyToEdgeAnim = new ValueAnimator();
        // An OvershootInterpolator with tension 0.3 carries the head slightly past its target
        // before it settles.
        flyToEdgeAnim.setInterpolator(new OvershootInterpolator(0.3f));
        flyToEdgeAnim.addUpdateListener(new PositionUpdateListener(this));
        flyToEdgeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                isAnimating = true;
                layoutListenerEnabled = false;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                isAnimating = false;
                layoutListenerEnabled = true;
                animation.removeAllListeners();

                // handler is null after onDestroy, so a flight that ends late posts nothing.
                // Otherwise a task runs one second later, unless onShown clears the handler first.
                if (handler != null) {
                    handler.postDelayed(new DispatchRunnable16(this, 2), 1000);
                }
            }
        });

        // Left and right edge positions, partially outside of the screen
        double initialPosition = 0 - (measuredWidth * 0.2f);
        // Example: screen width 1080 and head width 100 give a left target of -20 and a right
        // target of 1080 - 100 + 20 = 1000.
        double finalPosition = screenSize.x - measuredWidth + (measuredWidth * 0.2f);
        // The side follows the head's center: posX 600 puts the center at 650, which is at or past
        // 540, so the head goes right.
        final boolean isOnRight = posX + (measuredWidth / 2) >= screenSize.x / 2;
        final double finalX = isOnRight ? finalPosition : initialPosition;

        final double targetX;
        // A snappable drag state with a real snap bound overrides the center test: a nonzero bound
        // means right and zero means left.
        if (state.isSnappable() && state.getSnapBound() != Integer.MIN_VALUE) {
            targetX = state.getSnapBound() != 0 ? finalPosition : initialPosition;
        } else {
            targetX = finalX;
        }

        // Duration grows with the distance to travel
        final int startX = posX;
        final int startY = posY;
        final int finalX2 = (int) targetX;
        // Only x is animated; the y target feeds only the distance used for timing.
        final int finalY2 = state.getSnapTarget(finalX2);
        final int finalDuration = 300;
        final double distanceX = startX - finalX2;
        final double distanceY = startY - finalY2;
        // Duration is 300 ms plus 300 ms scaled by the travel distance over the screen diagonal.
        // On a 1080x1920 screen (diagonal about 2203), a 500 px flight gives 300 + 68 = 368 ms;
        // the next line caps it at 600.
        final long mAnimationDistance = Math.round(Math.sqrt(distanceY * distanceY + distanceX * distanceX)
                * finalDuration / maxDistance + finalDuration);

        // Limit animation to given maximum
        final long animationDuration = Math.min(mAnimationDistance, 600);
        flyToEdgeAnim.setDuration(animationDuration);
        flyToEdgeAnim.setFloatValues(posX, (float) targetX);
        flyToEdgeAnim.start();

        // The flags are also set right after start(), so a repeated call returns at the guard.
        isAnimating = true;
        layoutListenerEnabled = false;
    }

    /**
     * Subscribes once to contact and presence changes of the current call's peer.
     */
    public void subscribeToPresence() {
        UiLog.debug(logTag, "subscribeSpecificEvents", "isSubscribed=" + isSubscribed);

        if (isSubscribed) {
            return;
        }

        CallInfo currentCall = CallActionHelper.getCurrentCall();
        if (currentCall == null) {
            return;
        }

        URI uriPeer = CallActionHelper.getCallUri(currentCall);
        if (uriPeer == null) {
            return;
        }

        // The flag is set only after both a call and a peer URI are found, so a call made too
        // early can succeed on a later attempt.
        isSubscribed = true;

        UiLog.debug(logTag, "subscribeSpecificEvents", "subscribe for uri=" + uriPeer);

        // Set subscribers for ContactManager
        ContactManager mContactManager = ContactManager.getInstance();
        mContactManager.subscribeContactChanges(this);

        // Presence is tracked for the peer URI only when the presence profile feature is on;
        // onDestroy applies the same check when it removes the listener.
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            // Set subscribers for PresenceManager
            PresenceManager mPresenceManager = PresenceManager.getInstance();
            ((PresenceManagerImpl) mPresenceManager).addPresenceListener(uriPeer, this);
        }
    }

    /**
     * Schedules a layout update on the view when the layout can be updated.
     */
    public void refreshLayout() {
        if (!canUpdateLayout()) {
            return;
        }

        // Posting defers the update to the view's message queue, so it runs on the UI thread.
        view.post(new DispatchRunnable26(this));
    }

    @Override
    public void onTap() {
        Call2 currentCallInfo = CallActionHelper.getCurrentCall();
        if (currentCallInfo == null) {
            return;
        }

        // When the call has no chat, a tap only touches the call and opens nothing.
        if (currentCallInfo.isChatUnavailable()) {
            CallActionHelper.touchCall(currentCallInfo);
            CallsManager.getInstance();
            CallsManager.getInstance();
            UiLog.debug(logTag, "onClick", "No chat available, ignoring click");
            return;
        }

        Intent callIntent;
        // Voice calls open the calls launcher intent and video calls open the calls intent.
        if (!currentCallInfo.isVideoCall()) {
            TypingNotificationHelper.getSharedInstance();

            callIntent = IntentCreator.createCallsLauncherIntent(false);
        } else {
            TypingNotificationHelper.getSharedInstance();

            callIntent = IntentCreator.createCallsIntent();
        }
        // NEW_TASK is required to start an activity from a non-Activity context; CLEAR_TOP reuses
        // an existing instance of the target by clearing the activities above it.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(callIntent);
    }

    public void onEvent(Spring spring) {
        double springValue = spring.getCurrentValue();
        WindowManager.LayoutParams params = layoutParams;

        // Interpolate between the start and target positions
        double progress = (springValue - 0.0) / 1.0;
        double startX = startPosition[0];
        params.x = (int) ((targetPosition[0] - startX) * progress + startX);
        double startY = startPosition[1];
        params.y = (int) ((targetPosition[1] - startY) * progress + startY);
        windowManager.updateViewLayout(view, params);

        // While snapping, a spring that comes to rest is pushed toward 1 again, which keeps the
        // head held over the remove view.
        if (isSnapping && spring.isAtRest() && springAnimation.wasAtRest()) {
            springAnimation.setEndValue(1.0);
        }
    }

    @Override
    public void onHidden() {
        // Runs when the drag ends; the fresh rect from getCallHeadRect is tested against the
        // remove view's last bounds.
        OverlayPosition newDraggingPosition = getCallHeadRect();
        Rect rectIntersect = newDraggingPosition.bounds;
        if (!rectIntersect.intersect(hitRect)) {
            // If no intersection of chat head and remove head exist
            // => stop snapping, hide remove overlay and animate to edge
            stopMoving(false);
            OverlayService.hideOverlay(RemoveCallHeadService.class, 1);
            if (!isAnimating) {
                animateToEdge();
            }
        } else {
            // Destroy chat heads and remove view
            UiLog.debug(logTag, "endMove", "Views intercept - Removing them");
            // Both overlays are destroyed rather than hidden, which ends the call head.
            OverlayService.destroyOverlay(RemoveCallHeadService.class, 1);
            OverlayService.destroyOverlay(CallHeadService.class, 2);
        }
    }

    @Override
    public void setupLayoutListener() {
        super.setupLayoutListener();

        // Inflate our specific layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // call_head_view is inflated straight into view and attached as its child.
        inflater.inflate(R.layout.call_head_view, view, true);

        // hitRect, handler, the spring and the timer created here are used by other callbacks, so
        // this method has to run before any of them.
        hitRect = new Rect();
        handler = new Handler();
        double distanceX = 0 - screenSize.x;
        double distanceY = 0 - screenSize.y;
        // Screen diagonal; a 1080x1920 screen gives about 2203.
        maxDistance = Math.sqrt(distanceY * distanceY + distanceX * distanceX);

        SpringSystem springSystem = SpringSystem.create();
        springAnimation = springSystem.createSpring();
        springAnimation.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                onEvent(spring);
            }
        });

        // Setup Spring configuration
        SpringConfig springConfig = new SpringConfig(800.0, 20.0);
        springAnimation.setSpringConfig(springConfig);

        CallsManager.getInstance();

        // Register listener
        ContactManager contactManager = ContactManager.getInstance();
        contactManager.addContactsCacheListener(this);

        // Subscribes now if a call already exists; isSubscribed turns later calls into no-ops.
        subscribeToPresence();

        durationView = view.findViewById(R.id.tv_call_duration);

        view.post(new HandlerTask(this, 3));

        // Updates every second
        positionTimer = new Timer();
        // Runs HeartbeatTimerTask at once and then every 1000 ms until onDestroy cancels the
        // timer.
        positionTimer.schedule(new HeartbeatTimerTask(this), 0, 1000);

        loadContactAvatar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-runs the release logic after a configuration change, so the head either goes to an
        // edge or removes both overlays.
        onHidden();
    }

    @Override
    public void onShow() {
        // Restore position
        final PreferencesManager prefs = PreferencesManager.getInstance(true);
        // The saved position is a JSON object with optional x and y. An empty string or a parse or
        // type error resets to (0, 0), while a missing or null key keeps the current coordinate,
        // so {"x": 40} changes only posX.
        final String jsonPos = prefs.getString("call_head_position", "");
        if (TextUtils.isEmpty(jsonPos)) {
            posX = 0;
            posY = 0;
        } else {
            try {
                final JSONObject jsonObj = new JSONObject(jsonPos);
                if (!jsonObj.isNull("x")) {
                    posX = jsonObj.getInt("x");
                }

                if (!jsonObj.isNull("y")) {
                    posY = jsonObj.getInt("y");
                }
            } catch (Exception e) {

                // Restoring the position failed, just put it into zero
                posX = 0;
                posY = 0;
            }
        }
        // Applies the restored coordinates before animateToEdge picks a side from them.
        updatePosition();

        // Animate to side
        animateToEdge();

        loadContactAvatar();
    }

    @Override
    public void onDestroy() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }

        // Clearing the handler drops the delayed task posted when a fly-to-edge ends, and nulling
        // it stops later animation ends from posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // Clean up spring animation
        springAnimation.destroy();

        CallsManager.getInstance();

        // Unregister from contacts manager
        ContactManager contactManager = ContactManager.getInstance();
        contactManager.removeContactsCacheListener(this);

        UiLog.debug(logTag, "unsubscribeSpecificEvents", "isSubscribed=" + isSubscribed);
        // Removes only what subscribeToPresence registered, under the same presence feature check.
        if (isSubscribed) {
            // Remove subscribers for ContactManager
            ContactManager mContactManager = ContactManager.getInstance();
            mContactManager.unsubscribeContactChanges(this);

            if (ServiceFeatures.isPresenceProfileEnabled()) {
                // Remove subscribers for PresenceManager
                PresenceManager mPresenceManager = PresenceManager.getInstance();
                ((PresenceManagerImpl) mPresenceManager).removePresenceListener(this);
            }
        }
    }

    @Override
    public void onCacheLoaded() {
        // Like the presence and file-id callbacks, the update is skipped when canUpdateLayout
        // refuses and is otherwise posted to the view.
        if (!canUpdateLayout()) {
            return;
        }
        view.post(new DelegatingRunnable(this, 1));
    }

    @Override
    public void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> data) {
        if (!canUpdateLayout()) {
            return;
        }
        view.post(new DelegatingRunnable(this, 1));
    }

    @Override
    public void onFileIdsChanged(@NonNull Set<Long> added, @NonNull Set<Long> removed, @NonNull Set<Long> changed) {
        if (!canUpdateLayout()) {
            return;
        }

        view.post(new ActionRunnable9(this, 2));
    }

    @Override
    public void onShown() {
        // Drops any pending delayed task from the last fly-to-edge before showing the remove
        // overlay.
        handler.removeCallbacksAndMessages(null);
        ContactCodec.showOverlay(RemoveCallHeadService.class, 1);
    }

    public HeartbeatScheduler(@NonNull Context context) {
        super(context);
    }
}
