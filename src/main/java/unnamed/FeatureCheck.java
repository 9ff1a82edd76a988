/*
 * Decides whether a feature is enabled, using the type code given at construction.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.EnrichedCallingAPI;

import kotlin.ranges.IntRange;

/**
 * Feature toggle whose check is selected by a type code.
 */
public final class FeatureCheck implements FeatureToggle {

    public final int type;

    public static EnrichedCallingAPI getEnrichedCallingApi() {
        return COMLibApp.comLibInstance().apis().enrichedCalling();
    }

    /**
     * Adds i to the inclusive end of the range, so 0..9 with i = 1 gives 10.
     */
    public static int endInclusivePlus(IntRange intRange, int i) {
        return intRange.getEndInclusive().intValue() + i;
    }

    public FeatureCheck(int i) {
        type = i;
    }

    @Override
    public boolean isFeatureEnabled() {
        switch (type) {
            // Type 2 checks the secondary flag, and every other code falls back to the primary
            // flag.
            case 2:
                return ServiceFeatures.isSecondaryEnabled();
            default:
                return ServiceFeatures.isPrimaryEnabled();
        }
    }
}
