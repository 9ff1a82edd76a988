/*
 * Contract for saving the user's own presence data together with additional presence data and a
 * callback holder, and for reading the additional data back.
 */
package unnamed;

import com.dortatra.wcl.PresenceData;

public interface PresenceDataHandler {

    void saveOwnPresenceData(PresenceData presenceData, AdditionalPresenceData additionalPresenceData, FragmentCallbackHolder onSuccessCallback);

    AdditionalPresenceData getAdditionalPresenceData();
}
