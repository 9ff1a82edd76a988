/*
 * Holds an immutable snapshot of one group chat: identity, subject and picture, invitation state,
 * participants, feature set and properties. equals compares all fourteen fields one by one, and
 * hashCode folds the same fourteen fields in the same order. isActive looks only at the state.
 * needsAcceptance also consults a remote configuration flag. toString prints the participant sets
 * only as counts.
 */
package unnamed

import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.util.Date

data class GroupChatData(
    @JvmField val id: Int,
    @JvmField val uri: URI,
    @JvmField val type: GroupChatInfo.GroupChatType,
    @JvmField val subject: String,
    @JvmField val picture: FileStorePath,
    @JvmField val pictureTimestamp: Long,
    @JvmField val state: GroupChatInfo.GroupChatState,
    @JvmField val historyTimestamp: Date,
    @JvmField val supportedFeatures: Set<String>,
    @JvmField val opaqueTag: String,
    @JvmField val participants: Set<GroupParticipant>,
    @JvmField val leftParticipants: Set<GroupParticipant>,
    @JvmField val properties: GroupChatProperties,
    @JvmField val owner: Boolean
) {
    /**
     * The group's invitation is active: the user was invited and has not answered yet. The chat
     * screen then shows the invitation row (accept or reject); once answered (no longer active) it
     * clears its selection, as answering from the row does.
     */
    val isActive: Boolean
        get() = state == GroupChatInfo.GroupChatState.GC_STATE_INVITED

    // Java reads these both as fields (@JvmField above) and through getters.
    fun getId(): Int = id

    fun getUri(): URI = uri

    fun getType(): GroupChatInfo.GroupChatType = type

    fun getPicture(): FileStorePath = picture

    fun getState(): GroupChatInfo.GroupChatState = state

    fun getHistoryTimestamp(): Date = historyTimestamp

    fun getParticipants(): Set<GroupParticipant> = participants

    fun needsAcceptance(): Boolean {
        // A group needs acceptance only when the auto-accept flag reads false (true is passed as
        // the fallback) and the state is still GC_STATE_INVITED. For example, flag false and
        // invited gives true, while flag true gives false whatever the state is.
        return !RemoteConfig.instance.getBoolean("/application/im/autacceptgroupchat", true) && state == GroupChatInfo.GroupChatState.GC_STATE_INVITED
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupChatData) return false

        // Every field is compared, in the same order hashCode folds them. A field added to the
        // class must be added to both methods, or equal objects could hash differently.
        if (id != other.id) return false
        if (uri != other.uri) return false
        if (type != other.type) return false
        if (subject != other.subject) return false
        if (picture != other.picture) return false
        if (pictureTimestamp != other.pictureTimestamp) return false
        if (state != other.state) return false
        if (historyTimestamp != other.historyTimestamp) return false
        if (supportedFeatures != other.supportedFeatures) return false
        if (opaqueTag != other.opaqueTag) return false
        if (participants != other.participants) return false
        if (leftParticipants != other.leftParticipants) return false
        if (properties != other.properties) return false
        return owner == other.owner
    }

    override fun hashCode(): Int {
        val multiplier = 31
        // This is a Horner-style fold: each step adds the next field's hash to the running value
        // and multiplies by 31. For id 1 the first step gives 1 * 31 = 31, and the next gives (uri
        // hash + 31) * 31. Integer overflow simply wraps around.
        var result = id.hashCode() * multiplier
        result = (uri.hashCode() + result) * multiplier
        // subject and opaqueTag are folded in through HashUtils.combineHash instead of calling
        // hashCode directly.
        result = HashUtils.combineHash((type.hashCode() + result) * multiplier, multiplier, subject)
        result = (picture.hashCode() + result) * multiplier
        result = (pictureTimestamp.hashCode() + result) * multiplier
        result = (state.hashCode() + result) * multiplier
        result = (historyTimestamp.hashCode() + result) * multiplier
        result = HashUtils.combineHash((supportedFeatures.hashCode() + result) * multiplier, multiplier, opaqueTag)
        result = (participants.hashCode() + result) * multiplier
        result = (leftParticipants.hashCode() + result) * multiplier
        result = (properties.hashCode() + result) * multiplier
        // The last field is added without a final multiplication by 31.
        return owner.hashCode() + result
    }

    override fun toString(): String {
        // The prefix and getX labels are fixed log text. Only the picture goes through
        // DebugStrings, and the participant sets are reduced to their sizes.
        return "WmcGroupChatInfo [getId=$id" +
                ", getSubject=$subject" +
                ", getPicture=${DebugStrings.fileStorePathToString(picture)}" +
                ", getPictureTimestamp=$pictureTimestamp" +
                ", getType=$type" +
                ", getState=$state" +
                ", getParticipants=${participants.size}" +
                ", getLeftParticipants=${leftParticipants.size}" +
                ", uri=$uri" +
                ", opaqueTag=$opaqueTag" +
                ", supportedFeatures=$supportedFeatures" +
                " properties=$properties, owner=$owner]"
    }
}
