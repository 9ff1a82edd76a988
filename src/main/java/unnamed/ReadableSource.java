package unnamed;

import androidx.annotation.Nullable;

public interface ReadableSource {
    /**
     * May return null.
     */
    @Nullable
    RequestHandle<?> createRequest();

    boolean isActive();
}
