/*
 * Draws a divider drawable under every visible child of a RecyclerView, spanning the list's width
 * inside its left and right padding and sitting just below each child's bottom margin.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomDividerItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    @Override
    public final void onDrawOver(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.State state) {
        // A zero intrinsic height would give empty bounds, so nothing is drawn.
        if (divider.getIntrinsicHeight() == 0) {
            return;
        }
        final int paddingLeft = recyclerView.getPaddingLeft();
        final int width = recyclerView.getWidth();
        final int paddingRight = recyclerView.getPaddingRight();
        for (int childCount = recyclerView.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = recyclerView.getChildAt(i);
            final int bottomMargin = ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            final int n = child.getBottom() + bottomMargin;
            // Example: child bottom 100, bottom margin 8 and divider height 2 give bounds from 108
            // to 110.
            final int n2 = n + this.divider.getIntrinsicHeight();
            this.divider.setBounds(paddingLeft, n, width - paddingRight, n2);
            this.divider.draw(canvas);
        }
    }
}
