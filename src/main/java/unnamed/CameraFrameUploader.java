/*
 * Converts one camera preview frame from YUV to RGBA in the holder's pixel buffer, then uploads it
 * to a GL texture. The texture is created on the first frame and updated in place on later frames.
 * The frame array is then returned to the camera as a callback buffer. Last, the holder is told if
 * the preview size changed. The GLES20 calls need a current GL context on the thread that runs
 * this task.
 */
package unnamed;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.calmetra.wmc.imagelibrary.gpuimage.GPUImageNativeLibrary;
import com.calmetra.wmc.imagelibrary.gpuimage.GpuBitmapHolder;

import java.nio.IntBuffer;

/** Upload frame data to the GPU image */
public final class CameraFrameUploader implements Runnable {
    public final Camera camera;
    public final GpuBitmapHolder renderer;
    public final byte[] frameData;
    public final Camera.Size previewSize;

    public CameraFrameUploader(GpuBitmapHolder renderer, byte[] frameData, Camera.Size previewSize, Camera camera) {
        this.renderer = renderer;
        this.frameData = frameData;
        this.previewSize = previewSize;
        this.camera = camera;
    }

    @Override
    public final void run() {
        GpuBitmapHolder r = renderer;

        int width = previewSize.width;
        int height = previewSize.height;

        // 1. converte YUV para RGBA
        GPUImageNativeLibrary.YUVtoRBGA(frameData, width, height, r.pixelBuffer.array());

        // 2. faz upload imediato
        int[] texId = new int[1];
        // The buffer now holds the RGBA result at one int per pixel; for example, a 640x480
        // preview gives 307200 ints to upload.
        IntBuffer buf = r.pixelBuffer;

        // A textureId of -1 means no texture exists yet, so this path allocates one with linear
        // filtering and edge clamping, sized to the current preview.
        if (r.textureId == -1) {
            GLES20.glGenTextures(1, texId, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId[0]);
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    GLES20.GL_RGBA,
                    previewSize.width,
                    previewSize.height,
                    0,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    buf);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, r.textureId);
            // Later frames overwrite the texture created on the first frame instead of allocating
            // new storage.
            GLES20.glTexSubImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    0,
                    0,
                    previewSize.width,
                    previewSize.height,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    buf);
            // The existing id is copied into texId so the shared assignment below keeps it on this
            // path too.
            texId[0] = r.textureId;
        }

        r.textureId = texId[0];

        // 3. devolve buffer YUV
        camera.addCallbackBuffer(frameData);

        // Width and height are both compared, so a change in either triggers onSizeChanged.
        if (r.width != previewSize.width || r.height != previewSize.height) {
            // The new size is stored before onSizeChanged, so the holder already has the new
            // dimensions when it reacts.
            r.width = previewSize.width;
            r.height = previewSize.height;
            r.onSizeChanged();
        }
    }
}
