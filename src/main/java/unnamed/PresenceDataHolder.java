package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.PresenceData;

/**
 * Holder for presence data.
 */
public final class PresenceDataHolder {

    /**
     * Shared presence data instance.
     */
    @NonNull
    public static final PresenceData presenceData = new PresenceData();

}
