/*
 * Core settings adapter that answers a few integer keys from app state and returns false or null
 * for all others.
 */
package unnamed;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.settings.CoreSettingsInterface;

import java.util.HashMap;

public final class SettingsInterfaceImpl extends CoreSettingsInterface {
    @Override
    public final boolean getBooleanValue(int key, String sub) {
        return false;
    }

    @Override
    public final boolean getBooleanValue(int key) {
        // Key 0 reads the blockUnknownSender setting, key 1 returns true after obtaining
        // SingletonHolder's instance, and any other key gives false.
        if (key == 0) {
            return ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.blockUnknownSender).booleanValue();
        }
        if (key != 1) {
            return false;
        }
        SingletonHolder.getInstance();
        return true;
    }

    @Override
    public final String getStringValue(int key, String sub) {
        if (key != 300) {
            return null;
        }
        URI myUri = AppUtils.getMyUri();
        HashMap<String, Integer> hashMap = MmsUtils.mmsMaxSizes;
        // Without remote MMS or without an own URI, sub is parsed as a SIM slot number and that
        // slot's MSISDN is returned; a non-numeric sub throws NumberFormatException.
        if (!MmsUtils.MmsHelpers.isRemoteMmsEnabled() || myUri == null) {
            return SimCardUtils.getMsisdnForSlot(Integer.parseInt(sub));
        }
        return myUri.getUsername();
    }

    @Override
    public final String getStringValue(int key) {
        return null;
    }
}
