package com.dortatra.wcl;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import unnamed.IntLogHelper;

/**
 *
 * This class defines the properties for each group chat object.
 *
 */
@SuppressWarnings("unused")
public class GroupChatInfo {
    protected int m_accId;
    protected int m_entryOrigin;
    protected Date m_historyTimestamp;
    protected int m_id;
    protected @NonNull String m_opaqueTag;
    protected String m_otherData;
    protected @NonNull Set<GroupChatParticipant> m_participants;
    /**
     * Keys are integers such as POITitle.Referrer (0).
     */
    protected Map<Integer, URI> m_pois;
    protected FileStorePath m_picture;
    protected Date m_pictureTimestamp;
    protected int m_properties;
    protected @NonNull GroupChatState m_state;
    protected int m_stateReason;
    protected @NonNull String m_subject;
    protected Date m_subjectTimestamp;
    protected Set<String> m_supportedFeatures;
    protected Set<MediaType> m_supportedMediaTypes;
    protected @NonNull GroupChatType m_type;
    protected @NonNull URI m_uri;
    /**
     * Defaults to false until a value is assigned; no setter for it appears in this class.
     */
    protected boolean m_owner;
    
    /**
     * Type of a Group Chat
     */
    public static enum GroupChatType {
        /**
         * Unknown Group Chat type.
         */
        GC_TYPE_NONE,
        /**
         * Regular RCS Group Chat.
         */
        GC_TYPE_RCS,
        /**
         * Broadcast Group Chat.
         */
        GC_TYPE_BROADCAST,
        /**
         * MMS Group Chat.
         */
        GC_TYPE_GROUPMMS;
        
        /**
         * Maps the integer code used across the native boundary to a constant; the order 0..3 must
         * match the declaration order. An unknown code is logged and yields null, so callers must
         * not assume a non-null result.
         */
        private static GroupChatType fromInt(int x) {
            switch(x) {
            case 0:
                return GC_TYPE_NONE;
            case 1:
                return GC_TYPE_RCS;
            case 2:
                return GC_TYPE_BROADCAST;
            case 3:
                return GC_TYPE_GROUPMMS;
            default:
                IntLogHelper.error(x, "unknown GroupChatType: ", "COMLib.GroupChatInfo");
                return null;
            }
        }
    }
    
    /**
     * Enumeration with all possible statuses for Group Chat objects.
     */
    public static enum GroupChatState {
        /**
         * No state available. The GC is likely not initialized or was destroyed.
         */
        GC_STATE_NONE,
        /**
         * Local user is inviting remote participants.
         */
        GC_STATE_INVITING,
        /**
         * Local user has been invited to a Group Chat.
         */
        GC_STATE_INVITED,
        /**
         * Local user is currently connecting to the Group Chat.
         */
        GC_STATE_CONNECTING,
        /**
         * Local user is connected to the Group Chat.
         */
        GC_STATE_CONNECTED,
        /**
         * Local user is disconnected from the Group Chat.
         */
        GC_STATE_DISCONNECTED,
        /**
         * Local user left the Group Chat. No further communication is possible.
         */
        GC_STATE_CLOSED;

        private static GroupChatState fromInt(int x) {
            switch(x) {
            case 0:
                return GC_STATE_NONE;
            case 1:
                return GC_STATE_INVITING;
            case 2:
                return GC_STATE_INVITED;
            case 3:
                return GC_STATE_CONNECTING;
            case 4:
                return GC_STATE_CONNECTED;
            case 5:
                return GC_STATE_DISCONNECTED;
            case 6:
                return GC_STATE_CLOSED;
            default:
                IntLogHelper.error(x, "unknown GroupChatState: ", "COMLib.GroupChatInfo");
                return null;
            }
        }
    }

    /**
     * Reasons for Group Chat state updates.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupChatStateReason {
        /**
         * Values that getStateReason() may return; source retention means they exist only at
         * compile time and the field stays a plain int.
         */
        int NONE          = 0x0000;   /* 0: no specific reason */
        int USER_REJECTED = 0x0001;   /* 1: user rejected */
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface POITitle {
        int Referrer = 0;
    }

    /**
     * Bit flags combined with OR in m_properties; for example 0x1 | 0x8 = 9 means add-participant
     * and admin permission. New flags must use an unused single bit.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Properties {
        int NONE = 0;
        int ADD_PARTICIPANT_PERMISSION = 0x1;
        int REMOVE_PARTICIPANT_PERMISSION = 0x2;
        int MULTIPLE_ADMIN_ALLOWED = 0x4;
        int ADMIN_PERMISSION = 0x8;
    }

    public int getAccId() {
        return m_accId;
    }

    public int getEntryOrigin() { return m_entryOrigin; }

    public Date getHistoryTimestamp() {
        return m_historyTimestamp;
    }

    /**
     * Throws NullPointerException when no history timestamp has been set, because the field has no
     * default.
     */
    public long getHistoryTimestampMilliseconds() {
        return m_historyTimestamp.getTime();
    }

    /**
     * Gets the unique identifier for the group chat instance.
     */
    public int getId()  {
    	return m_id;
    }
   
    /**
     * Gets the client-defined task identification tag.
     */
    public @NonNull String getOpaqueTag() {
        return m_opaqueTag;
    }

    /**
     * Gets a set of participants currently related to the Group Chat.
     */
    public @NonNull Set<GroupChatParticipant> getParticipants()  {
    	// Returns the stored set itself, so changes made by the caller are visible through this
    	// object.
    	return m_participants;
    }

    public Map<Integer, URI> getParticipantsOfInterest() { return m_pois; }

    /**
     * Returns a representation of local path to a cached downloaded grouchat picture for the supplied group chat object.
     */
    public FileStorePath getPicture() {
        return m_picture;
    }

    /**
     * Specifies the timestamp of the group picture.
     */
    public Date getPictureTimestamp() {
        return m_pictureTimestamp;
    }

    /**
     * Properties of the group
     * @see GroupChatInfo.Properties
     */
    public int getProperties() { return m_properties; }

    /**
     * Group ChatStatus of the current Group Chat object.
     */
    public @NonNull GroupChatState getState()  {
    	return m_state;
    }

    /**
     * Gets the current reason for closing or rejecting a Group Chat.
     * @see GroupChatInfo.GroupChatStateReason
     */
    public int getStateReason()  {
    	return m_stateReason;
    }
    
    /**
     * Gets a known subject of the Group Chat object.
     */
    public @NonNull String getSubject() {
    	return m_subject;
    }
    
    /**
     * Specifies the timestamp for the subject last modification.
     */
    public Date getSubjectTimestamp() {
        return m_subjectTimestamp;
    }


    /**
     * Returns client-specific data that was associated with the group chat.
     */
    public String getOtherData() {
        return m_otherData;
    }

    /**
     * Returns list of feature tags supported by group chat.
     */
    public Set<String> getSupportedFeatures() {
        return m_supportedFeatures;
    }

    /**
     * Returns Set of media types this chat can exchange.
     */
    public Set<MediaType> getSupportedMediaTypes() {
        return m_supportedMediaTypes;
    }

    /**
     * Type of the current Group Chat object.
     */
    public @NonNull GroupChatType getType()  {
    	return m_type;
    }

    /**
     * Gets the source ID URI for the group chat instance.
     */
    public @NonNull URI getUri()  {
    	return m_uri;
    }


    /**
     * Returns true if the user is the owner of the group and false otherwise.
     */
    public boolean isOwner() {
        return m_owner;
    }

    public void setAccId(int accId) {
        m_accId = accId;
    }

    public void setHistoryTimestamp(Date timestamp) {
        m_historyTimestamp = timestamp;
    }

    public void setId(int id) {
        m_id = id;
    }

    /**
     * The parameter is stored as the opaque tag; null is not permitted by the annotation.
     */
    public void setOpaqueTag(@NonNull String client_data) {
        m_opaqueTag = client_data;
    }

    public void setOtherData(String otherData) {
        m_otherData = otherData;
    }

    public void setParticipants(@NonNull Set<GroupChatParticipant> participants) {
        m_participants = participants;
    }

    public void setPicture(FileStorePath picture) {
        m_picture = picture;
    }

    public void setState(@NonNull GroupChatState state) {
    	m_state = state;
    }        

    public void setSubject(@NonNull String subject) {
    	m_subject = subject;
    }

    /**
     * Decodes with the platform default charset, so the result depends on the device's encoding
     * setting.
     */
    public void setSubject(byte[] bytes) {
        m_subject = new String(bytes);
    }

    public void setSupportedFeatures(Set<String> supportedFeatures) {
        m_supportedFeatures = supportedFeatures;
    }

    public void setSupportedMediaTypes(Set<MediaType> supportedMediaTypes) {
        m_supportedMediaTypes = supportedMediaTypes;
    }

    public void setType(@NonNull GroupChatType type) {
    	m_type = type;
    }    
 
    public void setUri(@NonNull URI uri) {
    	m_uri  = uri;
    }
}
