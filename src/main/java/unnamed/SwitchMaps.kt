/*
 * Builds two lookup tables, one for Call.State and one for FileTransferInfo.State. Each is indexed
 * by a constant's ordinal and holds a case number from 1 upward. Both are filled once when the
 * object initializes. The call table is sized at its declaration and the transfer table inside
 * init. A constant not listed keeps the default 0, which no assigned case uses.
 */
package unnamed

import com.dortatra.wcl.Call
import com.dortatra.wcl.FileTransferInfo

// Ordinal-to-case tables used by the enum switches over call and file transfer states.
internal object SwitchMaps {
    /**
     * Maps Call.State ordinals to 1 through 6 in the order CALLING, RINGING, CONNECTED,
     * DISCONNECTED, NULL, UNKNOWN; for example, the slot at STATE_RINGING.ordinal holds 2.
     */
    @JvmField
    val `$SwitchMap$com$wit$wcl$Call$State`: IntArray = IntArray(Call.State.values().size)

    /**
     * Has no initializer, so init assigns it before any read.
     */
    @JvmField
    val `$SwitchMap$com$wit$wcl$FileTransferInfo$State`: IntArray

    init {
        // Each assignment has its own try. A constant absent from the enum loaded at runtime then
        // raises NoSuchFieldError only for its own entry, which leaves that slot 0 and lets the
        // other entries still be filled.
        try {
            `$SwitchMap$com$wit$wcl$Call$State`[Call.State.STATE_CALLING.ordinal] = 1
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$Call$State`[Call.State.STATE_RINGING.ordinal] = 2
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$Call$State`[Call.State.STATE_CONNECTED.ordinal] = 3
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$Call$State`[Call.State.STATE_DISCONNECTED.ordinal] = 4
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$Call$State`[Call.State.STATE_NULL.ordinal] = 5
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$Call$State`[Call.State.STATE_UNKNOWN.ordinal] = 6
        } catch (e: NoSuchFieldError) {
        }
        // Sized from the runtime value count, so every ordinal has a slot, including constants not
        // listed below.
        `$SwitchMap$com$wit$wcl$FileTransferInfo$State` = IntArray(FileTransferInfo.State.values().size)
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_TRANSFERRED.ordinal] = 1
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_SENDING.ordinal] = 2
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_POST_PROCESSING.ordinal] = 3
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_FAILED.ordinal] = 4
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY.ordinal] = 5
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_CANCELLED_REMOTELY.ordinal] = 6
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_PENDING_RESUME.ordinal] = 7
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_EXPIRED.ordinal] = 8
        } catch (e: NoSuchFieldError) {
        }
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_CONNECTING.ordinal] = 9
        } catch (e: NoSuchFieldError) {
        }
        // PENDING_ACCEPT gets 10, the highest case number; TRANSFERRED maps to 1 and EXPIRED to 8.
        try {
            `$SwitchMap$com$wit$wcl$FileTransferInfo$State`[FileTransferInfo.State.FT_STATE_PENDING_ACCEPT.ordinal] = 10
        } catch (e: NoSuchFieldError) {
        }
    }
}
