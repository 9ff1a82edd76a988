/*
 * Collects constants used for history: bit values for entry types, label relation codes, and enums
 * for call filtering and entry relations. Each entry-type value is a single bit, so any set of
 * types can be combined with | into one int.
 */
package com.dortatra.wcl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class HistoryDefinitions {

    /**
     * Source retention means these codes are plain int constants at run time, with no type check
     * on values passed where a LabelRelation is expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LabelRelation {
        int ADD = 0;
        int REMOVE = 1;
        int SET = 2;
    }

    /**
     * Each value is a distinct power of two, but the order here is not numeric: GC_INFO 0x200 is
     * listed before CHAT_BOT 0x100, and LOCATION 0x4000 after DRAFT 0x8000. For example, CHAT |
     * FILE_TRANSFER gives 0x3.
     */
    public final static int HISTORY_ENTRY_CHAT                            = 0x00001;
    public final static int HISTORY_ENTRY_FILE_TRANSFER                   = 0x00002;
    public final static int HISTORY_ENTRY_FILE_TRANSFER_BUNDLE            = 0x00004;
    public final static int HISTORY_ENTRY_CALL                            = 0x00008;
    public final static int HISTORY_ENTRY_CALL_ANCHOR_BEGIN               = 0x00010;
    public final static int HISTORY_ENTRY_CALL_ANCHOR_END                 = 0x00020;
    public final static int HISTORY_ENTRY_CONFERENCE_CALL                 = 0x00040;
    public final static int HISTORY_ENTRY_CONFERENCE_CALL_INFO            = 0x00080;
    public final static int HISTORY_ENTRY_GC_INFO                         = 0x00200;
    public final static int HISTORY_ENTRY_CHAT_BOT                        = 0x00100;
    public final static int HISTORY_ENTRY_IMAGE_SHARE                     = 0x00800;
    public final static int HISTORY_ENTRY_VIDEO_SHARE                     = 0x01000;
    public final static int HISTORY_ENTRY_DRAFT                           = 0x08000;
    public final static int HISTORY_ENTRY_LOCATION                        = 0x04000;  //GeoLocation
    public final static int HISTORY_ENTRY_ENRICHEDCALLING_CALLCOMPOSER    = 0x10000;
    public final static int HISTORY_ENTRY_ENRICHEDCALLING_POSTCALL        = 0x20000;
    public final static int HISTORY_ENTRY_ENRICHEDCALLING_SHAREDMAP       = 0x40000;
    public final static int HISTORY_ENTRY_ENRICHEDCALLING_SHAREDSKETCH    = 0x80000;
    public final static int HISTORY_ENTRY_CONVERSATION_ACTION             = 0x100000;
    /**
     * Sets bits 0 through 20. That covers every constant above, the highest being
     * CONVERSATION_ACTION at bit 20 (0x100000), so a type placed above bit 20 would fall outside
     * this mask unless it is widened.
     */
    public final static int HISTORY_ENTRY_ALL                             = 0x1FFFFF; //21 bits all to 1 (bit mask)

    public enum CallsFilter {
        NONE,
        MISSED,
        TERMINATED;
        /**
         * Maps 0, 1 and 2 to NONE, MISSED and TERMINATED in declaration order; any other value
         * returns null.
         */
        private static CallsFilter fromInt(int x) {
            switch(x) {
                case 0:
                    return NONE;
                case 1:
                    return MISSED;
                case 2:
                    return TERMINATED;
                default:
                    return null;
            }
        }
    }

    public enum RelationType {
        ON_CALL,
        ON_CALL_SAME_PEER,
        ON_CALL_END,
        ON_CALL_END_SAME_PEER;
        /**
         * Maps 0 through 3 to the constants in declaration order; any other value returns null.
         */
        private static RelationType fromInt(int x) {
            switch(x) {
                case 0:
                    return ON_CALL;
                case 1:
                    return ON_CALL_SAME_PEER;
                case 2:
                    return ON_CALL_END;
                case 3:
                    return ON_CALL_END_SAME_PEER;
                default:
                    return null;
            }
        }
    }
}
