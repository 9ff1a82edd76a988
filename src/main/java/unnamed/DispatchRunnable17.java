package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calmetra.wmc.imagelibrary.gpuimage.ImageRenderer;

/**
 * Runs one of three actions chosen by kind: 0 renders a solid colour texture, 1 sets a QR code
 * state, anything else dispatches a swipe threshold.
 */
public final class DispatchRunnable17 implements Runnable {

    public final int kind;
    public final Object target;
    public final int argument;

    public DispatchRunnable17(final int argument, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final ImageRenderer renderer = (ImageRenderer) this.target;
                // Sized to the renderer's image so the solid-colour texture matches the current
                // output dimensions.
                final Bitmap bitmap = Bitmap.createBitmap(renderer.imageWidth, renderer.imageHeight, Bitmap.Config.ARGB_8888);
                final Bitmap bitmap2 = bitmap;
                // Fill the bitmap with the opaque RGB color packed in the argument
                new Canvas(bitmap2).drawARGB(255, this.argument >> 16 & 0xFF, this.argument >> 8 & 0xFF, this.argument & 0xFF);
                final ImageRenderer renderer2 = renderer;
                // The previous texture id is passed in and the result stored back, so the renderer
                // always holds the id of the uploaded texture.
                renderer2.textureId = BitmapOps.loadTexture(bitmap2, renderer2.textureId, true);
                if (bitmap != null) {
                    // The bitmap is recycled right after upload because the texture, not the
                    // bitmap, is kept.
                    bitmap.recycle();
                    return;
                }
                return;
            case 1:
                ((MyQrCodeFragment) this.target).setQrCodeState(this.argument);
                return;
            default:
                final PaginationScrollListener swipeHandler = (PaginationScrollListener) this.target;
                // Two direction values map to each side; any other value is reported as an error
                // and no handler is called.
                switch (this.argument) {
                    case 2:
                    case 8: {
                        swipeHandler.loadPreviousPage();
                        return;
                    }
                    case 4:
                    case 16: {
                        swipeHandler.loadNextPage();
                        return;
                    }
                    default: {
                        UiLog.reportAssertException(new RuntimeException(StringFormatter.format(this.argument, "dispatchThresholdReached - Unknown direction: ")));
                        break;
                    }
                }
        }
    }
}
