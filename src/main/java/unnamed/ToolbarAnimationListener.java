/*
 * Shows or hides the toolbar's logo and title around a title animation. When showing, the views
 * are made visible at zero alpha as the animation starts. When hiding, they are set to GONE only
 * once it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.lanretix.android.cmail.components.toolbar.AnimatedToolbar;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Animation listener used for manipulating the views of the Toolbar from code by showing or
 * hiding them.
 */
public final class ToolbarAnimationListener extends AnimatorListenerAdapter {

    public final AnimatedToolbar toolbar;
    public final boolean visible;
    public final boolean showSubtitle;

    public ToolbarAnimationListener(AnimatedToolbar toolbar, boolean visible, boolean showSubtitle) {
        this.toolbar = toolbar;
        this.visible = visible;
        this.showSubtitle = showSubtitle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        CustomToolbar toolbar = this.toolbar;
        if (!visible) {
            ImageView imageView = toolbar.getLogoView();
            // The logo view may be absent, while the title view and its text1 child are used
            // without a null check.
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            // Hiding waits for the animation end, so the views stay on screen while it runs.
            toolbar.titleView.setVisibility(View.GONE);
        }
        // titleAnimating ends up equal to visible: true after a show, false after a hide.
        toolbar.titleAnimating = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (visible) {
            CustomToolbar toolbar = this.toolbar;
            ImageView imageView = toolbar.getLogoView();
            if (imageView != null) {
                imageView.setAlpha(0f);
                imageView.setVisibility(View.VISIBLE);
            }
            toolbar.titleView.setAlpha(0f);
            toolbar.titleView.setVisibility(View.VISIBLE);
            toolbar.titleView.findViewById(android.R.id.text1).setVisibility(View.VISIBLE);
            // The subtitle is made visible only when showSubtitle is set. Otherwise its current
            // visibility is left as it is.
            if (showSubtitle) {
                toolbar.titleView.findViewById(android.R.id.text2).setVisibility(View.VISIBLE);
            }
        }
    }
}
