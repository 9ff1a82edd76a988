package com.calmetra.wmc.imagelibrary.transformations.ui.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.imagelibrary.transformations.ui.CropImageView;
import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

import unnamed.AppLogger;
import unnamed.AspectRatio;
import unnamed.CropOverlayCallback;
import unnamed.CropOverlayProvider;
import unnamed.OverlayOptions;
import com.calmetra.wmc.R;
import unnamed.OverlayDrawer;
import unnamed.ScaleContext;

/**
 * This custom View draws the crop window over the target image (guidelines, corners and border)
 * and responds to touch interaction: the window is resized by its corners and, when dragging is
 * enabled, moved by touching inside it. The window either keeps a given aspect ratio or is freestyle.
 */
public class CropOverlayView extends View implements CropOverlayProvider {

    /**
     * The offset from desired corners to accept touch
     */
    public final int cornerTouchThreshold;

    /**
     * Minimal size allowed for the overlay crop rectangle. Initialized from {@link R.dimen#default_crop_rect_min_size}
     */
    public int minCropSize;

    public OverlayDrawer renderer;

    /**
     * Rectangle used for crop window drawing
     */
    public RectF cropRect = new RectF();

    /**
     * Rectangle used for temporary operations
     */
    public RectF tempRect = new RectF();

    /**
     * Crop rectangle at the start of the current touch gesture
     */
    public RectF startRect = new RectF();

    /**
     * Points used to draw the corner of the crop overlay
     */
    public float[] cornerPoints;

    /**
     * Points used to draw the guidelines grid of the crop overlay
     */
    public float[] guidelinePoints;

    public float lastTouchX = -1;
    public float lastTouchY = -1;

    public CropOverlayCallback callback;
    public AspectRatio aspectRatio;
    public OverlayOptions options;

    public int viewWidth;
    public int viewHeight;

    /**
     * Corner indicator being currently touched by the user awaiting to be handled
     */
    public int touchIndex = -1;

    public float imageLeft;
    public int imageWidth;
    public float imageTop;
    public int imageHeight;

    public boolean needsLayout = false;

    // Constructors
    // -------------------------------------------------------------

    public CropOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public CropOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getResources();
        cornerTouchThreshold = resources.getDimensionPixelSize(R.dimen.default_crop_rect_corner_touch_threshold);
        minCropSize = resources.getDimensionPixelSize(R.dimen.default_crop_rect_min_size);

        // Starting image boundaries, it will be set again later
        imageLeft = getPaddingLeft();
        imageTop = getPaddingTop();
    }

    // Methods
    // -------------------------------------------------------------

    /**
     * Refresh overlay scale factor and crop rectangle for image matrix update/change
     *
     * @param rect   new rectangle of the crop window
     * @param pivotX pivot point around scale will be done
     * @param pivotY pivot point around scale will be done
     */
    public final void applyRectAndScale(@NonNull RectF rect, float pivotX, float pivotY) {
        // Read before the rectangle is applied, so the scale compares the applied width with the
        // previous crop width, e.g. 300 / 200 = 1.5. A previous width of 0 gives an infinite
        // scale.
        float previousWidth = cropRect.width();
        tempRect.set(rect);
        // A rectangle below minCropSize is ignored entirely: no corner update, no onRotate and no
        // redraw.
        if (applyTempRectIfValid()) {
            updateCornerPoints();
            float scale = cropRect.width() / previousWidth;
            callback.onRotate(scale, pivotX, pivotY);
            invalidate();
        }
    }

    /**
     * Moves crop rectangle by given delta
     * @param deltaX to apply
     * @param deltaY to apply
     * @param justOverlay when enabled, it can move beyond the image area
     */
    public final void moveCropRect(float deltaX, float deltaY, boolean justOverlay) {
        // Work on tempRect so cropRect stays untouched when the move is rejected.
        tempRect.set(cropRect);
        tempRect.offset(deltaX, deltaY);

        // With justOverlay the image bounds are not checked and the window can leave the image.
        if (!justOverlay) {
            WMCImageView imageView = (WMCImageView) callback;
            CropImageView cropImageView = imageView.cropImageView;
            if (!cropImageView.isRectInside(cropImageView.imageState.imageRect, tempRect)) {
                return;
            }
            if (!imageView.containsCropRect(tempRect)) {
                // The image is moved the opposite way instead of the crop window
                imageView.cropImageView.translate(-deltaX, -deltaY);
                return;
            }
        }
        cropRect.set(tempRect);
        callback.onFling(deltaX, deltaY);
        updateCornerPoints();
        invalidate();
    }

    /**
     * Apply {@link #tempRect} if it has valid size
     * @return true if has been applied successfully
     */
    public final boolean applyTempRectIfValid() {
        boolean validHeight = tempRect.height() >= minCropSize;
        boolean validWidth = tempRect.width() >= minCropSize;

        // Returns true when at least one axis was applied, so callers cannot tell a partial apply
        // from a full one.
        if (aspectRatio.keepAspect) {
            // With a fixed ratio both sizes must be valid
            if (validHeight && validWidth) {
                cropRect.set(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
                return true;
            }
        } else {
            // Individually compare JUST the height and width bounds to their minimums
            if (validHeight) {
                if (validWidth) {
                    cropRect.set(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
                    return true;
                }
                // Only the height is valid: take the new top and bottom but keep the current left
                // and right.
                cropRect.set(cropRect.left, tempRect.top, cropRect.right, tempRect.bottom);
                return true;
            } else if (validWidth) {
                cropRect.set(tempRect.left, cropRect.top, tempRect.right, cropRect.bottom);
                return true;
            }
        }
        return false;
    }

    /**
     * Reset shape points based on result of {@link #applyTempRectIfValid()}
     */
    public final void updateCornerPoints() {
        float left = cropRect.left;
        float top = cropRect.top;
        float right = cropRect.right;
        float bottom = cropRect.bottom;
        // Order is top-left, top-right, bottom-right, bottom-left, which matches
        // GridCornerIndicator through i / 2 in onTouchEvent.
        cornerPoints = new float[]{left, top, right, top, right, bottom, left, bottom};
        // Dropping the cached grid makes onDraw rebuild it from the new rectangle.
        guidelinePoints = null;
        // renderer must be set before the first crop rectangle change.
        renderer.onCropRectChanged();
    }

    /**
     * Computes the largest rectangle with the given aspect ratio that fits the image, centered in it
     *
     * @param ratio Aspect ratio of the rectangle
     * @param imageRectOut New bounds for {@link #cropRect}
     */
    public final void computeImageRect(@NonNull AspectRatio ratio, @NonNull RectF imageRectOut) {
        // Example: a 1000x600 image at 4:3 gives fittedHeight 750 > 600, so fittedWidth is 800 and
        // offsetX is 100. At 16:9 it gives fittedHeight 562 and offsetY 19. Integer casts
        // truncate.
        int fittedHeight = (int) (imageWidth / ratio.getRatio());
        if (fittedHeight > imageHeight) {
            int fittedWidth = (int) (ratio.getRatio() * imageHeight);
            int offsetX = (imageWidth - fittedWidth) / 2;
            imageRectOut.set(imageLeft + offsetX, imageTop, imageLeft + fittedWidth + offsetX, imageHeight + imageTop);
        } else {
            int offsetY = (imageHeight - fittedHeight) / 2;
            imageRectOut.set(imageLeft, imageTop + offsetY, imageWidth + imageLeft, imageTop + fittedHeight + offsetY);
        }
    }

    /**
     * Shrinks the rectangle, in place, to the largest one with the given aspect ratio that fits in
     * it, centered in it (see {@link #computeImageRect} for the same fit against the image).
     *
     * @param ratio Aspect ratio to adjust to
     * @param rect  Rectangle to adjust
     */
    public final void adjustToAspectRatio(@NonNull AspectRatio ratio, @NonNull RectF rect) {
        float width = rect.width();
        float height = rect.height();
        float fittedHeight = width / ratio.getRatio();
        if (fittedHeight > height) {
            float fittedWidth = ratio.getRatio() * height;
            float offsetX = (width - fittedWidth) / 2;
            rect.set(rect.left + offsetX, rect.top, rect.left + offsetX + fittedWidth, rect.bottom);
        } else {
            float offsetY = (height - fittedHeight) / 2;
            rect.set(rect.left, rect.top + offsetY, rect.right, rect.top + offsetY + fittedHeight);
        }
    }

    public void setCropOverlayCallback(@NonNull CropOverlayCallback callback) {
        this.callback = callback;
    }

    public void setCropRectF(@NonNull RectF cropRect) {
        // The caller's rectangle is kept as is, so later crop edits write into that same object.
        tempRect = new RectF();
        this.cropRect = cropRect;
    }

    @Override
    public float[] getGuidelinesGridPoints() {
        return guidelinePoints;
    }

    @Override
    @NonNull
    public RectF getOverlayViewRectF() {
        return cropRect;
    }

    @Override
    @NonNull
    public RectF getOverlayViewTempRectF() {
        return tempRect;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // renderer and its settings must be non-null here; onDraw does not check them.
        OverlayDrawer renderer = this.renderer;
        renderer.drawOverlay(canvas);
        Paint guidelinesPaint = renderer.guidelinesPaint;
        OverlayOptions settings = renderer.settings;
        CropOverlayProvider provider = renderer.provider;
        if (guidelinesPaint != null) {
            int verticalLines = settings.guidelinesColumnsCount;
            int horizontalLines = settings.guidelinesRowsCount;
            float[] gridPoints = provider.getGuidelinesGridPoints();
            // The cached grid is reused until updateCornerPoints clears it.
            if (gridPoints != null) {
                canvas.drawLines(gridPoints, renderer.guidelinesPaint);
            } else {
                RectF rect = provider.getOverlayViewRectF();
                if (!rect.isEmpty()) {
                    // Each line takes 4 values: start x, start y, end x, end y
                    float[] points = new float[(horizontalLines + verticalLines) * 4];
                    int index = 0;
                    for (int line = 0; line < horizontalLines; line++) {
                        points[index] = rect.left;
                        float height = rect.height();
                        // Fractions run (1..n)/n, so the last line lies on the far edge. Example:
                        // 3 lines over a 300 high rect at top 0 give y = 100, 200, 300.
                        float fraction = (line + 1.0F) / horizontalLines;
                        points[index + 1] = height * fraction + rect.top;
                        int endYIndex = index + 3;
                        points[index + 2] = rect.right;
                        index += 4;
                        points[endYIndex] = rect.height() * fraction + rect.top;
                    }
                    for (int line = 0; line < verticalLines; line++) {
                        float width = rect.width();
                        float fraction = (line + 1.0F) / verticalLines;
                        points[index] = width * fraction + rect.left;
                        points[index + 1] = rect.top;
                        int endYIndex = index + 3;
                        points[index + 2] = rect.width() * fraction + rect.left;
                        index += 4;
                        points[endYIndex] = rect.bottom;
                    }
                    canvas.drawLines(points, renderer.guidelinesPaint);
                    ((CropOverlayView) provider).guidelinePoints = points;
                }
            }
        }
        if (renderer.cornersPaint != null) {
            canvas.save();
            float cornerLength = settings.cornersTouchAreaSize;
            RectF rect = provider.getOverlayViewRectF();
            RectF clipRect = provider.getOverlayViewTempRectF();
            // Clip out the middle of every side so only the corners of the rectangle are drawn
            clipRect.set(rect);
            float negativeLength = -cornerLength;
            // Example: for rect 0..100 and cornerLength 20, the first clip removes x 20..80 over y
            // -20..120 and the second removes y 20..80 over x -20..120. Only 20px arms remain at
            // each corner.
            clipRect.inset(cornerLength, negativeLength);
            Region.Op op = Region.Op.DIFFERENCE;
            canvas.clipRect(clipRect, op);
            clipRect.set(rect);
            clipRect.inset(negativeLength, cornerLength);
            canvas.clipRect(clipRect, op);
            canvas.drawRect(rect, renderer.cornersPaint);
            canvas.restore();
        }
        if (renderer.borderPaint != null) {
            canvas.drawRect(provider.getOverlayViewRectF(), renderer.borderPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bounds are recomputed only when the size changed and setAspectRatio was deferred.
        if (!changed) return;
        if (!needsLayout) return;

        // Get the size of the required crop area
        int newRight = (getWidth() - getPaddingRight());
        int newBottom = (getHeight() - getPaddingBottom());
        viewWidth = newRight - getPaddingLeft();
        viewHeight = newBottom - getPaddingTop();

        // Get the size of the target image
        ScaleContext scaleContext = callback.getImageInfo();
        float[] m = scaleContext.matrixValues;
        // Displayed image size is matrix scale times drawable size, less padding. Example: scale
        // 0.5 and a 2000px drawable give 1000 minus the paddings.
        int imageRight = (int) ((m[Matrix.MSCALE_X] * scaleContext.width) - getPaddingRight());
        int imageBottom = (int) ((m[Matrix.MSCALE_Y] * scaleContext.height) - getPaddingBottom());
        imageWidth = imageRight - getPaddingLeft();
        imageHeight = imageBottom - getPaddingTop();

        imageLeft = m[Matrix.MTRANS_X] + getPaddingLeft();
        imageTop = m[Matrix.MTRANS_Y] + getPaddingTop();

        // viewWidth is set now, so this call builds the crop bounds instead of deferring again.
        setAspectRatio(aspectRatio);
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Parcelable state) {
        OverlayState ss = (OverlayState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        cropRect = new RectF(ss.cropRect);
        startRect = new RectF(ss.startRect);
        tempRect = new RectF(ss.tempRect);

        viewWidth = ss.viewWidth;
        viewHeight = ss.viewHeight;

        // Arrays are taken as restored; null is kept when none was saved.
        cornerPoints = ss.cornerPoints;
        guidelinePoints = ss.guidelinePoints;
        aspectRatio = ss.aspectRatio;

        imageLeft = ss.imageLeft;
        imageTop = ss.imageTop;
        imageWidth = ss.imageWidth;
        imageHeight = ss.imageHeight;

        minCropSize = ss.minCropSize;
    }

    @Nullable
    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if (superState == null) {
            superState = BaseSavedState.EMPTY_STATE;
        }
        OverlayState ss = new OverlayState(superState);

        ss.cropRect = new RectF(cropRect);
        ss.startRect = new RectF(startRect);
        ss.tempRect = new RectF(tempRect);

        ss.viewWidth = viewWidth;
        ss.viewHeight = viewHeight;

        if (cornerPoints != null) ss.cornerPoints = cornerPoints.clone();
        if (guidelinePoints != null) ss.guidelinePoints = guidelinePoints.clone();
        // Copied so the saved state does not share the live ratio object. A null ratio stays null.
        if (aspectRatio != null) ss.aspectRatio = new AspectRatio(aspectRatio.numerator, aspectRatio.denominator, aspectRatio.keepAspect);

        ss.imageLeft = imageLeft;
        ss.imageTop = imageTop;
        ss.imageWidth = imageWidth;
        ss.imageHeight = imageHeight;

        ss.minCropSize = minCropSize;
        return ss;
    }

    /**
     * Handles touches on the corners of the crop window and, when dragging is enabled, inside it
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if  (!cropRect.isEmpty() && options.touchEnabled) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    // Keep track of the start of the touch
                    startRect.set(cropRect);

                    // Keep track of the touch index
                    touchIndex = -1;
                    // Only corners closer than the threshold count. The strict comparison lets the
                    // first of equally distant corners win.
                    double shortestDistance = cornerTouchThreshold; // Touch should be at most allowed threshold
                    if (cornerPoints != null) {
                        for (int i = 0; i < cornerPoints.length; i += 2) {
                            // Now calculate the distance
                            double distance = Math.sqrt(Math.pow(x - cornerPoints[i], 2) + Math.pow(y - cornerPoints[i + 1], 2));
                            if (distance < shortestDistance) {
                                // Keep the closest corner
                                shortestDistance = distance;
                                // Each corner takes two floats, so i / 2 gives indexes 0..3.
                                touchIndex = i / 2;
                            }
                        }

                        if (options.movementsEnabled) {
                            // If no corner was hit, a touch inside the crop window starts a drag
                            boolean noTouch = touchIndex < 0;
                            // A drag starts only when no corner is in range and the touch falls
                            // inside the window.
                            if (noTouch && cropRect.contains(x, y)) {
                                touchIndex = GridCornerIndicator.DRAG;
                            }
                        }
                    } else {
                        AppLogger.INSTANCE.logError("CropOverlayView", "getCurrentTouchIndex", "Invalid grid corners!");
                    }

                    // -1 in lastTouchX and lastTouchY marks that no gesture is active.
                    if (touchIndex == -1) {
                        lastTouchX = -1;
                        lastTouchY = -1;
                    } else {
                        lastTouchX = x;
                        lastTouchY = y;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    lastTouchX = -1;
                    lastTouchY = -1;

                    if (callback != null) {
                        // Reports the rectangle from the gesture start and the final one, even
                        // when nothing was touched.
                        callback.onCropWindowChanged(startRect, cropRect, touchIndex);
                    }
                    touchIndex = -1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Multi-touch or no active target ends the gesture and the event is not
                    // consumed.
                    if (event.getPointerCount() == 1 && touchIndex != -1) {

                        // Clip x and y to view boundaries (if necessary)
                        x = Math.min(Math.max(x, getPaddingLeft()), viewWidth);
                        y = Math.min(Math.max(y, getPaddingTop()), viewHeight);

                        if (touchIndex == GridCornerIndicator.DRAG) {
                            // "Drag" mode
                            float deltaX = x - lastTouchX;
                            float deltaY = y - lastTouchY;
                            if (lastTouchX != -1) moveCropRect(deltaX, deltaY, false);
                        } else {
                            if (aspectRatio.keepAspect) {
                                tempRect.set(cropRect);

                                switch (touchIndex) {
                                    case GridCornerIndicator.TOP_LEFT:
                                    {
                                        float deltaX = x - tempRect.left;
                                        float deltaY = y - tempRect.top;

                                        // The vertical movement is used only when there is no horizontal one
                                        float delta = deltaX == 0 ? deltaY : deltaX;
                                        float left = tempRect.left + delta;
                                        // Height follows from width / ratio with the bottom-right
                                        // corner fixed. Example: ratio 2, right 300 and new left
                                        // 100 give width 200, so top = bottom - 100. abs keeps the
                                        // width positive past the opposite edge.
                                        float top = tempRect.bottom - (Math.abs(tempRect.right - left) / aspectRatio.getRatio());
                                        tempRect.set(left, top, cropRect.right, cropRect.bottom);
                                        break;
                                    }
                                    case GridCornerIndicator.TOP_RIGHT:
                                    {
                                        float deltaX = x - tempRect.right;
                                        float deltaY = y - tempRect.top;

                                        // The vertical movement is used only when there is no horizontal one
                                        float delta = deltaX == 0 ? deltaY : deltaX;
                                        float right = tempRect.right + delta;
                                        float top = tempRect.bottom - (Math.abs(right - tempRect.left) / aspectRatio.getRatio());
                                        tempRect.set(cropRect.left, top, right, cropRect.bottom);
                                        break;
                                    }
                                    case GridCornerIndicator.BOTTOM_RIGHT:
                                    {
                                        float deltaX = x - tempRect.right;
                                        float deltaY = y - tempRect.bottom;

                                        // The vertical movement is used only when there is no horizontal one
                                        float delta = deltaX == 0 ? deltaY : deltaX;
                                        float right = tempRect.right + delta;
                                        float bottom = tempRect.top + (Math.abs(right - tempRect.left) / aspectRatio.getRatio());
                                        tempRect.set(cropRect.left, cropRect.top, right, bottom);
                                        break;
                                    }
                                    case GridCornerIndicator.BOTTOM_LEFT:
                                    {
                                        float deltaX = x - tempRect.left;
                                        float deltaY = y - tempRect.bottom;

                                        // The vertical movement is used only when there is no horizontal one
                                        float delta = deltaX == 0 ? deltaY : deltaX;
                                        float left = tempRect.left + delta;
                                        float bottom = tempRect.top + (Math.abs(tempRect.right - left) / aspectRatio.getRatio());
                                        tempRect.set(left, cropRect.top, cropRect.right, bottom);
                                        break;
                                    }
                                }

                            } else {
                                tempRect.set(cropRect);
                                switch (touchIndex) {
                                    case GridCornerIndicator.TOP_LEFT:
                                        // Freestyle: the touched corner follows the finger and the
                                        // opposite corner stays fixed.
                                        tempRect.set(x, y, cropRect.right, cropRect.bottom);
                                        break;
                                    case GridCornerIndicator.TOP_RIGHT:
                                        tempRect.set(cropRect.left, y, x, cropRect.bottom);
                                        break;
                                    case GridCornerIndicator.BOTTOM_RIGHT:
                                        tempRect.set(cropRect.left, cropRect.top, x, y);
                                        break;
                                    case GridCornerIndicator.BOTTOM_LEFT:
                                        tempRect.set(x, cropRect.top, cropRect.right, y);
                                        break;
                                }
                            }

                            WMCImageView imageView = (WMCImageView) callback;
                            boolean canScale;
                            if (!imageView.scaleLimitEnabled) {
                                canScale = true;
                            } else {
                                // Scale the image would need for the new crop window to cover the same area
                                float scale = Math.max(startRect.width() / tempRect.width(), startRect.height() / tempRect.height());
                                // Rejected if the resulting image scale would fall below minScale;
                                // otherwise the image view decides.
                                canScale = imageView.getImageInfo().scale * scale < imageView.minScale ? false : imageView.cropImageView.canScale(scale);
                            }
                            boolean isValid = false;
                            // Both containment checks must pass, or cropRect stays unchanged for
                            // this event.
                            if (canScale && imageView.containsCropRect(tempRect)) {
                                CropImageView cropImageView = imageView.cropImageView;
                                if (cropImageView.isRectInside(cropImageView.imageState.imageRect, tempRect)) {
                                    isValid = true;
                                }
                            }
                            if (isValid && applyTempRectIfValid()) {
                                updateCornerPoints();
                                invalidate();
                            }
                        }

                        // Updated even when the resize was rejected, so the next delta starts from
                        // this point.
                        lastTouchX = x;
                        lastTouchY = y;
                        return true;
                    } else {
                        lastTouchX = -1;
                        lastTouchY = -1;
                        return false;
                    }
            }
        }

        return false;
    }

    /**
     * Update aspect ratio of the crop rect
     * @param ratio new aspect ratio
     */
    public void setAspectRatio(@NonNull AspectRatio ratio) {
        aspectRatio = ratio;
        // Before the first layout there is no size, so bounds are built later in onLayout.
        if (viewWidth <= 0) {
            needsLayout = true;
        } else {
            setupCropBounds();
            postInvalidate();
        }
    }

    /**
     * Sets the rectangle bounds for the overlay crop rectangle,
     * which are trying to fit the given aspect ratio
     */
    public void setupCropBounds() {
        // Initialize the crop window rectangle to the computed image boundary rect.
        computeImageRect(aspectRatio, cropRect);

        if (callback != null) {
            // Outside a gesture touchIndex is -1, and startRect holds the rectangle from the last
            // gesture start.
            callback.onCropWindowChanged(startRect, cropRect, touchIndex);
        }
        updateCornerPoints();
    }

    /**
     * Indexes of the touched part of the crop window
     */
    private static final class GridCornerIndicator {

        /**
         * Top-left corner of the crop rect
         */
        public static final int TOP_LEFT = 0;

        /**
         * Top-right corner of the crop rect
         */
        public static final int TOP_RIGHT = 1;

        /**
         * Bottom-right corner of the crop rect
         */
        public static final int BOTTOM_RIGHT = 2;

        /**
         * Bottom-left corner of the crop rect
         */
        public static final int BOTTOM_LEFT = 3;

        /**
         * Inside the crop rect, moving the whole window
         */
        public static final int DRAG = 4;

        private GridCornerIndicator() {
            // prevents instances of this class to be created
        }
    }

    public static final class OverlayState extends BaseSavedState {

        public static final Parcelable.Creator<OverlayState> CREATOR = new Creator() {

            @NonNull
            public final OverlayState createFromParcel(@NonNull Parcel parcel) {
                OverlayState state = new OverlayState(parcel);
                // Reads must follow writeToParcel order exactly; any change to one side must be
                // mirrored in the other.
                state.cropRect = parcel.readParcelable(RectF.class.getClassLoader());
                state.startRect = parcel.readParcelable(RectF.class.getClassLoader());
                state.tempRect = parcel.readParcelable(RectF.class.getClassLoader());
                state.viewWidth = parcel.readInt();
                state.viewHeight = parcel.readInt();

                state.aspectRatio = parcel.readParcelable(AspectRatio.class.getClassLoader());
                // createFloatArray returns null when a null array was written, so missing points
                // survive the round trip.
                state.cornerPoints = parcel.createFloatArray();
                state.guidelinePoints = parcel.createFloatArray();

                state.imageLeft = parcel.readFloat();
                state.imageTop = parcel.readFloat();
                state.imageWidth = parcel.readInt();
                state.imageHeight = parcel.readInt();
                state.minCropSize = parcel.readInt();
                return state;
            }

            @NonNull
            public final OverlayState[] newArray(int size) {
                return new OverlayState[size];
            }
        };

        public RectF cropRect;
        public RectF startRect;
        public RectF tempRect;

        public int viewWidth;
        public int viewHeight;

        public AspectRatio aspectRatio;

        public float[] cornerPoints;
        public float[] guidelinePoints;

        public float imageLeft;
        public float imageTop;
        public int imageWidth;
        public int imageHeight;
        public int minCropSize;


        public OverlayState(Parcel parcel) {
            super(parcel);
        }

        public OverlayState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(@NonNull Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeParcelable(cropRect, flags);
            parcel.writeParcelable(startRect, flags);
            parcel.writeParcelable(tempRect, flags);

            parcel.writeInt(viewWidth);
            parcel.writeInt(viewHeight);

            parcel.writeParcelable(aspectRatio, flags);
            parcel.writeFloatArray(cornerPoints);
            parcel.writeFloatArray(guidelinePoints);

            parcel.writeFloat(imageLeft);
            parcel.writeFloat(imageTop);
            parcel.writeInt(imageWidth);
            parcel.writeInt(imageHeight);
            parcel.writeInt(minCropSize);
        }
    }
}
