/*
 * Parcelable mention candidate with a non-null id, name and status icon, plus an integer type.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.os.Parcelable;

public interface MentionItem extends Parcelable {
    @NonNull
    String getId();

    @NonNull
    String getName();

    @NonNull
    ChipIcon getStatus();

    int getType();
}
