package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity that holds the bottom content of a chat composer, so that the composer fragment shows
 * its bottom fragment in the activity instead of in its own layout.
 */
public interface ChatActivityHost {

    @Nullable
    BottomContentFragment getBottomFragment();

    void setBottomFragment(@NonNull BottomContentFragment fragment);
}
