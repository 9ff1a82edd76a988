/*
 * Single-method callback that receives presence data together with its result and a changed flag.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.PresenceDefinitions;

public interface MediaCaptureListener {
   void onPresenceResult(@NonNull PresenceData data, @NonNull PresenceDefinitions.PresenceDataResult result, boolean changed);
}
