/*
 * Shows and hides the attachments list of a chat input form around an animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final ChatInputFormFragment host;
    public final boolean isEntering;

    public VisibilityAnimatorListener(ChatInputFormFragment host, boolean entering) {
        super();
        this.host = host;
        this.isEntering = entering;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Only an exit animation hides the list when it ends, setting it GONE and then recomputing
        // the input's max lines.
        if (!this.isEntering) {
            ChatInputFormFragment fragment = this.host;
            fragment.attachmentsRecyclerView.setVisibility(8);
            fragment.updateMaxLines();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // The list is made VISIBLE at the start in both directions, so it can be seen while
        // animating out as well as in.
        this.host.attachmentsRecyclerView.setVisibility(0);
    }
}
