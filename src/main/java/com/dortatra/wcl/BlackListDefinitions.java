/*
 * Defines blacklist tags as bit flags held in a long, so several tags combine into one mask by
 * bitwise OR.
 */
package com.dortatra.wcl;

public class BlackListDefinitions {
    /**
     * Events that should be blackisted.
     */
    public enum BlackListTags {
        BLACKLIST_NO_TAGS(0),
        BlackListTagVoIPCallIncoming(1 << 0),
        BlackListTagVoIPCallOutgoing(1 << 1),
        BlacklistTagFileTransferIncoming(1 << 2),
        BlacklistTagFileTransferOutgoing(1 << 3),
        BlacklistTagChatIncoming(1 << 4),
        BlacklistTagChatOutgoing(1 << 5),
        BlackListTagVideoCallIncoming(1 << 6),
        BlackListTagVideoCallOutgoing(1 << 7),
        /**
         * Bit 10 gives 1024; bits 8 and 9 are left unassigned.
         */
        BlackListTagLastUsedFeature(1 << 10),
        /**
         * The int literal 0xffffffff is -1, which widens to -1L, so every bit of the long mask is
         * set.
         */
        BLACKLIST_ALL_TAGS(0xffffffff);

        private long mValue;

        BlackListTags(long tag) {
            mValue = tag;
        }

        public long value() {
            return mValue;
        }

        /**
         * ORs the given tags' values; for example, 16 and 32 give 48.
         */
        BlackListTags(BlackListTags... flags) {
            mValue = 0L;
            for (BlackListTags flag : flags)
                mValue |= flag.value();
        }
    }
}
