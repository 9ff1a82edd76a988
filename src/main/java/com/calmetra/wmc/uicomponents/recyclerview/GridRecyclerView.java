/*
 * Grid RecyclerView whose column count comes either from a fixed numColumns attribute or from the
 * measured width divided by a columnWidth attribute, with optional spacing between cells. init
 * reads the styled attributes and installs a GridLayoutManager. onMeasure then recomputes the span
 * count on every pass, and onSizeChanged rebuilds the spacing decoration from that count. Attach
 * and detach re-add and remove the last built decoration, so it is not left on the view while it
 * is off the window.
 */
package com.calmetra.wmc.uicomponents.recyclerview;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import unnamed.GridSpacingDecoration;

public final class GridRecyclerView extends BaseRecyclerView<GridLayoutManager> {

    /**
     * Dimension and count attributes default to -1 when absent, and only values above 0 take
     * effect anywhere below.
     */
    public int columnWidth;
    public int columnSpacing;
    public boolean includeEdge;
    public int spanCount;
    public GridSpacingDecoration itemDecoration;

    public GridRecyclerView(@NonNull final Context context) {
        super(context);
        init(context, null, 0);
    }

    public GridRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GridRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);

        // In the layout editor the method stops here, so no layout manager is installed.
        if (isInEditMode())
            return;

        boolean hasFixedSize = true;

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridRecyclerView, defStyleAttr, 0);
            this.columnWidth = typedArray.getDimensionPixelSize(R.styleable.GridRecyclerView_columnWidth, -1);
            this.spanCount = typedArray.getInt(R.styleable.GridRecyclerView_numColumns, -1);
            this.columnSpacing = typedArray.getDimensionPixelSize(R.styleable.GridRecyclerView_columnSpacing, -1);
            this.includeEdge = typedArray.getBoolean(R.styleable.GridRecyclerView_columnSpacingIncludeEdge, true);
            hasFixedSize = typedArray.getBoolean(R.styleable.GridRecyclerView_hasFixedSize, true);
            typedArray.recycle();
        }

        setHasFixedSize(hasFixedSize);

        // Set default configuration
        this.layoutManager = new GridLayoutManager(getContext(), 1);

        // Setup default span count
        if (this.spanCount > 0)
            this.layoutManager.setSpanCount(this.spanCount);
        // The manager starts with one span and takes numColumns only when it was set above 0;
        // onMeasure may replace the count later.
        setLayoutManager(this.layoutManager);
    }

    /**
     * Delegates to the manager built in init, so it needs init to have passed the edit-mode check.
     */
    public void setSpanSizeLookup(@NonNull GridLayoutManager.SpanSizeLookup lookup) {
        this.layoutManager.setSpanSizeLookup(lookup);
    }

    @Override
    public final void onAttachedToWindow() {
        // The stored decoration is added back only when spacing is set, one was already built, and
        // the view has no decorations yet, which avoids a second copy.
        super.onAttachedToWindow();

        // Sets up ItemDecoration
        if (this.columnSpacing > 0 && this.itemDecoration != null && getItemDecorationCount() <= 0)
            addItemDecoration(this.itemDecoration);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Remove ItemDecoration on window detach
        removeItemDecoration(this.itemDecoration);
        super.onDetachedFromWindow();
    }

    /**
     * columnWidth wins over numColumns: measured width 1080 with columnWidth 300 gives 3 spans,
     * and width 200 gives 0, raised to 1.
     */
    @Override
    public final void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Calculate span count if needed
        if (this.columnWidth > 0)
            this.spanCount = Math.max(1, getMeasuredWidth() / this.columnWidth);

        // Setup span count on LayoutManager
        if (this.spanCount > 0)
            this.layoutManager.setSpanCount(this.spanCount);
    }

    /**
     * Runs during layout after measurement, so the decoration is built from the span count
     * onMeasure just set; the old one is removed first so spacing is not applied twice.
     */
    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Remove ItemDecoration if needed
        if (getItemDecorationCount() > 0)
            removeItemDecoration(this.itemDecoration);

        // Creates ItemDecoration if needed
        if (this.columnSpacing > 0) {
            GridSpacingDecoration decoration = new GridSpacingDecoration();
            decoration.spanCount = this.spanCount;
            decoration.spacing = this.columnSpacing;
            decoration.includeEdge = this.includeEdge;
            this.itemDecoration = decoration;
            addItemDecoration(this.itemDecoration);
        }
    }
}
