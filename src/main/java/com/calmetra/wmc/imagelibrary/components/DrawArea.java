package com.calmetra.wmc.imagelibrary.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.imagelibrary.transformations.ui.CropLayerImageView;

import java.util.ArrayList;

import unnamed.ConnectionCallbacks;
import unnamed.FloatPoint;
import unnamed.InkStroke;
import unnamed.PaintStyle;
import unnamed.PointStroke;
import unnamed.RecordedPath;
import unnamed.ScalableElement;
import unnamed.ShareTargets;

/**
 * Sketch layer that the finger draws on. Finished strokes are kept in shareTargets.items and
 * painted into a bitmap through canvas; the stroke in progress is drawn on top of it. The listener
 * hears onDisconnected when a stroke starts and onConnected with its path when it ends.
 */
public class DrawArea extends CropLayerImageView {

    /**
     * Paint that new strokes take their color, width, alpha and erase mode (a CLEAR xfermode)
     * from; the brush tools set it.
     */
    @NonNull
    public final Paint drawPaint;
    /**
     * Canvas over the bitmap that holds every finished stroke; prepareCanvas creates it.
     */
    @Nullable
    public Canvas canvas;
    @Nullable
    public Bitmap bitmap;
    @NonNull
    public ShareTargets shareTargets;
    @Nullable
    public ConnectionCallbacks listener;
    @NonNull
    public RecordedPath currentPath;
    public boolean drawing;
    /**
     * Brush of the editor state; a new stroke takes its colour, alpha and width.
     */
    @Nullable
    public PaintStyle brush;

    public DrawArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawPaint = createPaint();
        shareTargets = new ShareTargets();
        currentPath = new RecordedPath();
    }

    public DrawArea(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawArea(Context context) {
        this(context, null, 0);
    }

    @NonNull
    private static Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /**
     * Width of the area; before the first layout it is the display width.
     */
    public int getAreaWidth() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    public int getAreaHeight() {
        int height = getHeight();
        return height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Makes sure canvas draws into a bitmap of the area's current size; what was drawn before is
     * kept when the size changes.
     */
    public void prepareCanvas() {
        int width = getAreaWidth();
        int height = getAreaHeight();
        Bitmap old = bitmap;
        if (old != null && old.getWidth() == width && old.getHeight() == height) {
            return;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (old != null) {
            canvas.drawBitmap(old, 0.0F, 0.0F, null);
            old.recycle();
        }
    }

    /**
     * Feeds one touch point of the drawing finger: down starts a stroke, move extends it, up or
     * cancel finishes it.
     */
    public void handleTouch(float x, float y, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (brush != null) {
                    brush.applyTo(drawPaint);
                }
                currentPath = new RecordedPath();
                currentPath.moveTo(x, y);
                drawing = true;
                if (listener != null) {
                    listener.onDisconnected();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    currentPath.lineTo(x, y);
                    finishStroke();
                }
                break;
            default:
                break;
        }
        invalidate();
    }

    private void finishStroke() {
        drawing = false;
        RecordedPath path = currentPath;
        ScalableElement element = createElement(path);
        shareTargets.items.add(element);
        prepareCanvas();
        element.draw(canvas, getContext());
        if (listener != null) {
            listener.onConnected(path);
        }
    }

    @NonNull
    private ScalableElement createElement(@NonNull RecordedPath path) {
        boolean erase = drawPaint.getXfermode() != null;
        if (path.isDegenerate()) {
            PointStroke stroke = new PointStroke();
            FloatPoint last = path.points.get(path.points.size() - 1);
            stroke.point = new FloatPoint(last.x, last.y);
            stroke.color = drawPaint.getColor();
            stroke.strokeWidth = drawPaint.getStrokeWidth();
            stroke.erase = erase;
            stroke.alpha = drawPaint.getAlpha();
            return stroke;
        }
        InkStroke stroke = new InkStroke();
        stroke.points = new ArrayList<>(path.points);
        stroke.color = drawPaint.getColor();
        stroke.strokeWidth = drawPaint.getStrokeWidth();
        stroke.erase = erase;
        stroke.alpha = drawPaint.getAlpha();
        return stroke;
    }

    /**
     * Removes every stroke and empties the bitmap.
     */
    public void clear() {
        shareTargets.items.clear();
        drawing = false;
        currentPath = new RecordedPath();
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    public void drawOverlay(@NonNull Canvas viewCanvas) {
        if (bitmap != null) {
            viewCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        }
        if (drawing) {
            viewCanvas.drawPath(currentPath, drawPaint);
        }
    }

    /**
     * Paints the kept strokes into the bitmap again, for example after they were transformed.
     */
    @Override
    public void resetBitmaps() {
        prepareCanvas();
        bitmap.eraseColor(Color.TRANSPARENT);
        for (ScalableElement element : shareTargets.items) {
            element.draw(canvas, getContext());
        }
        invalidate();
    }

    @Override
    public void applyMatrixToItems(@NonNull Matrix matrix) {
        for (ScalableElement element : shareTargets.items) {
            element.applyMatrix(matrix);
        }
        resetBitmaps();
    }
}
