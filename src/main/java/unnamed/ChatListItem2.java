package unnamed;

import android.os.Parcelable;

/**
 * Parcelable chat list entry; id, name and status are never null.
 */
public interface ChatListItem2 extends Parcelable {
    @NonNull2
    String getId();

    @NonNull2
    String getName();

    @NonNull2
    ChipIcon getStatus();

    int getType();
}
