package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.overlays.engine.CallHeadService;
import com.lanretix.android.cmail.overlays.engine.OverlayService;

import java.io.Serializable;

/**
 * Overlay view used as the drop target for removing the call head.
 */

public final class CallHeadRemoveView extends OverlayView2 implements mv5 {

    public jv5 spring;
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
        // The hit area is scaled by 0.25 when testing overlap.
        rectData.scale = 0.25f;

        hitRect = rectData;

        // prepare spring animation system
        nv5 springSystem = new nv5(new r5(Choreographer.getInstance()));
        jv5 s = spring = springSystem.b();
        s.j.add(this);


        // prepare spring design
        kv5 config = new kv5(800.0d, 20.0d);
        // Tension 800 and friction 20 give a quick, lightly damped bounce.
        spring.a = config;
    }

    @Override
    public void i(jv5 s) {
        final ImageView iv = view.findViewById(R.id.iv_remove_call_head);
        // The icon scales from 1 up to 1.25 as the spring goes from 0 to 1.
        float val = 1f + (0.25f * (float) s.d.a);
        iv.setScaleX(val);
        iv.setScaleY(val);

        // When the spring settles, it is driven back to 1.
        if (s.b() && spring.a()) {
            spring.d(1.0d);
        }
    }

    @Override
    public int getMeasureHeightMode() {
        return View.MeasureSpec.EXACTLY;
    }

    @Override
    public void onDestroy() {
        // detach the spring from its system
        jv5 s = spring;
        s.j.clear();
        nv5 springSystem = s.l;
        springSystem.b.remove(s);
        springSystem.a.remove(s.c);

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
        iv.getHitRect(r);

        // Show spring action if call head overlaps that rect
        if (OverlayView2.circlesOverlap(hitRect.bounds, ((OverlayPosition) data).bounds)) {
            if (!visible) {
                visible = true;
                spring.d(1.0d);

                // notify the call head service
                OverlayService.updateOverlay(
                        CallHeadService.class, 2, hitRect);
            }
        } else {
            if (visible) {
                visible = false;
                spring.d(0.0d);
            }
        }
    }

    @Override
    public void hide() {
        RelativeLayout rl = view.findViewById(R.id.rl_container);

        // start exit animation
        animator = ViewUtils.animateOut(rl, 375, new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                // State is reset before the base hide so a later show starts from scale 1 with no
                // target raised.
                visible = false;
                spring.d(0.0d);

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

    @Override
    public void c() {
    }
}
