package unnamed;

import com.dortatra.wcl.PresenceData;

/**
 * Handler that receives new presence data together with the previous additional data.
 */
public interface PresenceDataHandler {

    void handlePresenceData(PresenceData presenceData, AdditionalPresenceData oldData, FragmentCallbackHolder holder);

    AdditionalPresenceData getResultCallback();
}
