package androidx.recyclerview.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Linear layout manager of the app's lists. It sits in RecyclerView's package so that subclasses
 * can hook the package-private layout steps (createLayoutState, onAnchorReady); it lays out one
 * list height beyond the visible area, so items are ready before they scroll in.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private int listHeight;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** The list's height changed: the extra layout space follows it. */
    public void onSizeChanged(Context context, int height) {
        listHeight = height;
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        extraLayoutSpace[0] = Math.max(extraLayoutSpace[0], listHeight);
        extraLayoutSpace[1] = Math.max(extraLayoutSpace[1], listHeight);
    }
}
