/*
 * Async loader bound to a GPUImage grayscale filter; it only passes the context and the filter on
 * to its base class.
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

public final class ContactListLoader extends AsyncDataLoader<GPUImageGrayscaleFilter> {
    public ContactListLoader(Context context, GPUImageGrayscaleFilter shaderProgram) {
        super(context, shaderProgram);
    }
}
