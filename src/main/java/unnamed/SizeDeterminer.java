package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

/**
 * An object that can notify a callback when the target view's dimensions are valid.
 */
public final class SizeDeterminer {

    /**
     * The maximum number of retries to determine the size.
     */
    private static final int MAX_NUM_OF_RETRIES = 20;

    /**
     * Listener used to check when the dimension has been set.
     **/
    public PreDrawListener preDrawListener;

    /**
     * Cached display size.
     **/
    public Point cachedSize;

    /**
     * Target view which used to determine the dimension.
     **/
    public View view;

    /**
     * Listener notified with the resolved size.
     **/
    public ItemRangeListener callback;

    /**
     * Counts pre-draw passes. On the 20th pass the determiner gives up without calling back.
     */
    public int retryCount = 0;

    /**
     * Unregister the listener.
     **/
    public void clear() {
        // Requires view to be non-null. The determiner is unusable after this call until
        // determineSize runs again.
        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        // Clearing the weak reference makes a late pre-draw find no determiner.
        if (null != preDrawListener) {
            preDrawListener.sizeDeterminer.clear();
            preDrawListener = null;
        }
        callback = null;
        view = null;
    }

    /**
     * Whether or not a dimension is valid.
     */
    public static boolean isValidDimension(int dimension) {
        // WRAP_CONTENT counts as valid because it resolves to the display size. Zero and
        // MATCH_PARENT are invalid.
        return dimension > 0 || dimension == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Get the real dimension used by the view.
     */
    public int getViewWidth() {
        final ViewGroup.LayoutParams params = view.getLayoutParams();

        // The measured size is preferred, then the layout params. With neither, 0 is returned,
        // which is invalid.
        if (isValidDimension(view.getWidth())) {
            return view.getWidth();
        }

        if (params != null) {
            return resolveDimension(params.width, false);
        }

        return 0;
    }

    /**
     * Get the real dimension used by the view.
     */
    public int getViewHeight() {
        final ViewGroup.LayoutParams params = view.getLayoutParams();

        if (isValidDimension(view.getHeight())) {
            return view.getHeight();
        }

        if (params != null) {
            return resolveDimension(params.height, true);
        }

        return 0;
    }

    /**
     * Get the real dimension used by the view.
     *
     * @param dimension any of {@link ViewGroup.LayoutParams#WRAP_CONTENT}, {@link ViewGroup.LayoutParams#MATCH_PARENT}, or a fixed size in pixels.
     * @param isHeight  Set to true to use the height of the display for {@link ViewGroup.LayoutParams#WRAP_CONTENT},
     *                  else the width of the display
     */
    public int resolveDimension(int dimension, boolean isHeight) {
        if (dimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The display size is fetched once and then reused for both axes.
            if (cachedSize != null) {
                return isHeight ? cachedSize.y : cachedSize.x;
            } else {
                cachedSize = DisplayUtils.getDisplaySizeFromContext(view.getContext());
                return isHeight ? cachedSize.y : cachedSize.x;
            }
        }

        return dimension;
    }

    /**
     * Determine the size of the provided {@code target}.
     *
     * @param target        The target view to determine the size of.
     * @param forcePreDraw  If true, register a pre draw listener.
     * @param resizeHandler The listener notified with the resolved size.
     */
    public void determineSize(View target, boolean forcePreDraw, ItemRangeListener resizeHandler) {
        if (target == null) {
            return;
        }

        view = target;
        // The tag marks a pending measurement. It is cleared when a size is reported or the
        // retries run out.
        view.setTag(this);
        callback = resizeHandler;

        final int currentWidth = getViewWidth();
        final int currentHeight = getViewHeight();

        // The immediate path subtracts padding. For example, a width of 300 with start and end
        // padding of 16 each gives 268. WRAP_CONTENT is passed through unchanged.
        if (!forcePreDraw && isValidDimension(currentWidth) && isValidDimension(currentHeight)) {

            int width = currentWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? currentWidth : currentWidth - ViewCompat.getPaddingStart(view) - ViewCompat.getPaddingEnd(view);
            int height = currentHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? currentHeight : currentHeight - view.getPaddingTop() - view.getPaddingBottom();

            view.setTag(null);
            callback.onItemRangeChanged(width, height);
            clear();
        } else if (preDrawListener == null) {
            preDrawListener = new PreDrawListener(this);
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public final WeakReference<SizeDeterminer> sizeDeterminer;

        public PreDrawListener(SizeDeterminer sizeDeterminer) {
            this.sizeDeterminer = new WeakReference<>(sizeDeterminer);
        }

        @Override
        public boolean onPreDraw() {
            final SizeDeterminer determiner = sizeDeterminer.get();
            UiLog.debug("SizeDeterminerLayoutListener", "onPreDraw", "called. Listener=" + this + ", sizeDeterminer=" + determiner);
            if (determiner != null) {
                if (determiner.callback != null && determiner.view != null) {

                    if (++determiner.retryCount >= MAX_NUM_OF_RETRIES) {
                        UiLog.warn("SizeDeterminer", "checkViewDimension", "Max number of retries reached.");
                        determiner.view.setTag(null);
                        determiner.clear();
                    } else {
                        final int currentWidth = determiner.getViewWidth();
                        final int currentHeight = determiner.getViewHeight();

                        if (isValidDimension(currentWidth) && isValidDimension(currentHeight)) {
                            determiner.view.setTag(null);
                            // Unlike the immediate path, padding is not subtracted here.
                            determiner.callback.onItemRangeChanged(currentWidth, currentHeight);

                            determiner.clear();
                        } else {
                            UiLog.debug("SizeDeterminer", "checkViewDimension", "Size is not valid.");
                        }
                    }

                } else {
                    UiLog.warn("SizeDeterminer", "checkViewDimension", "An onPreDraw event occur after clear()");
                }
            }
            // Always returns true, so drawing is never cancelled.
            return true;
        }
    }
}
