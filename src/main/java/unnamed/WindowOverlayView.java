/*
 * Base class for a draggable view that lives in its own WindowManager window. create() builds the
 * container, lets a subclass fill it in onCreated, makes the layout params and drag listener, and
 * attaches the view hidden. show() makes it visible, measures it against the screen and places it.
 * destroy() detaches it and drops the references. posX and posY hold the position; updatePosition
 * copies them into layoutParams. Every window change goes through updateWindowLayout, which does
 * nothing unless canUpdateLayout holds. DragTouchListener calls the DragHandler methods, which map
 * onto the DraggableOverlay ones.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class WindowOverlayView implements DraggableOverlay, DragHandler {

    public final Context context;
    /**
     * Shared with the DragTouchListener built in create() and attach().
     */
    public final DragState dragState;
    /**
     * Null before create() or attach() and after destroy().
     */
    public OverlayContainerView view;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Also gates dragging through isDragEnabled, and decides in setupLayoutListener whether the
     * deferred layout task is posted.
     */
    public boolean layoutListenerEnabled;
    public String logTag = "OverlayView";
    /**
     * Cached at construction and refreshed in onConfigurationChanged; measureView uses it as the
     * default size limit.
     */
    public Point screenSize;
    public WindowManager windowManager;
    public DragTouchListener dragHelper;
    /**
     * Read only in createLayoutParams, and only below Android O.
     */
    public boolean applicationOverlay;
    public boolean focusable;
    /**
     * Written by measureView; updatePosition clamps Y using measuredHeight.
     */
    public int measuredWidth;
    public int measuredHeight;

    public DeferredTaskRunnable layoutRunnable;

    public boolean attached;

    // When set, layout updates remove and re-add the view instead of calling wm.updateViewLayout
    public boolean needsReattach;
    public int posY;
    public int posX;
    /**
     * Once true, measureView, canUpdateLayout and onConfigurationChanged stop doing anything.
     */
    public boolean destroyed;
    /**
     * Lets show() run its body once; detach() clears it again.
     */
    public boolean shown;

    /**
     * Window position (x, y) that create() gives the overlay before its first layout; null keeps
     * the current position.
     */
    public int[] initialPosition;

    /**
     * Window size (width, height) that create() gives the overlay before its first measure; null
     * keeps the wrap-content size. show() measures the view and replaces it.
     */
    public int[] initialSize;

    public WindowOverlayView(@NonNull Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.dragState = new DragState();
        this.posX = this.posY = 0;
        this.screenSize = DisplayUtils.getDisplaySizeFromContext(context);

    }

    /**
     * Treats each rect as a circle around its centre with a radius of half its width; height is
     * ignored. The squared distance is compared with the squared sum of radii. Example: a finger
     * rect (0,0,100,100) has centre (50,50) and r=50; a view rect (120,0,200,80) has centre
     * (160,40) and r=40. Then 110²+10²=12200 is greater than 90²=8100, so they do not overlap.
     */
    public static boolean circlesOverlap(Rect fingerArea, Rect viewArea) {
        float dx = fingerArea.centerX() - viewArea.centerX(),
                dy = fingerArea.centerY() - viewArea.centerY();
        int fingerRadius = fingerArea.width() / 2,
                viewRadius = viewArea.width() / 2;

        return dx * dx + dy * dy <= (float) (fingerRadius + viewRadius) * (fingerRadius + viewRadius);
    }

    /**
     * Shows the overlay
     */
    public void show() {
        // Attaches on demand. Passing -1 twice measures against the full screen size before
        // positioning.
        UiLog.debug(logTag, "show", "");
        if (!shown) {
            if (!attached) {
                attach();
            }
            this.view.setVisibility(View.VISIBLE);

            measureView(-1, -1);
            updatePosition();

            shown = true;
            onShow();
        }
    }

    public void onShow() {
    }

    public void hide() {
        this.view.setVisibility(View.GONE);
    }

    /**
     * Builds the view, params and drag helper only when create() has not done so. The view is
     * added as GONE, so it stays invisible until show().
     */
    public final void attach() {
        UiLog.debug(logTag, "attach", "");
        if (this.view == null) {
            this.view = new OverlayContainerView(this, this.context);
            this.layoutParams = createLayoutParams();
            this.dragHelper = new DragTouchListener(dragState, this);
        }

        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
            ((ViewGroup) view).setClipToPadding(false);
        }

        this.view.setVisibility(View.GONE);
        this.windowManager.addView(this.view, this.layoutParams);
        this.attached = true;
    }

    /**
     * Clears both flags, so a later show() re-attaches the view.
     */
    public final void detach() {
        UiLog.debug(logTag, "detach", "");
        view.setVisibility(View.GONE);
        windowManager.removeView(view);
        this.attached = false;
        this.shown = false;
    }

    /**
     * destroyed is set first, so layout calls made during onDestroy or detach do nothing. The
     * view's pending layout task is then removed before the references are dropped.
     */
    public final void destroy() {
        UiLog.debug(logTag, "destroy", "");
        destroyed = true;
        onDestroy();
        if (attached) {
            detach();
        }
        view.removeCallbacks(layoutRunnable);
        view.setOnTouchListener(null);
        view.destroyDrawingCache();
        view = null;
        dragHelper = null;
        this.layoutParams = null;
        this.windowManager = null;
    }

    @Override
    public final int getPosX() {
        return this.posX;
    }

    @Override
    public final int getPosY() {
        return this.posY;
    }

    @Override
    public final void setPosition(int i, int i1) {
        this.posY = i1;
        this.posX = i;
    }

    /**
     * A limit of zero or less falls back to the screen dimension. Width uses AT_MOST; height uses
     * getMeasureHeightMode(). The measured size becomes the window size. For example, -1,-1 on a
     * 1080x2340 screen gives AT_MOST 1080 by 2340.
     */
    public final void measureView(int maxWidthAllowed, int maxHeightAllowed) {
        if (destroyed) {
            return;
        }

        if (maxWidthAllowed <= 0) {
            maxWidthAllowed = screenSize.x;
        }

        if (maxHeightAllowed <= 0) {
            maxHeightAllowed = screenSize.y;
        }

        final int spec1 = View.MeasureSpec.makeMeasureSpec(maxWidthAllowed, View.MeasureSpec.AT_MOST);
        final int spec2 = View.MeasureSpec.makeMeasureSpec(maxHeightAllowed, getMeasureHeightMode());

        view.measure(spec1, spec2);

        this.layoutParams.width = view.getMeasuredWidth();
        this.layoutParams.height = view.getMeasuredHeight();

        measuredWidth = this.layoutParams.width;
        measuredHeight = this.layoutParams.height;

        UiLog.debug(logTag, "size", "mWidthMeasured: " + measuredWidth + " | mHeightMeasured: " + measuredHeight);

        updateWindowLayout();
    }

    @Override
    public void updatePosition() {

        if (!canUpdateLayout()) return;

        layoutParams.x = this.posX;

        Point screenSize = DisplayUtils.getDisplaySizeFromContext(context);

        posY = Math.min(Math.max(posY, 0), screenSize.y - measuredHeight);

        layoutParams.y = this.posY;
        updateWindowLayout();
    }

    /**
     * The window type depends on the SDK level: TYPE_APPLICATION_OVERLAY on O and later, and below
     * that TYPE_SYSTEM_ERROR or TYPE_PHONE depending on applicationOverlay. FLAG_NOT_FOCUSABLE is
     * always set first, so the XOR for a focusable overlay clears it.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        int layoutFlag;

        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
            layoutFlag = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (applicationOverlay) {
            layoutFlag = LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            layoutFlag = LayoutParams.TYPE_PHONE;
        }

        int flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_FOCUSABLE;

        flags |= 0x40000000;
        if (focusable) {
            flags ^= LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        final WindowManager.LayoutParams paramsOverlay = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, layoutFlag,
                flags, PixelFormat.TRANSLUCENT);

        // We want our window to start from the top end
        paramsOverlay.gravity = Gravity.TOP | Gravity.END;

        return paramsOverlay;
    }

    public final boolean canUpdateLayout() {
        return !destroyed && attached && view != null;
    }

    /**
     * When needsReattach is set, remove-then-add replaces an in-place update with the same params.
     */
    public final void updateWindowLayout() {

        if (!canUpdateLayout()) return;

        if (needsReattach) {
            windowManager.removeView(view);
            windowManager.addView(view, layoutParams);
        } else {
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    /**
     * Allows dynamic definition of the overlay view's height measuring mode. Default mode is MeasureSpec.AT_MOST
     *
     * @return The height mode to be used by the overlay measure call.
     */
    public int getMeasureHeightMode() {
        return View.MeasureSpec.AT_MOST;
    }

    @Override
    public final boolean isLayoutListenerEnabled() {
        return layoutListenerEnabled;
    }

    public abstract void bindData(Serializable data);

    /**
     * The screen size is refreshed before remeasuring. Measuring comes before positioning, because
     * the Y clamp uses the new measuredHeight.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        UiLog.debug(logTag, "onConfigurationChanged", "");
        if (destroyed) {
            return;
        }

        screenSize = DisplayUtils.getDisplaySizeFromContext(context);
        measureView(-1, -1);
        updatePosition();
    }

    @CallSuper
    public void setupLayoutListener() {
        if (layoutListenerEnabled && FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
            this.layoutRunnable = new DeferredTaskRunnable(this, 3);
            view.post(layoutRunnable);
        }
    }

    public void onDestroy() {
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onShown() {
    }

    /**
     * Called by create once the container view exists and before the layout params are made;
     * subclasses inflate their content into {@link #view} here and call super.
     */
    public void onCreated() {
        UiLog.debug(logTag, "onCreated", "view=" + view);
    }

    /**
     * onCreated runs before createLayoutParams, so a subclass can set focusable or
     * applicationOverlay there. attach() runs last and finds the view already built, so it only
     * adds it hidden.
     */
    public final void create() {
        UiLog.debug(logTag, "create", "");
        view = new OverlayContainerView(this, this.context);
        onCreated();
        layoutParams = createLayoutParams();
        if (initialPosition != null) {
            setPosition(initialPosition[0], initialPosition[1]);
            layoutParams.x = posX;
            layoutParams.y = posY;
        }
        if (initialSize != null) {
            layoutParams.width = initialSize[0];
            layoutParams.height = initialSize[1];
        }
        dragHelper = new DragTouchListener(dragState, this);
        setupLayoutListener();
        if (!attached) {
            attach();
        }
    }

    /**
     * Clears focusable and sets FLAG_NOT_FOCUSABLE on the live window's params before pushing the
     * layout.
     */
    public final void refreshFocusable() {
        this.focusable = false;

        if (!canUpdateLayout()) return;

        if (focusable) {
            layoutParams.flags ^= LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        updateWindowLayout();
    }

    /**
     * The window type is read only when params are created, so a change made while attached does
     * not reach the current window and is reported instead.
     */
    public final void setApplicationOverlay(boolean overlayState) {
        applicationOverlay = overlayState;
        if (attached) {
            CrashReporter.report("Can't change window type while view is attached");
        }
    }

    // DragHandler (DragTouchListener): the same jobs under DraggableOverlay's names. Dragging is
    // off while the layout listener is off (the chat head's fly-to-edge animation).
    @Override
    public final boolean isDragEnabled() {
        return isLayoutListenerEnabled();
    }

    @Override
    public final int getViewX() {
        return getPosX();
    }

    @Override
    public final int getViewY() {
        return getPosY();
    }

    @Override
    public void onDragStart() {
        onShown();
    }

    @Override
    public void onDragMove(int x, int y) {
        // Only stores the dragged position; onDragUpdate applies it through the clamp in
        // updatePosition.
        setPosition(x, y);
    }

    @Override
    public void onDragUpdate() {
        updatePosition();
    }

    @Override
    public void onDragEnd() {
        onHidden();
    }

    @Override
    public void onTap() {
        onDetached();
    }
}
