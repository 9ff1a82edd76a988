/*
 * Groups integer setting ids by kind as constants inside annotation types, with each kind in its
 * own hundred: bool from 0, bool-with-params from 100, string from 200 and string-with-params from
 * 300.
 */
package com.dortatra.wcl.api.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines all core setting identifiers
 */
public class CoreSettings {

    /**
     * SOURCE retention drops the annotation itself at compile time; only the int constants remain
     * usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BoolSetting {
        public static final int BLOCK_UNKNOWN_SENDERS = 0;
        public static final int UNREGISTER_BACKGROUND_ENABLED = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BoolSettingWithParams {
        public static final int NONE = 100;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StringSetting {
        public static final int NONE = 200;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StringSettingWithParams {
        public static final int GET_MSISDN_FROM_SLOTID = 300;
    }

}
