package unnamed;

import com.dortatra.wcl.PresenceData;

/**
 * Holder for presence data.
 */
public final class PresenceDataHolder {

    /**
     * Shared presence data instance.
     */
    @NonNullable
    public static final PresenceData presenceData = new PresenceData();

}
