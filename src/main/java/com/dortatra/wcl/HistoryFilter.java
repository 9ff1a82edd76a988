/*
 * Declares the query options for reading history entries, with every setting stored in a native
 * object rather than in Java fields. Each getter and setter crosses JNI to the instance whose
 * handle jniCtor returns, so a value set here is read back through the matching getter. Paging is
 * set with count and offset, plus a reverse-order switch. The time window is given by start and
 * end dates. Boolean options are packed into one int of flags, and each three-way filter is an
 * enum whose IGNORE value appears to leave that dimension open.
 */
package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;

import java.util.Date;
import java.util.List;

public class HistoryFilter extends Native {
    /**
     * The flag constants occupy distinct bits (0x01 up to 0x100), so they can be OR-ed into one
     * value for setFlags; for example FLAG_IGNORE_EMPTY_CALLS | FLAG_ONLY_FINAL_STATES gives 0x05.
     */
    public static final int FLAGS_COUNT_REVOCATED_MSGS = 0x40;

    public static final int FLAG_IGNORE_BROADCAST_AND_MMS_GC = 0x10;
    public static final int FLAG_IGNORE_CLOSED_GC = 0x20;
    public static final int FLAG_IGNORE_EMPTY_CALLS = 0x01;
    public static final int FLAG_INCLUDE_ENRICHED_CALL_DATA = 0x02;
    public static final int FLAG_INCLUDE_LABELS = 0x80;
    public static final int FLAG_INCLUDE_REPLY_TO_A_MESSAGE = 0x100;
    public static final int FLAG_ONLY_FINAL_STATES = 0x04;
    public static final int FLAG_ONLY_SUCCESSFUL_FINAL_STATES = 0x08;

    public enum DirectionFilterType {
        IGNORE,
        INCOMING,
        OUTGOING;

        /**
         * Maps 0, 1 and 2 to the constants in declaration order, so the number equals the ordinal;
         * any other value gives null rather than throwing.
         */
        private static DirectionFilterType fromInt(final int index) {
            switch (index) {
                case 0:
                    return IGNORE;
                case 1:
                    return INCOMING;
                case 2:
                    return OUTGOING;
                default:
                    return null;
            }
        }
    }

    public enum GroupChatFilterType {
        IGNORE,
        GROUP_CHAT,
        NON_GROUP_CHAT;

        /**
         * Same mapping as the other filter enums: 0 to IGNORE, 1 to GROUP_CHAT, 2 to
         * NON_GROUP_CHAT, and null for anything else.
         */
        private static GroupChatFilterType fromInt(final int index) {
            switch (index) {
                case 0:
                    return IGNORE;
                case 1:
                    return GROUP_CHAT;
                case 2:
                    return NON_GROUP_CHAT;
                default:
                    return null;
            }
        }
    }

    public enum SpamFilterType {
        IGNORE,
        SPAM,
        NON_SPAM;

        /**
         * Returns null outside 0 to 2, so a caller must not assume a non-null filter from an
         * unexpected number.
         */
        private static SpamFilterType fromInt(final int index) {
            switch (index) {
                case 0:
                    return IGNORE;
                case 1:
                    return SPAM;
                case 2:
                    return NON_SPAM;
                default:
                    return null;
            }
        }
    }

    public enum HiddenFilterType {
        IGNORE,
        HIDDEN,
        NON_HIDDEN;

        /**
         * Numbers match ordinals: 1 gives HIDDEN, 2 gives NON_HIDDEN, and out-of-range input gives
         * null.
         */
        private static HiddenFilterType fromInt(final int index) {
            switch (index) {
                case 0:
                    return IGNORE;
                case 1:
                    return HIDDEN;
                case 2:
                    return NON_HIDDEN;
                default:
                    return null;
            }
        }
    }

    public enum JunkFilterType {
        IGNORE,
        JUNK,
        NON_JUNK;

        /**
         * Same three-way mapping as the other filters, with null for any value other than 0, 1 or
         * 2.
         */
        private static JunkFilterType fromInt(final int index) {
            switch (index) {
                case 0:
                    return IGNORE;
                case 1:
                    return JUNK;
                case 2:
                    return NON_JUNK;
                default:
                    return null;
            }
        }
    }

    /**
     * Returns the long handle of the native object that backs all the accessors below; jniDtor
     * takes a handle of that kind back.
     */
    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long native_instance);

    /**
     * Count and offset page through results, for example count 20 with offset 40 for the third
     * page of twenty.
     */
    public native long getCount();

    public native void setCount(long value);

    public native long getOffset();

    public native void setOffset(long value);

    public native boolean getReverseOrder();

    public native void setReverseOrder(boolean value);

    /**
     * Types is a plain int passed through to the native side unchanged; this class defines no
     * constants for it.
     */
    public native int getTypes();

    public native void setTypes(int value);

    public native Date getStartTime();

    public native void setStartTime(Date value);

    public native Date getEndTime();

    public native void setEndTime(Date value);

    /**
     * getFlags returns the whole bit set, while addFlag and removeFlag each take a single bit and
     * return an int computed natively.
     */
    public native int getFlags();

    public native void setFlags(int value);

    public native int addFlag(int flag);

    public native int removeFlag(int flag);

    public native DirectionFilterType getDirectionFilter();

    public native void setDirectionFilter(DirectionFilterType value);

    public native GroupChatFilterType getGroupChatFilter();

    public native void setGroupChatFilter(GroupChatFilterType value);

    public native SpamFilterType getSpamFilter();

    public native void setSpamFilter(SpamFilterType value);

    public native JunkFilterType getJunkFilter();

    public native void setJunkFilter(JunkFilterType value);

    /**
     * Relation types are passed as a Java list of enum values across the JNI boundary.
     */
    public native List<HistoryDefinitions.RelationType> getRelationTypes();

    public native void setRelationTypes(List<HistoryDefinitions.RelationType> relationTypes);

    public native HiddenFilterType getHiddenFilter();

    public native void setHiddenFilter(HiddenFilterType value);
}
