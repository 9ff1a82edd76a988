/*
 * Shows an overlay icon that grows while a reported position overlaps it and shrinks back
 * otherwise. setupLayoutListener inflates the layout, creates the OverlayPosition hit area, and
 * creates a spring whose updates drive the icon scale. bindData compares the icon's hit rect with
 * the bounds it receives, flips the visible flag and moves the spring end value, and on each new
 * overlap posts the hit area to CallHeadService through OverlayService. hide fades the container
 * out before the base hide runs, and onDestroy tears down the spring and any running fade.
 * setupLayoutListener must run before the other methods, because they use the view, hitRect and
 * spring it sets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.overlays.engine.CallHeadService;
import com.lanretix.android.cmail.overlays.engine.OverlayService;

import java.io.Serializable;

/**
 * Overlay view used as the drop target for removing the call head.
 */

public final class CallHeadRemoveView extends WindowOverlayView implements SpringListener {

    /**
     * Created in setupLayoutListener; the end values 0 and 1 map to icon scales 1.0 and 1.25 in
     * onSpringUpdate.
     */
    public Spring spring;
    /**
     * Records whether the spring was last sent to 1, so bindData moves the spring and notifies the
     * service only when the overlap state changes.
     */
    public boolean visible;
    public OverlayPosition hitRect;
    public ViewPropertyAnimatorCompat animator;

    public CallHeadRemoveView(Context context) {
        super(context);
    }

    @Override
    public void setupLayoutListener() {
        super.setupLayoutListener();

        // inflate layout
        LayoutInflater.from(context).inflate(R.layout.call_head_view_remove, view, true);

        // prepare layout events handling
        OverlayPosition rectData = new OverlayPosition();
        rectData.bounds = new Rect();
        rectData.scale = 0.25f;

        hitRect = rectData;

        // prepare spring animation system
        SpringSystem springSystem = SpringSystem.create();
        Spring s = spring = springSystem.createSpring();
        s.addListener(this);


        // prepare spring design
        SpringConfig config = new SpringConfig(800.0d, 20.0d);
        spring.setSpringConfig(config);
    }

    @Override
    public void onSpringUpdate(Spring s) {
        final ImageView iv = view.findViewById(R.id.iv_remove_call_head);
        // Example: value 0 gives scale 1.0 and value 1 gives 1.25; values that overshoot during
        // the bounce scale past these.
        float val = 1f + (0.25f * (float) s.getCurrentValue());
        iv.setScaleX(val);
        iv.setScaleY(val);
    }

    @Override
    public void onSpringAtRest(Spring s) {
        // Only the updates drive the icon scale.
    }

    @Override
    public void onSpringActivate(Spring s) {
        // Only the updates drive the icon scale.
    }

    @Override
    public void onSpringEndStateChange(Spring s) {
        // Only the updates drive the icon scale.
    }

    @Override
    public int getMeasureHeightMode() {
        return View.MeasureSpec.EXACTLY;
    }

    @Override
    public void onDestroy() {
        // detach the spring from its system
        spring.destroy();

        // The animator is set only once hide has run, so it is null otherwise.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void bindData(Serializable data) {
        // Get remove view rect
        ImageView iv = view.findViewById(R.id.iv_remove_call_head);
        Rect r = hitRect.bounds;
        // Writes into the reused bounds object, so hitRect carries the icon's current position
        // when it is sent to the service.
        iv.getHitRect(r);

        // Show spring action if call head overlaps that rect
        if (WindowOverlayView.circlesOverlap(hitRect.bounds, ((OverlayPosition) data).bounds)) {
            if (!visible) {
                visible = true;
                // The service is notified only on the transition into overlap, not on every bind
                // while the overlap lasts.
                spring.setEndValue(1.0d);

                // notify the call head service
                OverlayService.updateOverlay(
                        CallHeadService.class, 2, hitRect);
            }
        } else {
            if (visible) {
                visible = false;
                spring.setEndValue(0.0d);
            }
        }
    }

    @Override
    public void hide() {
        RelativeLayout rl = view.findViewById(R.id.rl_container);

        // start exit animation
        animator = ViewUtils.fadeOutAndSetVisibility(rl, 375, new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                visible = false;
                spring.setEndValue(0.0d);

                CallHeadRemoveView.super.hide();
            }
        }, 0);
    }

    @Override
    public void onShow() {
        RelativeLayout rl = view.findViewById(R.id.rl_container);

        // start enter animation
        rl.post(new ActionRunnable5(rl, 4));
    }

    public void c() {
    }
}
