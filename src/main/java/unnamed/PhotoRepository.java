/*
 * Contact store contract: it merges one AccountInfo into another, finds one by URI (the result may
 * be null), and lists contacts for a StateFlag2 group.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

import java.util.ArrayList;

public interface PhotoRepository {
    void mergeContacts(@NonNull AccountInfo oldPermission, @NonNull AccountInfo newPermission);

    @Nullable
    AccountInfo findContact(@NonNull URI accountInfo);

    @NonNull
    ArrayList getContactsByType(@StateFlag2 int groupId);
}
