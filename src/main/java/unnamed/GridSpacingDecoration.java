/*
 * Sets the offsets of each item in a grid of spanCount columns so that the gaps between columns
 * add up to spacing. With includeEdge, the outer sides of the grid also get the full spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public boolean includeEdge;
    public int spacing;
    public int spanCount;

    @Override
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // The column index within the row; spanCount is the divisor here and below, so it must be
        // positive.
        int i = childAdapterPosition % this.spanCount;
        if (this.includeEdge) {
            // Example with spacing 30 and spanCount 3: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, and column 2 gets 10 and 30. Each inner gap is 10+20=30.
            rect.left = this.spacing - ((i * this.spacing) / this.spanCount);
            rect.right = ((i + 1) * this.spacing) / this.spanCount;
            // Only the first row gets top spacing, and every row gets bottom spacing.
            if (childAdapterPosition < this.spanCount) {
                rect.top = this.spacing;
            }
            rect.bottom = this.spacing;
            return;
        }
        // Outer sides get 0 here. With spacing 30 and spanCount 3, the left/right pairs are 0/20,
        // 10/10 and 20/0, so each inner gap is still 30.
        rect.left = (this.spacing * i) / this.spanCount;
        rect.right = this.spacing - (((i + 1) * this.spacing) / this.spanCount);
        // Without edges, only the rows after the first get top spacing.
        if (childAdapterPosition >= this.spanCount) {
            rect.top = this.spacing;
        }
    }
}
