/*
 * Holds one device-specific configuration block as string key/value pairs, tagged with how closely
 * it targets the running device. The tag comes from DeviceConfigType, whose BASE and FULL strings
 * are built from this device's manufacturer and model. Passing a config key to find therefore
 * tells whether that key names every device, this manufacturer or this exact model.
 */
package com.dortatra.wcl.sdk.platform.device;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class DeviceConfigEntry extends HashMap<String, String> {

    public enum DeviceConfigType {
        NONE(null),
        DEFAULT("*"),
        /**
         * Manufacturer with spaces turned into dashes and lowercased, computed once when the enum
         * loads; a manufacturer of "Acme Co" yields "acme-co".
         */
        BASE(Build.MANUFACTURER.replace(' ', '-').toLowerCase()),
        /**
         * Appends the model in the same form to BASE, so manufacturer "Acme Co" and model "Z 5"
         * give "acme-co-z-5".
         */
        FULL(BASE.str() + "-" + Build.MODEL.replace(' ', '-').toLowerCase());

        private final String mStr;

        DeviceConfigType(String str) {
            mStr = str;
        }

        /**
         * NONE is skipped because its string is null, which would throw on equals; a null or
         * unmatched value falls through to NONE.
         */
        public static DeviceConfigType find(String value) {
            for (DeviceConfigType type : values()) {
                if (type != NONE &&
                        type.str().equals(value)) {
                    return type;
                }
            }

            return NONE;
        }

        public String str() {
            return mStr;
        }
    }

    private static final long serialVersionUID = 1L;

    private final DeviceConfigType mDeviceConfigType;

    public DeviceConfigEntry(DeviceConfigType type) {
        mDeviceConfigType = type;
    }

    public boolean isFullMatch() {
        return mDeviceConfigType == DeviceConfigType.FULL;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        // F marks a FULL (exact model) entry and P any other type, giving output such as F{a=1,
        // b=2} in the map's iteration order.
        strBuilder.append(isFullMatch() ? "F" : "P");
        strBuilder.append("{");
        boolean setSeparator = false;
        for (Map.Entry<String, String> entry : entrySet()) {
            if (setSeparator) {
                strBuilder.append(", ");
            } else {
                setSeparator = true;
            }
            strBuilder.append(entry.getKey());
            strBuilder.append("=");
            strBuilder.append(entry.getValue());
        }
        strBuilder.append("}");

        return strBuilder.toString();
    }
}
