/*
 * Shared helpers for the call-intent readers. genExtraKeyList turns config entries into a list of
 * extra names. findExtraKey then picks the first of those names that a given intent carries.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.content.Intent;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.ICallIntentReader;

import java.util.ArrayList;
import java.util.List;

public abstract class CallIntentReaderBase implements ICallIntentReader {

    /**
     * List order sets priority: the first key present wins. The result is null when the intent has
     * none of the keys.
     */
    public static String findExtraKey(Intent intent, List<String> extraKeyList) {
        for(final String extraKey : extraKeyList) {
            if(intent.hasExtra(extraKey)) {
                return extraKey;
            }
        }

        return null;
    }

    /**
     * Returns null if the entry list is null, any entry lacks the requested parameter, or the list
     * is empty. The readers' config constructors treat null as "not supported".
     */
    public static List<String> genExtraKeyList(ArrayList<DeviceConfigEntry> parsers, String param) {
        if(parsers == null) {
            return null;
        }

        List<String> extraKeyList = new ArrayList<>(parsers.size());
        String extraKey;
        for(final DeviceConfigEntry parser : parsers) {
            extraKey = parser.get(param);
            if(extraKey == null) {
                return null;
            }

            extraKeyList.add(extraKey);
        }
        if(extraKeyList.isEmpty()) {
            return null;
        }

        return extraKeyList;
    }
}
