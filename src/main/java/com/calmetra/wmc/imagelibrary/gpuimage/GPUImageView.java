package com.calmetra.wmc.imagelibrary.gpuimage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The GPUImage view of the selfie sticker editor: the library view plus the background color
 * setter the editor uses.
 */
public class GPUImageView extends jp.co.cyberagent.android.gpuimage.GPUImageView {

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the color drawn where there is no image, as an ARGB color int; alpha is ignored.
     */
    public void setColorGPU(int color) {
        setBackgroundColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
    }
}
