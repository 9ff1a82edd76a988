/*
 * Builds one-line readable descriptions of platform objects (map markers, intents, bundles,
 * locations) and of the messaging library's call, chat, history, contact and file objects for log
 * output. Every function is a @JvmStatic member of a stateless object, so Java callers reach them
 * as static methods. Most return a fixed placeholder when handed null, but the marker, pending
 * intent, file data, account and stack trace formatters dereference with !! and throw
 * NullPointerException instead. Nested values go through fileStorePathToString, bundleToString and
 * pairListToString, so those three decide how paths, extras and pair lists look wherever they
 * appear.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.os.BadParcelableException
import android.os.Bundle
import android.os.RemoteException
import android.util.Pair
import com.dortatra.wcl.Call
import com.dortatra.wcl.Capabilities
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileData
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.VideoShare
import com.dortatra.wcl.api.COMLibCore
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import java.io.PrintWriter
import java.io.StringWriter

object DebugStrings {
    @JvmStatic
    fun markerToString(marker: Marker?): String {
        // The marker argument must be non-null. A RemoteException from reading the id is rethrown
        // as the maps library's RuntimeRemoteException.
        var sb = StringBuilder("Marker [id=")
        try {
            sb.append(marker!!.id)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        return sb.append(", position=")
            .append(marker!!.position)
            .append(", title=")
            .append(marker.title)
            .append("]")
            .toString()
    }

    @JvmStatic
    fun pendingIntentToString(intent: PendingIntent?): String {
        // Only the creator package and uid are reported, not the wrapped Intent. A null argument
        // throws NullPointerException at the !!.
        return "PendingIntent [creatorPackage=" +
            intent!!.creatorPackage +
            ", creatorUid=" +
            intent.creatorUid +
            "]"
    }

    @JvmStatic
    fun intentToString(intent: Intent?): String {
        // Extras are expanded through bundleToString, so a bundle holding a bad parcel shows as a
        // placeholder instead of failing the whole description.
        return if (intent == null) {
            "Intent: null"
        } else {
            "Intent [action=" +
                intent.action +
                ", type=" +
                intent.type +
                ", data=" +
                intent.data +
                ", clipData=" +
                intent.clipData +
                ", extras=" +
                bundleToString(intent.extras) +
                "]"
        }
    }

    @JvmStatic
    fun locationToString(location: Location?): String {
        return if (location != null) {
            "Location [Latitude=" +
                location.latitude +
                ", Longitude=" +
                location.longitude +
                "]"
        } else "Location: null"
    }

    /**
     * Formats a bundle as {key=value, key=value} in keySet iteration order, with each value
     * rendered by its own toString. A value that is the bundle itself prints as (this Map), so a
     * self-reference does not recurse. For example, a bundle holding a=1 and b=x gives {a=1, b=x}
     * or {b=x, a=1}.
     */
    @JvmStatic
    fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "Bundle: null"
        }

        // Unparcelling the keys throws when the bundle holds a bad parcel
        try {
            // The returned set is discarded. The call only makes any unparcel failure happen here,
            // where it can be caught, before isEmpty and the loop touch the contents.
            bundle.keySet()
        } catch (e: BadParcelableException) {
            AppLogger.logError("IntentExtensions", "hasBadParcel", "Bundle has bad parcel")
            return "Bundle: {bundle with bad parcel}"
        }

        // Returns early because the trim of the trailing separator below assumes at least one
        // entry was written.
        if (bundle.isEmpty) {
            return "Bundle: {}"
        }

        val sb = StringBuilder()
        sb.append('{')
        for (key in bundle.keySet()) {
            sb.append(key).append('=')
            val value = bundle.get(key)
            sb.append(if (value === bundle) "(this Map)" else value).append(", ")
        }
        // Removes the ", " left by the last entry: with the single entry a=1 the builder holds
        // "{a=1, ", which becomes "{a=1" before the closing brace.
        sb.delete(sb.length - 2, sb.length)
        sb.append('}')
        return sb.toString()
    }

    @JvmStatic
    fun callToString(call: Call?): String {
        // The labels keep getter-style names while the values come from properties; the getURI
        // label shows call.peer.
        return if (call != null) {
            "Call [getId=" +
                call.id +
                ", getURI=" +
                call.peer +
                ", getIncoming=" +
                call.incoming +
                ", getTech=" +
                call.tech +
                ", getHasAudio=" +
                call.hasAudio +
                ", getHasVideo=" +
                call.hasVideo +
                ", getAudioStatus=" +
                call.audioStatus +
                ", getState=" +
                call.state +
                "]"
        } else "Call: null"
    }

    @JvmStatic
    fun capabilitiesToString(capabilities: Capabilities?): String {
        // Only the username part of the capabilities URI is printed, not the whole URI.
        return if (capabilities != null) {
            "Capabilities [getUsername=" +
                capabilities.uri.username +
                ", getFeaturesF=" +
                capabilities.features +
                "]"
        } else "Capabilities: null"
    }

    @JvmStatic
    fun chatMessageToString(message: ChatMessage?): String {
        // A null message yields "ChatMessage: []". The chatbot, group chat, history and
        // enriched-calling formatters also use the ": []" form, while others use ": null", so a
        // search of the logs for null inputs must match both.
        return if (message != null) {
            "ChatMessage [getId=" +
                message.id +
                ", getURI=" +
                message.peer +
                ", getIncoming=" +
                message.incoming +
                ", getDisplayed=" +
                message.displayed +
                ", getState=" +
                message.state +
                "]"
        } else "ChatMessage: []"
    }

    @JvmStatic
    fun chatbotMessageToString(message: ChatbotMessage?): String {
        return if (message != null) {
            "ChatbotMessage [getId=" +
                message.id +
                ", getURI=" +
                message.peer +
                ", getDisplayed=" +
                message.displayed +
                ", getState=" +
                message.state +
                "]"
        } else "ChatbotMessage: []"
    }

    @JvmStatic
    fun fileDataToString(fileData: FileData?): String {
        // fileData must be non-null. Both the file path and the thumbnail path go through
        // fileStorePathToString, which accepts a null path.
        return "FileData [getFilePath=" +
            fileStorePathToString(fileData!!.getFilePath()) +
            ", getFileMediaType=" +
            fileData.getFileMediaType() +
            ", getFileSize=" +
            fileData.getFileSize() +
            ", getThumbPath=" +
            fileStorePathToString(
                fileData.getThumbPath(),
            ) +
            ", getFileMediaType=" +
            fileData.getFileMediaType() +
            ", getThumbSize=" +
            fileData.thumbSize +
            "]"
    }

    @JvmStatic
    fun fileTransferInfoToString(fileTransferInfo: FileTransferInfo?): String {
        // Includes both the local id and the network id, and prints metaData with its own
        // toString.
        return if (fileTransferInfo != null) {
            "FileTransferInfo [getId=" +
                fileTransferInfo.id +
                ", getNetworkId=" +
                fileTransferInfo.networkId +
                ", getURI=" +
                fileTransferInfo.peer +
                ", getIncoming=" +
                fileTransferInfo.isIncoming +
                ", getState=" +
                fileTransferInfo.state +
                ", getDispositionState=" +
                fileTransferInfo.dispositionState +
                ", getMetaData=" +
                fileTransferInfo.metaData +
                ", isDisplayed=" +
                fileTransferInfo.isDisplayed +
                "]"
        } else "FileTransferInfo: null"
    }

    @JvmStatic
    fun groupChatInfoToString(info: GroupChatInfo?): String {
        // Participants appear only as a count taken from participants.size, not as a list. The
        // picture path goes through fileStorePathToString.
        return if (info != null) {
            "GroupChatInfo [getId=" +
                info.id +
                ", getSubject=" +
                info.subject +
                ", getPicture=" +
                fileStorePathToString(info.picture) +
                ", getType=" +
                info.type +
                ", getState=" +
                info.state +
                ", getParticipants=" +
                info.participants.size.toString() +
                ", uri=" +
                info.uri +
                ", supportedFeatures: " +
                info.supportedFeatures +
                "]"
        } else "GroupChatInfo: []"
    }

    @JvmStatic
    fun groupChatMessageToString(message: GroupChatMessage?): String {
        return if (message != null) {
            "GroupChatMessage [getId=" +
                message.id +
                ", getURI=" +
                message.peer +
                ", getIncoming=" +
                message.incoming +
                ", getDisplayed=" +
                message.displayed +
                ", getState=" +
                message.state +
                ", taggedParticipants= " +
                message.taggedParticipants +
                "]"
        } else "GroupChatMessage: []"
    }

    @JvmStatic
    fun historyChatListEntryToString(entry: HistoryChatListEntry?): String {
        // Type and id are read from the nested historyId, which is also printed whole just before
        // them, so the entry's identity appears twice in two forms.
        return if (entry != null) {
            "Entry [getHistoryID=" +
                entry.historyId +
                ", getType=" +
                entry.historyId.entryType +
                ", getId=" +
                entry.historyId.entryId +
                ", getURI=" +
                entry.uri +
                "]"
        } else "HistoryChatListEntry: []"
    }

    @JvmStatic
    fun historyEntryToString(entry: HistoryEntry?): String {
        // historyPosition and historyTimestamp are printed raw, with no date or position
        // formatting.
        return if (entry != null) {
            "HistoryEntry [getEntryId=" +
                entry.historyId.entryId +
                ", getEntryType=" +
                entry.historyId.entryType +
                ", getHistoryURI=" +
                entry.uri +
                ", getHistoryPosition=" +
                entry.historyPosition +
                ", getHistoryTimestamp=" +
                entry.historyTimestamp +
                "]"
        } else "HistoryEntry: []"
    }

    @JvmStatic
    fun historyIdToString(historyID: HistoryID?): String {
        return if (historyID != null) {
            "HistoryID [getEntryId=" +
                historyID.entryId +
                ", getEntryType=" +
                historyID.entryType +
                "]"
        } else "HistoryID: []"
    }

    /**
     * Formats the library's own Location type, which is separate from android.location.Location
     * handled by locationToString. Both print "Location: null" for null, so in that case the two
     * cannot be told apart in the logs.
     */
    @JvmStatic
    fun wclLocationToString(location: com.dortatra.wcl.Location?): String {
        return if (location != null) {
            "Location [id=" +
                location.id +
                ", State=" +
                location.state +
                ", DispositionState=" +
                location.dispositionState +
                ", Latitude=" +
                location.latitude +
                ", Longitude=" +
                location.longitude +
                ", Label=" +
                location.locationLabel +
                "]"
        } else "Location: null"
    }

    @JvmStatic
    fun nabContactToString(contact: NABContact?): String {
        // numbers and emails are printed with their collections' own toString, while the picture
        // path goes through fileStorePathToString.
        return if (contact != null) {
            "NABContact [getId=" +
                contact.id +
                ", getDisplayName=" +
                contact.displayName +
                ", getNumbers=" +
                contact.numbers +
                ", getEmails=" +
                contact.emails +
                ", getPicturePath=" +
                fileStorePathToString(
                    contact.picturePath,
                ) +
                "]"
        } else "NABContact: null"
    }

    @JvmStatic
    fun presenceDataToString(data: PresenceData?): String {
        // emails and phones are lists of pairs rendered by pairListToString, giving text such as
        // [home=value1, work=value2]. Every other field uses its own toString.
        return if (data != null) {
            "PresenceData [getId=" +
                data.id +
                ", getURI=" +
                data.peer +
                ", getAccId=" +
                data.accId +
                ", getMood=" +
                data.mood +
                ", getName=" +
                data.name +
                ", getVersion=" +
                data.version +
                ", getTimeStamp=" +
                data.timestamp +
                ", getQRCodeId=" +
                data.getQRCodeId() +
                ", getLocation=" +
                data.location +
                ", getOrganization=" +
                data.organization +
                ", getPicture=" +
                fileStorePathToString(
                    data.picture,
                ) +
                ", getEmails=" +
                pairListToString(data.emails) +
                ", getPhones=" +
                pairListToString(data.phones) +
                ", getAvailability=" +
                data.availability +
                "]"
        } else "PresenceData: null"
    }

    @JvmStatic
    fun videoShareToString(videoShare: VideoShare?): String {
        return if (videoShare != null) {
            "VideoShare [getId=" +
                videoShare.id +
                ", getURI=" +
                videoShare.peer +
                ", getIncoming=" +
                videoShare.incoming +
                ", getState=" +
                videoShare.state +
                "]"
        } else "VideoShare :null"
    }

    @JvmStatic
    fun accountToString(account: COMLibCore.Account?): String {
        // account must be non-null; otherwise the !! throws NullPointerException.
        return "Account: [" +
            "name=" +
            account!!.name +
            ", tag=" +
            account.tag +
            ", loaded=" +
            account.loaded +
            "]"
    }

    @JvmStatic
    fun enrichedCallingDataToString(data: EnrichedCallingSharedModuleData?): String {
        return if (data != null) {
            "EnrichedCallingSharedModuleData [getId=" +
                data.id +
                ", getPeer=" +
                data.peer +
                ", getState=" +
                data.state +
                ", isIncoming=" +
                data.isIncoming +
                ", getServiceType=" +
                data.serviceType +
                ", getVersion=" +
                data.version +
                "]"
        } else "EnrichedCallingSharedModuleData: []"
    }

    @JvmStatic
    fun fileStorePathToString(fsp: FileStorePath?): String {
        // The full path is resolved by FileStore.fullpath. The view is appended only when it is
        // not ORIGINAL, so an entry with no getView part means the original view. The test uses
        // reference inequality.
        return if (fsp != null) {
            val sb = StringBuilder("FileStorePath [fullpath=")
            sb.append(FileStore.fullpath(fsp))
            if (fsp.view !== FileStorePath.View.ORIGINAL) {
                sb.append(", getView=")
                sb.append(fsp.view)
            }
            sb.append("]")
            sb.toString()
        } else "FileStorePath: null"
    }

    @JvmStatic
    fun simSlotInfoToString(simSlotInfo: SIMSlotInfo?): String {
        if (simSlotInfo != null) {
            return "SIMSlotInfo [" +
                "imsi=" +
                simSlotInfo.getIMSI() +
                ", slot=" +
                simSlotInfo.getSlotId() +
                ", type=" +
                simSlotInfo.getType() +
                ", state=" +
                simSlotInfo.getState() +
                ", mnc=" +
                simSlotInfo.getMNC() +
                ", mcc=" +
                simSlotInfo.getMCC() +
                ", imei=" +
                simSlotInfo.getIMEI() +
                ", id=" +
                simSlotInfo.getId() +
                "]"
        }

        return "SIMSlotInfo: null"
    }

    /**
     * Prints the full stack trace, including any causes, into a StringWriter and returns its text.
     * e must be non-null.
     */
    @JvmStatic
    fun stackTraceToString(e: Throwable?): String = StringWriter().apply {
        e!!.printStackTrace(PrintWriter(this))
    }.toString()

    /**
     * Treats every element as an android.util.Pair and renders each as first=second, joined by ",
     * ". For example, pairs (home, a) and (work, b) give [home=a, work=b]. The cast is unchecked:
     * an element that is not a Pair, or a second that is not a String, fails with
     * ClassCastException when it is reached in the loop.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun pairListToString(collection: ArrayList<*>?): String = when {
        collection == null -> "Collection: null"
        collection.isEmpty() -> "Collection: []"
        else -> StringBuilder("[").apply {
            for (item in collection as ArrayList<Pair<*, *>>) {
                append(item.first)
                append("=")
                append(item.second as String?).append(", ")
            }

            // Drops the final ", ". This relies on the empty case having returned in the earlier
            // branch, so at least one separator is always present here.
            delete(length - 2, length)
            append("]")
        }.toString()
    }
}
