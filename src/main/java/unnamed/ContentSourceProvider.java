/*
 * Supplies the non-null Callback used as a content source.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ContentSourceProvider {
    @NonNull
    Callback getSource();
}
