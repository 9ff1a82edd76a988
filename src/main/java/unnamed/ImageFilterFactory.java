package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanretix.android.cmail.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * Makes the image filter for an entry of the filter list (R.attr.sketchFilterArray), by the
 * entry's name string.
 */
public final class ImageFilterFactory {

    private ImageFilterFactory() {
    }

    /**
     * @return the filter transformation, or null for "none" (the image is shown unfiltered)
     */
    @Nullable
    public static AsyncDataLoader create(Context context, @StringRes int filterNameRes) {
        if (filterNameRes == R.string.sketch_filter_mono) {
            return new ContactListLoader(context, new GPUImageGrayscaleFilter());
        }
        if (filterNameRes == R.string.sketch_filter_sepia) {
            return new SimCardLoader(context, new GPUImageSepiaToneFilter());
        }
        return null;
    }
}
