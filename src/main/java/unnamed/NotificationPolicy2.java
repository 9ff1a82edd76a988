package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.UInt;

public final class NotificationPolicy2 implements FeatureToggle {
    public final int type;

    public NotificationPolicy2(int i) {
        this.type = i;
    }

    /**
     * Addition wraps on overflow as unsigned 32-bit arithmetic, so 0xFFFFFFFF plus 1 gives 0.
     */
    public static int addUnsigned(UInt uInt, int i) {
        // Java can't reach UInt's unbox/constructor functions; its decimal text gives the same 32
        // bits back, and int addition wraps the same way.
        return Integer.parseUnsignedInt(uInt.toString()) + i;
    }

    /**
     * Stores the finished list under key i and starts a new list holding str, with capacity i2.
     */
    public static ArrayList createListAndPut(int i, HashMap hashMap, ArrayList arrayList, int i2, String str) {
        hashMap.put(i, arrayList);
        ArrayList arrayList2 = new ArrayList(i2);
        arrayList2.add(str);
        return arrayList2;
    }

    @Override
    public final boolean isFeatureEnabled() {
        // Type 3 always reports disabled, whether or not config is loaded.
        switch (this.type) {
            case 3:
                // Only touches the singleton once remote config has loaded; the result is ignored.
                if (RemoteConfig.instance.loaded) {
                    SingletonHolder.getInstance().getClass();
                }
                return false;
            default:
                // A missing switch defaults to -1, which counts as enabled.
                RemoteConfig remoteConfig = RemoteConfig.instance;
                // Enabled unless the provider switch is set to 1
                return remoteConfig.isAvailable() && remoteConfig.getInt("/application/serviceproviderext/messaging/displaynotificationswitch", -1) != 1;
        }
    }
}
