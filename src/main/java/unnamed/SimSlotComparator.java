/*
 * Orders SIM slots by ascending slot id; slots 1 and 0 compare as 1, which puts slot 0 first.
 */
package unnamed;

import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.Comparator;

public final class SimSlotComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        SIMSlotInfo sim2 = (SIMSlotInfo) lhs;
        SIMSlotInfo sim1 = (SIMSlotInfo) rhs;
        return sim2.getSlotId() - sim1.getSlotId();
    }
}
