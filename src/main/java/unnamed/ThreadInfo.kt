/*
 * Holds the summary of one chat thread: the isGc flag, URIs, message, file and call counts, size,
 * name, description, last timestamp and three flags. It is passed around as a Parcelable.
 * writeToParcel and ThreadInfoCreator must handle the same fields in the same order, with booleans
 * as 0/1 ints and the peers as a count followed by each URI. Equality and hashing depend on name
 * alone. getDisplayTitle picks the label to show: the description first, then a list of group
 * participants, then the peer's contact name, then the stored name.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep as ParcelEntity
import com.dortatra.wcl.URI

/**
 * BackupThreadInfoMapper and its callers take this fuller thread record (parcelable, hasContent,
 * display title) under the name BackupThreadInfo.
 */
typealias BackupThreadInfo = ThreadInfo

@ParcelEntity
class ThreadInfo(
    @JvmField val isGc: Boolean,
    @JvmField val uri: URI?,
    @JvmField val peers: List<URI>,
    @JvmField val messagesCount: Int,
    @JvmField val filesCount: Int,
    @JvmField val callsCount: Int,
    @JvmField val fileSize: Long,
    @JvmField val name: String,
    @JvmField val desc: String,
    @JvmField val lastTimestamp: String,
    @JvmField val blocked: Boolean,
    @JvmField val hidden: Boolean,
    @JvmField val avatar: Boolean
) : Parcelable {

    fun hasContent(): Boolean {
        // A thread with isGc set counts as having content even when all three counts are zero.
        // Otherwise any single count above zero is enough.
        return isGc || messagesCount > 0 || filesCount > 0 || callsCount > 0
    }

    /**
     * Only a thread that points at a conversation can be listed and selected.
     */
    fun isValid(): Boolean = uri != null

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Equality compares names only; hashCode uses the name to match.
        return other is ThreadInfo && other.name.contentEquals(name)
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return StringBuilderUtils.appendAndBuild(StringBuilder("ThreadInfo(isGc=").append(isGc).append(", uri=").append(uri).append(", peers=")
                .append(peers).append(", messagesCount=").append(messagesCount).append(", filesCount=").append(filesCount)
                .append(", callsCount=").append(callsCount).append(", fileSize=").append(fileSize).append(", name=").append(name)
                .append(", desc=").append(desc).append(", lastTimestamp=").append(lastTimestamp).append(", blocked=").append(blocked)
                .append(", hidden=").append(hidden).append(", avatar="), avatar, ")")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order here must match createFromParcel exactly. uri may be null and is written as
        // a serializable.
        out.writeInt(if (isGc) 1 else 0)
        out.writeSerializable(uri)
        val peers = this.peers
        out.writeInt(peers.size)
        for (peer in peers) {
            out.writeSerializable(peer)
        }
        out.writeInt(messagesCount)
        out.writeInt(filesCount)
        out.writeInt(callsCount)
        out.writeLong(fileSize)
        out.writeString(name)
        out.writeString(desc)
        out.writeString(lastTimestamp)
        out.writeInt(if (blocked) 1 else 0)
        out.writeInt(if (hidden) 1 else 0)
        out.writeInt(if (avatar) 1 else 0)
    }

    class ThreadInfoCreator : Parcelable.Creator<ThreadInfo> {
        /**
         * Reads the fields in the order writeToParcel wrote them, and any non-zero int becomes
         * true. The !! on the three strings holds because the fields they came from are non-null.
         */
        override fun createFromParcel(parcel: Parcel): ThreadInfo {
            val isGc = parcel.readInt() != 0
            val uri = parcel.readSerializable() as URI?
            val readInt = parcel.readInt()
            val list = ArrayList<URI>(readInt)
            var i = 0
            // Reads exactly the peer count written before the list, so the fields after it stay
            // aligned.
            while (i != readInt) {
                list.add(parcel.readSerializable() as URI)
                i++
            }
            val readInt2 = parcel.readInt()
            val readInt3 = parcel.readInt()
            val readInt4 = parcel.readInt()
            val readLong = parcel.readLong()
            val readString = parcel.readString()
            val readString2 = parcel.readString()
            val readString3 = parcel.readString()
            val blocked = parcel.readInt() != 0
            val hidden = parcel.readInt() != 0
            val avatar = parcel.readInt() != 0
            return ThreadInfo(isGc, uri, list, readInt2, readInt3, readInt4, readLong, readString!!, readString2!!, readString3!!, blocked, hidden, avatar)
        }

        override fun newArray(size: Int): Array<ThreadInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThreadInfo> = ThreadInfoCreator()

        @JvmStatic
        fun getDisplayTitle(thread: ThreadInfo): String {
            var title = thread.desc
            if (title.length <= 0) {
                if (thread.isGc) {
                    val builder = StringBuilder()
                    val list = ArrayList<ParticipantEntry>()
                    val readySimMsisdns = SimCardUtils.getReadySimMsisdns()
                    for (uri in thread.peers) {
                        if (!readySimMsisdns.contains(uri)) {
                            list.add(ParticipantEntry(ParticipantEntry.Role.PARTICIPANT, uri, false))
                        }
                    }
                    ListUtils2.sortList(list, null)
                    for (participantEntry in list) {
                        // Role ordinal 0 resolves to the user's own URI and 1 to the entry's URI.
                        // Any other ordinal is reported and leaves uri null, and a display name is
                        // still built and appended for it.
                        val ordinal = participantEntry.role.ordinal
                        val uri: URI?
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                ConsoleLogger.reportIllegalState("unable to retrieve group chat participant URI for : " + participantEntry.toString())
                                uri = null
                            } else {
                                uri = participantEntry.uri
                            }
                        } else {
                            uri = AppUtils.getMyUri()
                        }
                        val contact = uri?.let { ContactUtils2.findContactByUri(it) }
                        val formatParams = ContactDisplayName.FormatParams()
                        formatParams.peerUri = uri
                        formatParams.contact = contact
                        val formatCharSequence = ContactDisplayName().getDisplayName(formatParams)
                        // The separator goes only between names, so a single participant gives no
                        // comma.
                        if (builder.length > 0) {
                            builder.append(", ")
                        }
                        builder.append(formatCharSequence)
                    }
                    title = builder.toString()
                } else {
                    val uri = thread.uri
                    if (uri != null) {
                        val formatParams = ContactDisplayName.FormatParams()
                        formatParams.peerUri = uri
                        formatParams.contact = ContactUtils2.findContactByUri(uri)
                        title = ContactDisplayName().getDisplayName(formatParams).toString()
                    } else {
                        // With no uri, the stored name is the last fallback.
                        title = thread.name
                    }
                }
            }
            return title
        }
    }
}
