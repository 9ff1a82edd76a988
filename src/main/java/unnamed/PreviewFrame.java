/*
 * Holds one preview frame's pixel bytes with its size and stride values, and rejects a buffer
 * smaller than width times height.
 */
package unnamed;

import android.graphics.Rect;

public final class PreviewFrame {
    public final byte[] data;
    public Rect cropRect;
    public final int height;
    public final int pixelStride;
    public final int rowStride;
    public final int width;

    public PreviewFrame(byte[] data, int width, int height, int rowStride, int pixelStride) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.pixelStride = pixelStride;
        this.rowStride = rowStride;
        // Example: 640 by 480 needs at least 307200 bytes. The strides are not part of this check.
        if (width * height > data.length) {
            throw new IllegalArgumentException((((("Image data does not match the resolution. ") + width) + "x") + height) + " > " + data.length);
        }
    }
}
