package unnamed;

import androidx.annotation.NonNull;

/**
 * The conversation behind a chat input: tells the input the chat type its share actions are
 * filtered by and hears whether sharing is available.
 */
public interface ShareFilterProvider {
    @NonNull
    ChatType getShareFilter();

    void onShareAvailabilityChanged(boolean available);
}
