/*
 * Immutable record of a timestamp, an optional payload and the buffered source it belongs to,
 * returned unchanged by the TimestampedPayload getters.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class TimestampedItem extends TimestampedPayload {
    public final long timeMillis;
    public final MediaType2 payload;
    public final BufferedByteSource owner;

    /**
     * The DataBuffer passed in is stored as the BufferedByteSource that getOwner returns.
     */
    public TimestampedItem(DataBuffer owner, MediaType2 payload, long timeMillis) {
        this.timeMillis = timeMillis;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final long getTimeMillis() {
        return timeMillis;
    }

    @Override
    @Nullable
    public final MediaType2 getPayload() {
        return payload;
    }

    @Override
    @NonNull
    public final BufferedByteSource getOwner() {
        return owner;
    }
}
