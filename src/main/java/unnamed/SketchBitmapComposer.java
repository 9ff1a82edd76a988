package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Builds the saved sketch by layering the image, drawing, stickers, crop area and frame onto one
 * ARGB_8888 bitmap of _width by _height.
 */
public final class SketchBitmapComposer extends PhotoRequest
{
    public int _width;

    public int _height;

    public Bitmap _image;

    public Bitmap _draw;

    public Bitmap _stickers;

    public Bitmap _frame;

    public Bitmap _cropArea;

    public RectF _cropRect;

    public SketchBitmapComposer(String requestId, String callId, Bitmap bitmap)
    {
        super(requestId, callId, bitmap);
    }

    @Override
    public final void compose()
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setFilterBitmap(true);

        // _width and _height must be positive and the overlay bitmaps are drawn at 0,0 unscaled,
        // so they are expected to share this size.
        Bitmap outBitmap     = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
        Canvas canvas        = new Canvas(outBitmap);
        StringBuilder sb     = new StringBuilder();
        final boolean crop   = _cropArea != null;

        if (_image != null)
        {
            //Translate the input image to the output canvas
            //Correct density issue when loading images with bitmap
            _image.setDensity(Bitmap.DENSITY_NONE);

            //Input image size to RectF
            RectF drawRect = new RectF(0, 0, _image.getWidth(), _image.getHeight());

            //Output canvas size to RectF
            RectF canvasRect = new RectF(0, 0, outBitmap.getWidth(), outBitmap.getHeight());

            //Prepare scale matrix to fit input image on output canvas, final size will be the same as output canvas
            Matrix matrix = new Matrix();
            // CENTER keeps the aspect ratio, so a 400x200 image on a 200x200 canvas becomes
            // 200x100 with 50 pixel bands above and below.
            matrix.setRectToRect(drawRect, canvasRect, Matrix.ScaleToFit.CENTER);

            //Draw the scaled input image on output canvas
            canvas.drawBitmap(_image, matrix, paint);

            sb.append("Image");
        }

        if (_draw != null)
        {
            canvas.drawBitmap(_draw, 0, 0, paint);
            sb.append("|Draw");
        }

        if (_stickers != null)
        {
            canvas.drawBitmap(_stickers, 0, 0, paint);
            sb.append("|Stickers");
        }

        // Draw order sets stacking: later layers cover earlier ones, and the crop area sits under
        // the frame.
        if (_frame != null)
        {
            if (crop)
            {
                // Draw the cropping area
                canvas.drawBitmap(_cropArea, 0, 0, paint);
                sb.append("|CropArea");
            }

            // Draw the frame
            canvas.drawBitmap(_frame, 0, 0, paint);
            sb.append("|Frame");
        }
        else if (crop)
        {
            // Cropping only happens without a frame; _cropRect must then be non-null and lie
            // inside the output bitmap, or createBitmap throws.
            Bitmap cropped = Bitmap.createBitmap(outBitmap, (int)_cropRect.left, (int)_cropRect.top, (int)_cropRect.width(),
                (int)_cropRect.height(), null, true);

            // Send the crop area only
            outBitmap = cropped;
            sb.append("|Crop=").append(_cropRect.toShortString());
        }

        UiLog.debug("SketchSaveRequest", "getImageBitmap", sb.toString());
        // The result is handed back through the inherited _bitmap field.
        _bitmap = outBitmap;
    }
}
