package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.LongDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A {@link RecyclerView.OnScrollListener} that loads more items when the user scrolls near the beginning
 * or end of the list. This listener supports both vertical and horizontal scrolling.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener
{
    // Define scroll direction constants
    /**
     * Scroll up.
     */
    private static final int SCROLL_UP    = 1 << 1;

    /**
     * Scroll down.
     */
    private static final int SCROLL_DOWN  = 1 << 2;

    /**
     * Scroll left.
     */
    private static final int SCROLL_LEFT  = 1 << 3;

    /**
     * Scroll right.
     */
    private static final int SCROLL_RIGHT = 1 << 4;

    // Define a @LongDef annotation for scroll directions
    @Retention(RetentionPolicy.SOURCE)
    @LongDef(flag = true, value = {
        SCROLL_UP,
        SCROLL_DOWN,
        SCROLL_LEFT,
        SCROLL_RIGHT
    })
    public @interface ScrollDirection
    {}

    /**
     * The minimum number of items from the end or beginning of the list before loading more.
     * For example, if set to 5, loading will trigger when within 5 items of the END or START.
     */
    public final int visibleThreshold;

    /**
     * A bitmask of scroll directions to monitor (e.g., {@code SCROLL_DOWN | SCROLL_UP}).
     */
    public final int directionMask;

    /**
     * Constructor for {@link PaginationScrollListener}.
     *
     * @param visibleThreshold The number of items before the end/start of the list to trigger loading.
     * @param directionMask    The scroll directions to monitor, created by bitwise OR of {@code SCROLL_...} constants.
     */
    public PaginationScrollListener(@IntRange(from = 0) int visibleThreshold, @ScrollDirection int directionMask)
    {
        this.visibleThreshold = visibleThreshold;
        this.directionMask    = directionMask;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (layoutManager == null)
        {
            return;
        }

        final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem  = layoutManager.findLastVisibleItemPosition();
        final int totalItemCount   = layoutManager.getItemCount();

        if (dy > 0)
        {
            // With total 50 and threshold 5, this triggers once the last visible position is 45 or
            // higher.
            if (FlowUtils.intersects(directionMask, SCROLL_DOWN) && lastVisibleItem >= totalItemCount - visibleThreshold)
            {
                // Loading is posted instead of run inline, since the adapter must not be changed
                // while onScrolled is still running.
                recyclerView.post(new DispatchRunnable17(SCROLL_DOWN, 2, this));
            }
        }
        else if (dy < 0)
        {
            // With threshold 5, this triggers while the first visible position is 0 to 4.
            if (FlowUtils.intersects(directionMask, SCROLL_UP) && firstVisibleItem < visibleThreshold)
            {
                recyclerView.post(new DispatchRunnable17(SCROLL_UP, 2, this));
            }
        }

        // The horizontal check runs independently, so a diagonal scroll can post two requests.
        if (dx > 0)
        {
            if (FlowUtils.intersects(directionMask, SCROLL_RIGHT) && lastVisibleItem >= totalItemCount - visibleThreshold)
            {
                recyclerView.post(new DispatchRunnable17(SCROLL_RIGHT, 2, this));
            }
        }
        else if (dx < 0)
        {
            if (FlowUtils.intersects(directionMask, SCROLL_LEFT) && firstVisibleItem < visibleThreshold)
            {
                recyclerView.post(new DispatchRunnable17(SCROLL_LEFT, 2, this));
            }
        }
    }

    public abstract void loadNextPage();

    public abstract void loadPreviousPage();
}
