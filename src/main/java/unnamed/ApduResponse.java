package unnamed;

import androidx.annotation.Nullable;

/**
 * A mutable slot through which a callback hands its result back to the thread that waits for it.
 */
public final class ApduResponse<T> {

    @Nullable
    public volatile T value;

    public ApduResponse() {
    }

    public ApduResponse(@Nullable T value) {
        this.value = value;
    }
}
