/*
 * Models a parsed push notification as a sealed class with one subclass per payload kind: file,
 * location, group chat invite, rich card and text. The base constructor derives the fields common
 * to every kind from the push and its message, normalizing sender and group URIs through the
 * shared URI helper. Each subclass converts its own parser object into a payload value.
 * GroupChatInviteMessage replaces the data, timestamp and acknowledgement JSON with values it
 * builds itself.
 */
package com.lanretix.android.cmail.push

import com.dortatra.wcl.sdk.push.PushWCSParser
import org.json.JSONObject
import unnamed.GroupChatInvitePayload
import unnamed.PushLocation
import unnamed.PhoneNumberHelperHolder
import unnamed.PushBotInfo
import unnamed.PushConfig
import unnamed.PushFile
import unnamed.PushFileInfoMapper
import unnamed.PushGroupInfo
import unnamed.PushRichCard
import unnamed.PushText
import unnamed.SenderPeer

/**
 * type is the kind name that toString prints first, such as "Text".
 */
sealed class PushMessage(
    push: PushWCSParser.Push,
    msg: PushWCSParser.Msg,
    val type: String
) {
    open val data: Map<String, String> = push.data
    open val timestamp: Long = msg.timestamp
    open val pnVersion: String = push.version
    val contentTag: Int = msg.contentType.tag
    /**
     * The stored uri is the normalized form, while displayNumber is the username extracted from
     * the raw peer uri.
     */
    val senderPeer: SenderPeer = SenderPeer(
        uri = PhoneNumberHelperHolder.getUriHelper().normalizeUri(msg.peer.uri),
        alias = msg.peer.alias,
        displayNumber = PhoneNumberHelperHolder.getUriHelper().extractUsername(msg.peer.uri)
    )
    val messageId: String = push.id
    /**
     * Null when the message has no group info. convClean holds the normalized group uri next to
     * the raw one.
     */
    val groupInfo: PushGroupInfo? = msg.groupInfo?.let {
        PushGroupInfo(
            uri = it.uri,
            convClean = PhoneNumberHelperHolder.getUriHelper().normalizeUri(it.uri),
            subject = it.subject,
            taggedUris = it.taggedUris
        )
    }

    val botInfo: PushBotInfo? = msg.botInfo?.let {
        PushBotInfo(
            type = it.type,
            cabUri = it.cabUri,
            suggestions = it.suggestions,
            notAllowFreeText = it.notAllowFreeText(),
            hasAnonymization = it.hasAnonymization()
        )
    }

    /**
     * Reads the cached ackJsonLazy, so msg.ackJson is fetched once, on the first call, and reused
     * afterwards.
     */
    open fun getAckJson(): String = ackJsonLazy.value

    private val ackJsonLazy = lazy {
        msg.ackJson
    }

    val contentType = msg.contentType

    /**
     * The opening parenthesis is left unclosed; each subclass appends its payload and the closing
     * ")". contentTag is printed under the label type=.
     */
    override fun toString(): String {
        return "$type(" +
                "timestamp=$timestamp, \n" +
                "pnVersion='$pnVersion', \n" +
                "type=$contentTag, \n" +
                "senderPeer=$senderPeer, \n" +
                "id='$messageId', \n" +
                "groupInfo=$groupInfo, \n" +
                "botInfo=$botInfo, \n" +
                "contentType=(description=${contentType.description}, tag=${contentType.tag}), \n"
    }

    class FileMessage(
        push: PushWCSParser.Push,
        msg: PushWCSParser.Msg,
        parserFile: PushWCSParser.File
    ) : PushMessage(push, msg, "File") {
        /**
         * Converts both the file info and the thumbnail info through PushFileInfoMapper.
         */
        val file: PushFile = PushFile(
            PushFileInfoMapper.toFileInfo(parserFile.getInfo()),
            PushFileInfoMapper.toFileInfo(parserFile.getThumbnailInfo())
        )

        override fun toString(): String {
            return super.toString() + "file=$file)"
        }
    }

    class LocationMessage(
        push: PushWCSParser.Push,
        msg: PushWCSParser.Msg,
        parserLocation: PushWCSParser.Location
    ) : PushMessage(push, msg, "Location") {
        val location: PushLocation = PushLocation(
            parserLocation.getValidity(),
            parserLocation.getAddress(),
            parserLocation.getPrecision(),
            parserLocation.getLatitude(),
            parserLocation.getLongitude(),
            parserLocation.getLabel()
        )

        override fun toString(): String {
            return super.toString() + "location=$location)"
        }
    }

    class GroupChatInviteMessage(
        push: PushWCSParser.Push,
        msg: PushWCSParser.Msg,
        parserGcInvite: PushWCSParser.GroupChatInvite
    ) : PushMessage(push, msg, "GroupChatInvite") {

        /**
         * Wraps the participants from the parser's invite.
         */
        val gcInvite: GroupChatInvitePayload = GroupChatInvitePayload(parserGcInvite.getParticipants())
        /**
         * Captured once at construction. It replaces msg.timestamp for invites and is also written
         * into data.
         */
        val dateTime: Long = System.currentTimeMillis()
        /**
         * toMutableMap copies push.data, so the original push map is unchanged. For example, {a=1}
         * becomes {a=1, dateTime=<millis>, isGcInvite=true}, which is what
         * PushNotificationsManager.isGcInvite checks.
         */
        private val extendedData = push.data.toMutableMap().apply {
            put("dateTime", dateTime.toString())
            put("isGcInvite", "true")
        }

        override val data: Map<String, String>
            get() = extendedData

        override val timestamp: Long
            get() = dateTime

        /**
         * Uses this subclass's own lazy, not the base class's plain msg.ackJson.
         */
        override fun getAckJson(): String = ackJsonLazy.value

        /**
         * The acknowledgement carries an extra JSON object holding the auto-accept setting from
         * PushConfig, read when the value is first needed.
         */
        private val ackJsonLazy = lazy {
            val additionalJson = JSONObject().apply {
                put("auto-accept", PushConfig.autoAcceptGroupChat)
            }.toString()
            msg.getAckJson("application/json", additionalJson)
        }

        override fun toString(): String {
            return super.toString() + "gcInvite=$gcInvite)"
        }
    }

    class RichCardMessage(
        push: PushWCSParser.Push,
        msg: PushWCSParser.Msg,
        parserRichcard: PushWCSParser.RichCard
    ) : PushMessage(push, msg, "RichCard") {
        /**
         * Holds the rich card's raw JSON from the parser.
         */
        internal val richCard: PushRichCard = PushRichCard(parserRichcard.getJson())

        override fun toString(): String {
            return super.toString() + "richcard=$richCard)"
        }

    }

    class TextMessage(
        push: PushWCSParser.Push,
        msg: PushWCSParser.Msg,
        parserText: PushWCSParser.Text
    ) : PushMessage(push, msg, "Text") {
        val text: PushText = PushText(parserText.getValue())

        override fun toString(): String {
            return super.toString() + "text=$text)"
        }
    }
}
