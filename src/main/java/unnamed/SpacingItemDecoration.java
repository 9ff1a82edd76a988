/*
 * Spaces RecyclerView items evenly and can draw a divider below each visible child. Each item gets
 * half the spacing on every side, so two neighbours together have the full spacing between them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public final int halfSpacing;

    public SpacingItemDecoration(int i) {
        // Integer division drops the remainder. For example, spacing 9 gives 4 per side, so items
        // end up 8 apart.
        this.halfSpacing = i / 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i = this.halfSpacing;
        rect.bottom = i;
        rect.top = i;
        rect.right = i;
        rect.left = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Drawable drawable = this.divider;
        // With no divider, or one of zero intrinsic height, nothing is drawn.
        if (drawable == null || drawable.getIntrinsicHeight() == 0) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            getItemOffsets(new Rect(), childAt, recyclerView, state);
            int left = childAt.getLeft();
            int right = childAt.getRight();
            // The divider starts half a spacing below the child and is as tall as its intrinsic
            // height. For example, child bottom 100, half spacing 4 and height 2 give top 104 and
            // bottom 106, spanning the child's left to right.
            int bottom = childAt.getBottom() + this.halfSpacing;
            int intrinsicHeight = this.divider.getIntrinsicHeight() + bottom;
            this.divider.setBounds(left, bottom, right, intrinsicHeight);
            this.divider.draw(canvas);
        }
    }
}
