/*
 * AsyncDataLoader of ConvolutionFilter items that passes its context and GlShaderProgram to the
 * base class unchanged.
 */
package unnamed;

import android.content.Context;

public final class PickerAdapter extends AsyncDataLoader<ConvolutionFilter> {

    public PickerAdapter(Context context, GlShaderProgram config) {
        super(context, config);
    }
}
