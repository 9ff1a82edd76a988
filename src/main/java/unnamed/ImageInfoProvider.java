package unnamed;

import androidx.annotation.NonNull;

/**
 * Gives the current scale, angle, matrix and mapped points of a shown image.
 */
public interface ImageInfoProvider {

    @NonNull
    ScaleContext getImageInfo();
}
