package unnamed;

import androidx.annotation.NonNull;

/**
 * Interface used for items that could use different labels, depending of the application flow.
 */
public interface Labeled {

    /**
     * Get current label of item.
     *
     * @return current label of item.
     */
    @NonNull
    String getLabel();
}
