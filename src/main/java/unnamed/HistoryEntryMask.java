/*
 * Builds and caches integer bitmasks of history entry kinds for several views of a chat. Each
 * getter returns its cached field when it is non-negative. Otherwise it ORs one bit for each entry
 * name that passes a check against a string, adds call-related bits only when
 * DeviceCapabilityUtils reports enriched calling support, then stores and returns the result. A
 * single instance is created in the static initializer and registered with RemoteConfig. Every
 * configuration update clears the caches through reset(), so the next call recomputes with the
 * current capability.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Configuration;

public final class HistoryEntryMask implements RemoteConfig.AvailabilityListener {
    public static final HistoryEntryMask INSTANCE;
    // cached masks; a negative value means not computed yet
    public int reservedMask;
    public int chatFlags;
    public int persistentMask;
    public int conversationFlags;
    public int basicFlags;
    public int locationFlags;
    public int groupFlagsShort;
    public int groupFlagsFull;
    public int botFlagsShort;
    public int botFlagsFull;
    public int spareMask;
    public int auxMask;
    public int extraMask;
    public int allFlags;
    // media types of a chat's media preview (MediaExchangePreviewFragment)
    public int chatMediaTypes;

    static {
        // Every field starts at -1 before the instance is published, so each getter computes on
        // its first call.
        HistoryEntryMask historyEntryMask = new HistoryEntryMask();
        historyEntryMask.reservedMask = -1;
        historyEntryMask.chatFlags = -1;
        historyEntryMask.persistentMask = -1;
        historyEntryMask.conversationFlags = -1;
        historyEntryMask.basicFlags = -1;
        historyEntryMask.locationFlags = -1;
        historyEntryMask.groupFlagsShort = -1;
        historyEntryMask.groupFlagsFull = -1;
        historyEntryMask.botFlagsShort = -1;
        historyEntryMask.botFlagsFull = -1;
        historyEntryMask.spareMask = -1;
        historyEntryMask.auxMask = -1;
        historyEntryMask.extraMask = -1;
        historyEntryMask.allFlags = -1;
        historyEntryMask.chatMediaTypes = -1;
        // Registration happens once per class load, which ties cache invalidation to RemoteConfig
        // updates for the whole process.
        RemoteConfig.instance.addListener(historyEntryMask);
        INSTANCE = historyEntryMask;
    }

    public static int getBasicFlags() {
        HistoryEntryMask historyEntryMask = INSTANCE;
        int cached = historyEntryMask.basicFlags;
        // A cached 0 still counts as computed; only a negative value forces a rebuild. No built
        // mask reaches bit 31, so a computed value is never taken for the sentinel.
        if (cached >= 0) {
            return cached;
        }
        // Each name adds its bit only when the string does not contain that name; with all three
        // passing, the mask is 1 | 2 | 16384 = 16387.
        int i = !"".contains("HISTORY_ENTRY_CHAT") ? 1 : 0;
        if (!"".contains("HISTORY_ENTRY_FILE_TRANSFER")) {
            i |= 2;
        }
        if (!"".contains("HISTORY_ENTRY_LOCATION")) {
            i |= 16384;
        }
        historyEntryMask.basicFlags = i;
        return i;
    }

    public static int getAllFlags() {
        HistoryEntryMask historyEntryMask = INSTANCE;
        int cached = historyEntryMask.allFlags;
        if (cached >= 0) {
            return cached;
        }
        // 2097151 is 2^21 - 1, which sets all of the low 21 bits.
        historyEntryMask.allFlags = 2097151;
        if (!DeviceCapabilityUtils.isEnrichedCallingSupported()) {
            // Without enriched calling, the bits 8, 16, 32, 64, 128, 65536, 262144 and 524288
            // (852216 together) are cleared, which gives 2097151 - 852216 = 1244935.
            historyEntryMask.allFlags = (~852216) & historyEntryMask.allFlags;
        }
        return historyEntryMask.allFlags;
    }

    /**
     * true selects the short variant, cached in groupFlagsShort. false selects the full variant,
     * cached in groupFlagsFull, which adds the draft and group-info bits (32768 and 512). The two
     * are cached separately, so computing one never fills the other.
     */
    public static int getGroupFlags(boolean z) {
        HistoryEntryMask historyEntryMask = INSTANCE;
        if (z) {
            int cached = historyEntryMask.groupFlagsShort;
            if (cached >= 0) {
                return cached;
            }
        } else {
            int cached = historyEntryMask.groupFlagsFull;
            if (cached >= 0) {
                return cached;
            }
        }
        int i = !"".contains("HISTORY_ENTRY_CHAT") ? 1 : 0;
        if (!"".contains("HISTORY_ENTRY_CHAT_BOT")) {
            i |= 256;
        }
        if (!"".contains("HISTORY_ENTRY_FILE_TRANSFER")) {
            i |= 2;
        }
        if (!"".contains("HISTORY_ENTRY_LOCATION")) {
            i |= 16384;
        }
        // The call composer, post-call and call anchor bits are added only with enriched calling
        // support. With support and every check passing, the short mask is
        // 1|256|2|16384|65536|131072|16|32 = 213299, and the full mask adds 32768|512 for 246579.
        if (DeviceCapabilityUtils.isEnrichedCallingSupported()) {
            if (!"".contains("HISTORY_ENTRY_ENRICHEDCALLING_CALLCOMPOSER")) {
                i |= 65536;
            }
            if (!"".contains("HISTORY_ENTRY_ENRICHEDCALLING_POSTCALL")) {
                i |= 131072;
            }
            if (!"".contains("HISTORY_ENTRY_CALL_ANCHOR_BEGIN")) {
                i |= 16;
            }
            if (!"".contains("HISTORY_ENTRY_CALL_ANCHOR_END")) {
                i |= 32;
            }
        }
        if (!z) {
            if (!"".contains("HISTORY_ENTRY_DRAFT")) {
                i |= 32768;
            }
            if (!"".contains("HISTORY_ENTRY_GC_INFO")) {
                i |= 512;
            }
        }
        if (z) {
            historyEntryMask.groupFlagsShort = i;
        } else {
            historyEntryMask.groupFlagsFull = i;
        }
        return i;
    }

    /**
     * Same scheme as getGroupFlags, but without the location and call anchor bits. With support
     * and every check passing, short is 1|256|2|65536|131072 = 196867 and full is 230147.
     */
    public static int getBotFlags(boolean z) {
        HistoryEntryMask historyEntryMask = INSTANCE;
        if (z) {
            int cached = historyEntryMask.botFlagsShort;
            if (cached >= 0) {
                return cached;
            }
        } else {
            int cached = historyEntryMask.botFlagsFull;
            if (cached >= 0) {
                return cached;
            }
        }
        int i = !"".contains("HISTORY_ENTRY_CHAT") ? 1 : 0;
        if (!"".contains("HISTORY_ENTRY_CHAT_BOT")) {
            i |= 256;
        }
        if (!"".contains("HISTORY_ENTRY_FILE_TRANSFER")) {
            i |= 2;
        }
        if (DeviceCapabilityUtils.isEnrichedCallingSupported()) {
            if (!"".contains("HISTORY_ENTRY_ENRICHEDCALLING_CALLCOMPOSER")) {
                i |= 65536;
            }
            if (!"".contains("HISTORY_ENTRY_ENRICHEDCALLING_POSTCALL")) {
                i |= 131072;
            }
        }
        if (!z) {
            if (!"".contains("HISTORY_ENTRY_DRAFT")) {
                i |= 32768;
            }
            if (!"".contains("HISTORY_ENTRY_GC_INFO")) {
                i |= 512;
            }
        }
        if (z) {
            historyEntryMask.botFlagsShort = i;
        } else {
            historyEntryMask.botFlagsFull = i;
        }
        return i;
    }

    /**
     * Unlike getChatFlags this ignores enriched calling, so the result does not depend on device
     * capability; at most it is 1|256|2|16384|1048576 = 1065219.
     */
    public static int getConversationFlags() {
        HistoryEntryMask historyEntryMask = INSTANCE;
        int cached = historyEntryMask.conversationFlags;
        if (cached >= 0) {
            return cached;
        }
        int i = !"".contains("HISTORY_ENTRY_CHAT") ? 1 : 0;
        if (!"".contains("HISTORY_ENTRY_CHAT_BOT")) {
            i |= 256;
        }
        if (!"".contains("HISTORY_ENTRY_FILE_TRANSFER")) {
            i |= 2;
        }
        if (!"".contains("HISTORY_ENTRY_LOCATION")) {
            i |= 16384;
        }
        if (!"".contains("HISTORY_ENTRY_CONVERSATION_ACTION")) {
            i |= 1048576;
        }
        historyEntryMask.conversationFlags = i;
        return i;
    }

    /**
     * Builds the same three bits as getBasicFlags but caches them separately in locationFlags.
     */
    public static int getLocationFlags() {
        HistoryEntryMask historyEntryMask = INSTANCE;
        int cached = historyEntryMask.locationFlags;
        if (cached >= 0) {
            return cached;
        }
        int i = !"".contains("HISTORY_ENTRY_CHAT") ? 1 : 0;
        if (!"".contains("HISTORY_ENTRY_FILE_TRANSFER")) {
            i |= 2;
        }
        if (!"".contains("HISTORY_ENTRY_LOCATION")) {
            i |= 16384;
        }
        historyEntryMask.locationFlags = i;
        return i;
    }

    /**
     * The widest chat mask: the conversation bits plus, with enriched calling, the composer,
     * post-call, shared map, shared sketch and call anchor bits. With everything passing, that is
     * 1065219 + 983088 = 2048307.
     */
    public static int getChatFlags() {
        HistoryEntryMask historyEntryMask = INSTANCE;
        int cached = historyEntryMask.chatFlags;
        if (cached >= 0) {
            return cached;
        }
        int i = !"".contains("HISTORY_ENTRY_CHAT") ? 1 : 0;
        if (!"".contains("HISTORY_ENTRY_CHAT_BOT")) {
            i |= 256;
        }
        if (!"".contains("HISTORY_ENTRY_FILE_TRANSFER")) {
            i |= 2;
        }
        if (!"".contains("HISTORY_ENTRY_LOCATION")) {
            i |= 16384;
        }
        if (!"".contains("HISTORY_ENTRY_CONVERSATION_ACTION")) {
            i |= 1048576;
        }
        if (DeviceCapabilityUtils.isEnrichedCallingSupported()) {
            if (!"".contains("HISTORY_ENTRY_ENRICHEDCALLING_CALLCOMPOSER")) {
                i |= 65536;
            }
            if (!"".contains("HISTORY_ENTRY_ENRICHEDCALLING_POSTCALL")) {
                i |= 131072;
            }
            if (!"".contains("HISTORY_ENTRY_ENRICHEDCALLING_SHAREDMAP")) {
                i |= 262144;
            }
            if (!"".contains("HISTORY_ENTRY_ENRICHEDCALLING_SHAREDSKETCH")) {
                i |= 524288;
            }
            if (!"".contains("HISTORY_ENTRY_CALL_ANCHOR_BEGIN")) {
                i |= 16;
            }
            if (!"".contains("HISTORY_ENTRY_CALL_ANCHOR_END")) {
                i |= 32;
            }
        }
        historyEntryMask.chatFlags = i;
        return i;
    }

    /**
     * Returns the cached masks below to the -1 sentinel. It computes nothing itself; each value is
     * rebuilt on its next getter call.
     */
    public static void reset() {
        HistoryEntryMask historyEntryMask = INSTANCE;
        historyEntryMask.reservedMask = -1;
        historyEntryMask.chatFlags = -1;
        historyEntryMask.conversationFlags = -1;
        historyEntryMask.basicFlags = -1;
        historyEntryMask.locationFlags = -1;
        historyEntryMask.groupFlagsShort = -1;
        historyEntryMask.groupFlagsFull = -1;
        historyEntryMask.botFlagsShort = -1;
        historyEntryMask.botFlagsFull = -1;
        historyEntryMask.spareMask = -1;
        historyEntryMask.auxMask = -1;
        historyEntryMask.extraMask = -1;
        historyEntryMask.allFlags = -1;
        historyEntryMask.chatMediaTypes = -1;
    }

    /**
     * Any update clears the caches, whatever the configuration content or flag.
     */
    @Override
    public final void onConfigurationUpdated(@NonNull Configuration configuration, boolean flag) {
        reset();
    }
}
