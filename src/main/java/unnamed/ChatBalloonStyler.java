package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding adapters of the chat balloon views.
 */
public final class ChatBalloonStyler {

    private ChatBalloonStyler() {
    }

    /**
     * Gives the view the exact layout size, in pixels.
     */
    public static void applySize(@NonNull View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
    /**
     * Aligns a card's media inside its ConstraintLayout: to the start for a left aligned image, to
     * the end for a right aligned one, across the whole width (both sides) otherwise.
     */
    public static void applyAlignment(@NonNull View view, boolean alignStart, boolean alignEnd) {
        if (!(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        boolean both = alignStart == alignEnd;
        params.startToStart = alignStart || both ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        params.endToEnd = alignEnd || both ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        view.setLayoutParams(params);
    }

    /**
     * Places a view of a media card next to the media: before it (end to its start), after it
     * (start to its end) and under it (top to its bottom). An id of 0 leaves that constraint unset.
     */
    public static void applyConstraints(@NonNull View view, @IdRes int endToStartOf, @IdRes int startToEndOf, @IdRes int topToBottomOf) {
        if (!(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.endToStart = endToStartOf != 0 ? endToStartOf : ConstraintLayout.LayoutParams.UNSET;
        params.startToEnd = startToEndOf != 0 ? startToEndOf : ConstraintLayout.LayoutParams.UNSET;
        params.topToBottom = topToBottomOf != 0 ? topToBottomOf : ConstraintLayout.LayoutParams.UNSET;
        view.setLayoutParams(params);
    }
}
