/*
 * Configures a RecyclerView from XML attributes by picking one of several LinearLayoutManager
 * subclasses for a list type, then setting fixed size, item animations and stack-from-end. A
 * layout manager is only chosen when attributes are supplied. Built from code, the view has none
 * until setLayoutManager is called, and the inherited position helpers return their fallbacks.
 * updateFastScrollVisibility reads visible positions and the adapter size to tell a fast-scroll
 * controller whether to show, and size changes are forwarded to managers of the
 * CustomLinearLayoutManager type.
 */
package com.calmetra.wmc.uicomponents.recyclerview;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.CustomLinearLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.FastScrollController;
import unnamed.FastScrollListener;
import unnamed.GridListLayoutManager;
import unnamed.VerticalListLayoutManager;
import unnamed.ListCallback;
import unnamed.ListLayoutManager;
import unnamed.ScrollableLayoutManager;
import unnamed.StaggeredListLayoutManager;

public final class ListRecyclerView extends BaseRecyclerView<LinearLayoutManager> {

    /**
     * Values of the listType attribute read in init, whose switch also accepts 4 and sends any
     * unmatched value to the vertical manager.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ListType.VERTICAL, ListType.HORIZONTAL, ListType.VERTICAL_WRAP_CONTENT, ListType.GRID})
    public @interface ListType {
        int VERTICAL = 0;
        int HORIZONTAL = 1;
        int VERTICAL_WRAP_CONTENT = 2;
        int GRID = 3;
    }

    /**
     * updateFastScrollVisibility casts this to FastScrollController, so a listener of another type
     * fails that cast.
     */
    @Nullable
    public FastScrollListener fastScrollListener;
    @Nullable
    public ListCallback callback;

    public ListRecyclerView(@NonNull final Context context) {
        super(context);
        init(context, null, 0);
    }

    public ListRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ListRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);

        // In the layout editor no layout manager is set up.
        if (isInEditMode())
            return;

        if (attrs != null) {
            // Configured attributes
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListRecyclerView, defStyleAttr, 0);
            // All attributes are copied into locals first because the TypedArray must not be read
            // after recycle.
            final int listType = typedArray.getInt(R.styleable.ListRecyclerView_listType, ListType.VERTICAL);
            final boolean hasItemAnimations = typedArray.getBoolean(R.styleable.ListRecyclerView_hasItemAnimations, true);
            final boolean hasFixedSize = typedArray.getBoolean(R.styleable.ListRecyclerView_hasFixedSize, true);
            final boolean stackFromEnd = typedArray.getBoolean(R.styleable.ListRecyclerView_stackFromEnd, false);
            typedArray.recycle();

            // Create LayoutManager by list type
            LinearLayoutManager layoutManager;
            switch (listType) {
                case ListType.HORIZONTAL:
                    layoutManager = new ScrollableLayoutManager(this, context);
                    break;

                case ListType.VERTICAL_WRAP_CONTENT:
                    layoutManager = new ListLayoutManager(this, context);
                    break;

                case ListType.GRID:
                    layoutManager = new GridListLayoutManager(this, context);
                    break;

                // A listType of 4, outside ListType, selects the staggered manager.
                case 4:
                    layoutManager = new StaggeredListLayoutManager(this, context);
                    break;

                // VERTICAL and any value not matched above use the vertical manager.
                case ListType.VERTICAL:
                default:
                    layoutManager = new VerticalListLayoutManager(this, context);
            }
            // Storing the manager here is what the stackFromEnd step below relies on, since it
            // goes through the layoutManager field.
            setLayoutManager(layoutManager);

            setHasFixedSize(hasFixedSize);

            // Additional configurations
            RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
            // Change animations are switched off even when animations stay enabled;
            // hasItemAnimations false then drops the animator entirely.
            if (itemAnimator instanceof SimpleItemAnimator)
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

            if (!hasItemAnimations)
                setItemAnimator(null);

            // Stacks the list from the end
            if (stackFromEnd)
                this.layoutManager.setStackFromEnd(true);
        }
    }

    /**
     * Callbacks/Listeners
     */

    public void setCallback(@NonNull final ListCallback callback) {
        this.callback = callback;
    }

    public void setFastScrollListener(@NonNull final FastScrollListener fastScrollListener) {
        this.fastScrollListener =  fastScrollListener;
    }

    /**
     * External updates
     */

    public static void updateFastScrollVisibility(@NonNull final ListRecyclerView listRecyclerView) {
        // Updates fast scroll visibility if needed
        if (listRecyclerView.fastScrollListener != null) {
            final int firstVisiblePosition = listRecyclerView.getFirstVisiblePosition();
            // When the first visible item is not position 0 nothing is posted, unless there is no
            // visible position at all, which hides the control.
            if (firstVisiblePosition != BaseRecyclerView.defaultPosition) {
                if (firstVisiblePosition == RecyclerView.NO_POSITION)
                    ((FastScrollController) listRecyclerView.fastScrollListener).postPositionUpdate(View.GONE);
            } else {
                final int lastVisiblePosition = listRecyclerView.getLastVisiblePosition();
                // Everything fits when the adapter holds no more items than are visible: first 0
                // and last 9 give 10 visible, so 25 items post VISIBLE and 10 post GONE.
                final int visibilityCount = lastVisiblePosition - firstVisiblePosition + 1;
                final RecyclerView.Adapter adapter = listRecyclerView.getAdapter();
                // With no adapter nothing is posted.
                if (listRecyclerView.getAdapter() != null)
                    ((FastScrollController) listRecyclerView.fastScrollListener).postPositionUpdate(adapter.getItemCount() > visibilityCount ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the new height to managers that can react to it; other managers are not told of
        // the change.
        if (this.layoutManager instanceof CustomLinearLayoutManager)
            ((CustomLinearLayoutManager) this.layoutManager).onSizeChanged(getContext(), h);
    }
}
