/*
 * Room entity holding the mute state of one chat in CHAT_MUTE, keyed by the clean form of its URI.
 * The URI and MuteValue constructor stamps the current time and asks the MuteValue for a duration
 * measured from that moment. isMuted later compares timestamp plus duration with the clock at call
 * time.
 */
package com.lanretix.android.cmail.chats.mute.objects;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

import java.util.Date;

import androidx.annotation.Keep;
import unnamed.UiLog;

@Keep
@Entity(tableName = "CHAT_MUTE")
public class ChatMute {

    @PrimaryKey
    @ColumnInfo(name = "uriClean")
    @NonNull
    public String uriClean;

    @ColumnInfo(name = "uriComplete")
    public String uriComplete;

    @ColumnInfo(name = "isGroupChat")
    public boolean isGroupChat;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    @ColumnInfo(name = "muteDuration")
    public long muteDuration;

    @ColumnInfo(name = "isForever")
    public boolean isForever;

    @ColumnInfo(name = "uniqueIdentifier")
    public String uniqueIdentifier;

    public ChatMute() {
    }

    @Ignore
    public ChatMute(URI uri, MuteValue muteValue) {

        uriClean = uri.toString(1);
        uriComplete = uri.toString(2);

        isGroupChat = GroupChatUtils.isGroupChatURI(uri);

        timestamp = System.currentTimeMillis();

        muteDuration = muteValue.computeDuration(timestamp);

        // Long.MAX_VALUE marks an indefinite mute; timestamp plus that value overflows to a
        // negative number, so isMuted needs this flag.
        isForever = muteDuration == Long.MAX_VALUE;

        uniqueIdentifier = muteValue.uniqueIdentifier;

        UiLog.debug("ChatMute", "setNotificationProperties", "set mute time to: " + new Date(muteDuration + timestamp));
    }

    public final boolean isMuted() {
        // A duration of -1 ends the mute before it starts, so the chat reads as unmuted.
        // computeDuration returns -1 for off and unparsable choices.
        return (timestamp + muteDuration) > System.currentTimeMillis() || isForever;
    }

    @Override
    public final String toString() {
        return "ChatMute{" +
            "uriClean='" + uriClean + '\'' +
            ", timestamp=" + timestamp +
            ", muteDuration=" + muteDuration +
            ", isForever=" + isForever +
            ", uniqueIdentifier=" + uniqueIdentifier +
            '}';
    }
}
