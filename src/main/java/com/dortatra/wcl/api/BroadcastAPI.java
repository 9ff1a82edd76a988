package com.dortatra.wcl.api;

import android.util.Pair;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.Place;
import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Java facade for broadcast file, location, place and message transfer to several participants;
 * nearly all methods are native and deliver results through callbacks.
 */
public class BroadcastAPI {

    /**
     * Interface describing a callback for receiving a FileTransferInfo describing a file.
     */
    public interface FileCallback {

        /**
         * Callback upon file response received.
         *
         * @param file Requested file (null if not found).
         */
        void onFile(FileTransferInfo file);
    }

    /**
     * Interface describing a callback for receiving a Location.
     */
    public interface LocationCallback {

        /**
         * Callback upon location response received.
         *
         * @param location Requested location (null if not found).
         */
        void onLocation(Location location);
    }

    /**
     * Interface describing a callback for receiving a GroupChatMessage describing a message.
     */
    public interface MessageCallback {

        /**
         * Callback upon chat message response received.
         *
         * @param message Requested message (null if not found).
         */
        void onMessage(GroupChatMessage message);
    }

    /**
     * Interface describing a callback for receiving a ChatMessage describing a participant's message.
     */
    public interface ParticipantMessageCallback {

        /**
         * Callback upon chat message response received.
         *
         * @param message Requested message (null if not found).
         */
        void onParticipantMessage(ChatMessage message);
    }

    /**
     * Interface describing a callback for receiving a GroupChatInfo describing a group chat.
     */
    public interface LoadGroupCallback {

        /**
         * Callback upon group information received.
         *
         * @param group Requested group (null if not found).
         */
        void onGroupLoaded(GroupChatInfo group);
    }

    /**
     * Interface describing a callback for receiving the list of URIs to which something was sent.
     */
    public interface LoadEntriesListCallback {

        /**
         * Callback upon files, locations & messages response received.
         *
         * @param entries : informations for each file, location & message
         */
        void onEntriesList(EntriesList entries);
    }

    /**
     * Callback for When a file has been updated.
     *
     * @param file The retrieved information.
     */
    public interface EventFileUpdatedCallback {
        /**
         * The event carries the full file info object rather than only its ID.
         */
        void onEventFileUpdated(FileTransferInfo file);
    }

    /**
     * Callback for When a file progress has been updated.
     *
     * @param fileId      The file's ID.
     * @param transferred The currently transferred data.
     * @param total       The total data that needs to be transferred.
     * @param step        The currently executing step in the transfer process.
     * @param error       The error code(s), if any.
     */
    public interface EventFileProgressUpdatedCallback {
        /**
         * The error argument is a pair of long codes; step tells which stage of the transfer the
         * transferred and total counts belong to.
         */
        void onEventFileProgressUpdated(int fileId, long transferred, long total,
                                        FileTransferDefinitions.FileTransferProgressStep step,
                                        Pair<Long, Long> error);
    }

    /**
     * Callback for When a file's participant has been updated.
     *
     * @param fileId          The file's ID.
     * @param participantUri  The file participant's URI.
     * @param participantData The file participant's internal data for this file.
     */
    public interface EventFileParticipantStateUpdatedCallback {
        /**
         * Called once for each participant whose state changed on the given file.
         */
        void onEventFileParticipantStateUpdated(int fileId, URI participantUri,
                                                FileTransferInfo.ParticipantState participantData);
    }

    /**
     * Callback for When a file's revocation state has been changed.
     *
     * @param groupKey      The group's key URI.
     * @param fileId        The file's ID.
     * @param participantId A corresponding group's participant id.
     * @param revoked       : true if participant revoked, else false to participant un-revoke
     */
    public interface EventEntryRevocationStateChangedCallback {
        /**
         * The same callback type serves file, location and message revocation events; revoked is
         * false when access is restored.
         */
        void onEntryRevocationStateChanged(URI groupKey, int fileId, URI participantId,
                                           boolean revoked);
    }

    /**
     * Callback for When a location has been updated.
     *
     * @param location The retrieved information.
     */
    public interface EventLocationUpdatedCallback {
        /**
         * The event carries the full location object.
         */
        void onEventLocationUpdated(Location location);
    }

    /**
     * Callback for When a location's participant has been updated.
     *
     * @param locationId      The location's ID.
     * @param participantUri  The location participant's URI.
     * @param participantData The location participant's internal data for this location.
     */
    public interface EventLocationParticipantStateUpdatedCallback {
        /**
         * Participant state reuses FileTransferInfo.ParticipantState, the same type that file
         * events use.
         */
        void onEventLocationParticipantStateUpdated(int locationId, URI participantUri,
                                                    FileTransferInfo.ParticipantState participantData);
    }


    /**
     * Callback for When a message has been updated.
     *
     * @param message The retrieved information.
     */
    public interface EventMessageUpdatedCallback {
        /**
         * The event carries the full group chat message.
         */
        void onEventMessageUpdated(GroupChatMessage message);
    }

    /**
     * Callback for When a message's participant has been updated.
     *
     * @param messageId       The message's ID.
     * @param participantUri  The message participant's URI.
     * @param participantData The message participant's internal data for this message.
     */
    public interface EventMessageParticipantStateUpdatedCallback {
        /**
         * Participant state here is GroupChatMessage.ParticipantState, not the file participant
         * type.
         */
        void onEventMessageParticipantStateUpdated(int messageId, URI participantUri,
                                                   GroupChatMessage.ParticipantState participantData);
    }

    /**
     * The COMLib module.
     */
    private COMLib m_comlib;

    /**
     * Construct a new BroadcastAPI instance.
     *
     * @param comlib A reference to the COMLib instance.
     */
    public BroadcastAPI(COMLib comlib) {
        // The instance is held only for the native side; no Java code in this class reads it.
        this.m_comlib = comlib;
    }

    /**
     * Retrieve information of group chat entries which have been revoked.
     *
     * @param cb Callback for information retrieved.
     */
    public native void loadRevocableGroups(LoadGroupURIsListCallback cb);

    /**
     * Interface describing a callback for receiving the list of URIs having revoked files/videos
     */
    public interface LoadGroupURIsListCallback {

        /**
         * Callback upon group URIs list received.
         *
         * @param groupURIs list
         */
        void onGroupURIsList(List<URI> groupURIs);
    }

    /**
     * Retrieve information of group chat files, locations & messages which have been revoked.
     *
     * @param cb       Callback for information retrieved.
     * @param groupKey The group's key URI to filter on.
     */
    public native void loadRevocableEntries(LoadEntriesListCallback cb, URI groupKey);

    /**
     * Structure containing the list of URI for entries (which have been revoked).
     */
    public static class EntriesList {

        // ---------------------------------------------------------------------
        // Private data members.
        // ---------------------------------------------------------------------

        final private Map<Integer, List<URI>> mFilesList;

        /**
         * Each key is an entry ID and its value lists the participants revoked for that location.
         */
        final private Map<Integer, List<URI>> mLocations;

        /**
         * Each key is an entry ID and its value lists the participants revoked for that message.
         */
        final private Map<Integer, List<URI>> mMessages;

        // ---------------------------------------------------------------------
        // Constructor.
        // ---------------------------------------------------------------------

        /**
         * Construct a new container instance.
         *
         * @param filesList the list of the files which have been revoked
         * @param locations the list of the locations which have been revoked
         * @param messages  the list of the messages which have been revoked
         */
        private EntriesList(Map<Integer, List<URI>> filesList, Map<Integer, List<URI>> locations,
                            Map<Integer, List<URI>> messages) {
            // The maps are stored by reference with no copy, so the getters hand out these same
            // maps.
            mFilesList = filesList;
            // Stored by reference, the same as the files map.
            mLocations = locations;
            // Stored by reference, the same as the files map.
            mMessages = messages;
        }

        // ---------------------------------------------------------------------
        // Public methods.
        // ---------------------------------------------------------------------

        /**
         * Method providing a handle to the files list
         *
         * @return a map between entry IDs and list of participants having had the corresponding
         * files revoked
         */
        public Map<Integer, List<URI>> getFiles() {
            // Returns the stored map itself, so changes made by the caller are seen by every other
            // holder.
            return mFilesList;
        }

        /**
         * Method providing a handle to the locations list
         *
         * @return a map between entry IDs and list of participants having had the corresponding
         * locations revoked
         */
        public Map<Integer, List<URI>> getLocations() {
            // Returns the stored map itself.
            return mLocations;
        }

        /**
         * Method providing a handle to the messages list
         *
         * @return a map between entry IDs and list of participants having had the corresponding
         * messages revoked
         */
        public Map<Integer, List<URI>> getMessages() {
            // Returns the stored map itself.
            return mMessages;
        }
    }

    // -----------------------------------------------------------------------------------------
    // File transfer INCOMING section.
    // -----------------------------------------------------------------------------------------

    /**
     * Interface describing a callback for receiving an accept or resume completion result.
     */
    public interface AcceptResumeCompletionCallback {

        /**
         * Callback upon accepting/resuming completion.
         *
         * @param isResuming Whether resuming or accepting.
         * @param result     The result of the operation.
         */
        void onAcceptResumeCompletionCallback(boolean isResuming, int result);
    }

    /**
     * Cancel a file transfer.
     *
     * @param fileId The ID of the file to be canceled.
     */
    public native void cancelFile(int fileId);

    /**
     * Instantly retrieve information related to a file id.
     *
     * @param cb     File information retrieved.
     * @param fileId The id of the file to retrieve information about.
     */
    public native void loadFile(FileCallback cb, int fileId);

    /**
     * Subscribe for receiving 'file updated' information.
     * Results sent in onEventFileUpdated callback.
     *
     * @param cb EventFileUpdatedCallback Callback for file informations.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeEventFileUpdated(EventFileUpdatedCallback cb);

    /**
     * Subscribe for receiving 'file updated' information filtered on the given file id.
     * Results sent in onEventFileUpdated callback.
     *
     * @param cb EventFileUpdatedCallback Callback for file informations.
     * @param fileId The file's ID, to filter out unwanted file entries.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeFilteredEventFileUpdated(EventFileUpdatedCallback cb,
                                                                      URI fileId);

    /**
     * Subscribe for receiving 'file progress updated' information.
     * Results sent in onEventFileProgressUpdated callback.
     *
     * @param cb EventFileProgressUpdatedCallback File progress callback.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeEventFileProgressUpdated(
            EventFileProgressUpdatedCallback cb);

    /**
     * Subscribe for receiving 'file progress updated' information filtered on the given file id.
     * Results sent in onEventFileProgressUpdated callback.
     *
     * @param cb     File progress callback.
     * @param fileId The file ID to filter out unwanted file progress.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeFilteredEventFileProgressUpdated(EventFileProgressUpdatedCallback cb,
                                                                              int fileId);

    /**
     * Subscribe for receiving 'file participant updated' information filtered on the given file id.
     * Results sent in onEventFileParticipantStateUpdated callback.
     *
     * @param cb     File participant state callback.
     * @param fileId The file ID to filter out unwanted file progress.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeFilteredEventFileParticipantStateUpdated(EventFileParticipantStateUpdatedCallback cb,
                                                                                      int fileId);

    /**
     * Subscribe for receiving 'file revocation updated' information.
     * Results sent in onEntryRevocationStateChanged callback.
     *
     * @param cb EventEntryRevocationStateChangedCallback Callback for file informations.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeEventFileRevocationStateChanged(EventEntryRevocationStateChangedCallback cb);

    /**
     * Accept or resume a file transfer asynchronously.
     *
     * @param fileId The ID of the file to be accepted or resumed.
     */
    @Deprecated
    public void resumeFile(int fileId) {
        // Passes a null callback, so the caller is not told when the accept or resume completes.
        resumeFile(fileId, null);
    }

    /**
     * Accept or resume a file transfer asynchronously.
     *
     * @param fileId   The ID of the file to be accepted or resumed.
     * @param callback The callback which will be called when the operation completes.
     */
    public native void resumeFile(int fileId, AcceptResumeCompletionCallback callback);

    /**
     * Revoke or re-enable a recipient access to the content of the file entry.
     *
     * @param cb       Callback function to execute at completion.
     * @param fileId   The ID of the file to be revoked or un-revoked.
     * @param entryKey The group URI
     */
    public native void revokeFile(RevokeCallback cb, int fileId, URI entryKey);

    // -----------------------------------------------------------------------------------------
    // File transfer OUTGOING section.
    // -----------------------------------------------------------------------------------------

    /**
     * Send file to multiple participants using a newly created group.
     *
     * @param cb           File callback.
     * @param participants Particpant's URI list.
     * @param fileData     File informations.
     * @param description  Messages' description.
     */
    public void sendFile(FileCallback cb, Set<URI> participants, FileData fileData,
                         String description) {
        // Uses FT_TECH_NONE for the transfer tech and keeps the caller's description.
        sendFile(cb, participants, fileData, FileTransferInfo.Tech.FT_TECH_NONE, description);
    }

    /**
     * Send file to multiple participants using a newly created group.
     *
     * @param cb           File callback.
     * @param participants Particpant's URI list.
     * @param fileData     File informations.
     */
    public void sendFile(FileCallback cb, Set<URI> participants, FileData fileData) {
        // Uses FT_TECH_NONE and a null description; the target group is newly created.
        sendFile(cb, participants, fileData, FileTransferInfo.Tech.FT_TECH_NONE, null);
    }

    /**
     * Send file to multiple participants to the given group.
     *
     * @param cb           File callback.
     * @param group        Group info to send to.
     * @param participants Particpant's URI list.
     * @param fileData     File informations.
     */
    public void sendFile(FileCallback cb, URI group, Set<URI> participants, FileData fileData) {
        // Uses FT_TECH_NONE and a null description, and sends to the existing group that is passed
        // in.
        sendFile(cb, group, participants, fileData, FileTransferInfo.Tech.FT_TECH_NONE, null);
    }

    /**
     * Send file to multiple participants to the given group.
     *
     * @param cb           File callback.
     * @param group        Group info to send to.
     * @param participants Particpant's URI list.
     * @param fileData     File informations.
     * @param description  Messages' description.
     */
    public void sendFile(FileCallback cb, URI group, Set<URI> participants, FileData fileData,
                         String description) {
        // Uses FT_TECH_NONE and keeps the caller's description.
        sendFile(cb, group, participants, fileData, FileTransferInfo.Tech.FT_TECH_NONE, description);
    }

    /**
     * Send file to multiple participants to the given group.
     *
     * @param cb           File callback.
     * @param group        Group info to send to.
     * @param participants Particpant's URI list.
     * @param fileData     File informations.
     * @param tech         FT tech to use
     */
    public void sendFile(FileCallback cb, URI group, Set<URI> participants, FileData fileData,
                         FileTransferInfo.Tech tech) {
        // Keeps the caller's tech and passes a null description.
        sendFile(cb, group, participants, fileData, tech, null);
    }

    /**
     * Send file to multiple participants using a newly created group.
     *
     * @param cb           File callback.
     * @param participants Particpant's URI list.
     * @param fileData     File informations.
     * @param tech         Tech used to transfer data.
     * @param description  Messages' description.
     */
    public native void sendFile(FileCallback cb, Set<URI> participants, FileData fileData,
                                FileTransferInfo.Tech tech, String description);

    /**
     * Send file to multiple participants to the given group.
     *
     * @param cb           File callback.
     * @param group        Group info to send to.
     * @param participants Particpant's URI list.
     * @param fileData     File informations.
     * @param tech         Tech used to transfer data.
     * @param description  Messages' description.
     */
    public native void sendFile(FileCallback cb, URI group, Set<URI> participants, FileData fileData,
                                FileTransferInfo.Tech tech, String description);

    /**
     * Resend a file asynchronously.
     *
     * @param fileId       The ID of the file to resend.
     * @param participants Participants URI list.
     */
    public native void resendFile(int fileId, Set<URI> participants);


    // -----------------------------------------------------------------------------------------
    // Location INCOMING section.
    // -----------------------------------------------------------------------------------------

    /**
     * Instantly retrieve information related to a location id.
     *
     * @param cb         Location information retrieved.
     * @param locationid The id of the location to retrieve information about.
     */
    public native void loadLocation(LocationCallback cb, int locationid);

    /**
     * Subscribe for receiving 'location updated' information.
     * Results sent in onEventLocationUpdated callback.
     *
     * @param cb EventLocationUpdatedCallback Callback for location informations.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeEventLocationUpdated(EventLocationUpdatedCallback cb);

    /**
     * Subscribe for receiving 'location updated' information filtered on the given location id.
     * Results sent in onEventLocationUpdated callback.
     *
     * @param cb EventLocationUpdatedCallback Callback for locations informations.
     * @param locationId The location's ID, to filter out unwanted location entries.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeFilteredEventLocationUpdated(EventLocationUpdatedCallback cb,
                                                                          URI locationId);

    /**
     * Subscribe for receiving 'location participant updated' information filtered on the given location id.
     * Results sent in onEventLocationParticipantStateUpdated callback.
     *
     * @param cb         Location participant state callback.
     * @param locationId The location ID to filter out unwanted updates.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeFilteredEventLocationParticipantStateUpdated(EventLocationParticipantStateUpdatedCallback cb,
                                                                                          int locationId);

    /**
     * Subscribe for receiving 'location revocation updated' information.
     * Results sent in onEntryRevocationStateChanged callback.
     *
     * @param cb EventEntryRevocationStateChangedCallback Callback for location informations.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeEventLocationRevocationStateChanged(EventEntryRevocationStateChangedCallback cb);

    /**
     * Revoke or re-enable a recipient access to the content of the location entry.
     *
     * @param cb         Callback function to execute at completion.
     * @param locationId The ID of the location to be revoked or un-revoked.
     * @param entryKey   The entry URI
     */
    public native void revokeLocation(RevokeCallback cb, int locationId, URI entryKey);

    // -----------------------------------------------------------------------------------------
    // Location OUTGOING section.
    // -----------------------------------------------------------------------------------------

    /**
     * Send location to multiple participants using a newly created group.
     *
     * @param cb           Location callback.
     * @param participants Particpant's URI list.
     * @param location     Location informations.
     */
    public void sendLocation(LocationCallback cb, Set<URI> participants, Location location) {
        // Passes a null description and sends through a newly created group.
        sendLocation(cb, participants, location, null);
    }

    /**
     * Send location to multiple participants of the given group.
     *
     * @param cb           Location callback.
     * @param group        Group info to see location to.
     * @param participants Participant's URI list.
     * @param location     Location informations.
     */
    public void sendLocation(LocationCallback cb, URI group, Set<URI> participants,
                             Location location) {
        // Passes a null description and sends to the group that is passed in.
        sendLocation(cb, group, participants, location, null);
    }

    /**
     * Send location to multiple participants using a newly created group.
     *
     * @param cb           Location callback.
     * @param participants Particpant's URI list.
     * @param location     Location informations.
     * @param description  Messages' description.
     */
    public native void sendLocation(LocationCallback cb, Set<URI> participants, Location location,
                                    String description);

    /**
     * Send location to multiple participants of the given group.
     *
     * @param cb           Location callback.
     * @param group        Group info to see location to.
     * @param participants Participant's URI list.
     * @param location     Location informations.
     * @param description  Messages' description.
     */
    public native void sendLocation(LocationCallback cb, URI group, Set<URI> participants,
                                    Location location, String description);

    /**
     * Resend a location asynchronously.
     *
     * @param locationId   The ID of the location to resend.
     * @param participants Participants URI list.
     */
    public native void resendLocation(int locationId, Set<URI> participants);

    // -----------------------------------------------------------------------------------------
    // Place OUTGOING section.
    // -----------------------------------------------------------------------------------------

    /**
     * Send place to multiple participants of a newly created group.
     *
     * @param cb           the callback to execute with the Location created
     * @param participants the participants to whom the entry will be sent
     * @param place        the chat-less entry (place) to be sent
     */
    public void sendPlace(LocationCallback cb, Set<URI> participants, Place place) {
        // Passes a null description; the result comes back through a LocationCallback.
        sendPlace(cb, participants, place, null);
    }

    /**
     * Send place to multiple participants of a given group.
     *
     * @param cb           the callback to execute with the Location created
     * @param group        the group participants to whom the entry will be sent
     * @param participants the participants to whom the entry will be sent
     * @param place        the chat-less entry (place) to be sent
     */
    public void sendPlace(LocationCallback cb, URI group, Set<URI> participants, Place place) {
        // Passes a null description and sends to the group that is passed in.
        sendPlace(cb, group, participants, place, null);
    }

    /**
     * Send place to multiple participants of a newly created group.
     *
     * @param cb           the callback to execute with the Location created
     * @param participants the participants to whom the entry will be sent
     * @param place        the chat-less entry (place) to be sent
     * @param description  the description of the place entry
     */
    public native void sendPlace(LocationCallback cb, Set<URI> participants, Place place,
                                 String description);

    /**
     * Send place to multiple participants of a given group.
     *
     * @param cb           the callback to execute with the Location created
     * @param group        the group participants to whom the entry will be sent
     * @param participants the participants to whom the entry will be sent
     * @param place        the chat-less entry (place) to be sent
     * @param description  the description of the place entry
     */
    public native void sendPlace(LocationCallback cb, URI group, Set<URI> participants,
                                 Place place, String description);

    /**
     * Resend a place asynchronously.
     *
     * @param placeId      The ID of the place to resend.
     * @param participants Participants URI list.
     */
    public native void resendPlace(int placeId, Set<URI> participants);

    // -----------------------------------------------------------------------------------------
    // Message INCOMING section.
    // -----------------------------------------------------------------------------------------

    /**
     * Instantly retrieve information related to a message id.
     *
     * @param cb        Message information retrieved.
     * @param messageId    The id of the message to retrieve information about.
     */
    public native void loadMessage(MessageCallback cb, int messageId);

    /**
     * Subscribe for receiving 'message updated' information.
     * Results sent in onEventMessageUpdated callback.
     *
     * @param cb EventMessageUpdatedCallback Callback for message informations.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeEventMessageUpdated(EventMessageUpdatedCallback cb);

    /**
     * Subscribe for receiving 'message updated' information filtered on the given message Id.
     * Results sent in onEventMessageUpdated callback.
     *
     * @param cb EventMessageUpdatedCallback Callback for messages informations.
     * @param messageId The message's ID, to filter out unwanted message entries.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeFilteredEventMessageUpdated(EventMessageUpdatedCallback cb,
                                                                         URI messageId);

    /**
     * Subscribe for receiving 'message participant updated' information filtered on the given message id.
     * Results sent in onEventMessageParticipantStateUpdated callback.
     *
     * @param cb        Message participant state callback.
     * @param messageId The message ID to filter out unwanted updates.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeFilteredEventMessageParticipantStateUpdated(EventMessageParticipantStateUpdatedCallback cb,
                                                                                         int messageId);

    /**
     * Subscribe for receiving 'message revocation updated' information.
     * Results sent in onEntryRevocationStateChanged callback.
     *
     * @param cb EventEntryRevocationStateChangedCallback Callback for message informations.
     * @return The subscription related to these events.
     */
    public native EventSubscription subscribeEventMessageRevocationStateChanged(EventEntryRevocationStateChangedCallback cb);

    /**
     * Retrieve information related to a message participant.
     *
     * @param cb             Participant's message information retrieved.
     * @param messageId         The target message within which to look for the participant.
     * @param participantUri The id of the participant to retrieve information about.
     */
    public native void loadParticipantMessage(ParticipantMessageCallback cb,
                                              int messageId, URI participantUri);

    /**
     * Revoke or re-enable a recipient access to the content of the message entry.
     *
     * @param cb         Callback function to execute at completion.
     * @param messageId  The ID of the message to be revoked or un-revoked.
     * @param entryKey   The group URI
     */
    public native void revokeMessage(RevokeCallback cb, int messageId, URI entryKey);

    // -----------------------------------------------------------------------------------------
    // Message OUTGOING section.
    // -----------------------------------------------------------------------------------------

    /**
     * Send message to multiple participants using a newly created group.
     *
     * @param cb           Message callback, param is null if no message were sent.
     * @param participants Particpant's URI list.
     * @param buffer       buffer of bytes or valid string to send.
     * @param type         type of the message.
     * @param description  Messages' description.
     */
    public void sendMessage(MessageCallback cb, Set<URI> participants, byte[] buffer,
                            MediaType type, String description) {
        // Uses 0 as the application flags and keeps the caller's description.
        sendMessage(cb, participants, buffer, type, 0, description);
    }

    /**
     * Send message to multiple participants using a newly created group.
     *
     * @param cb           Message callback.
     * @param participants Particpant's URI list.
     * @param buffer       buffer of bytes or valid string to send.
     * @param type         type of the message.
     */
    public void sendMessage(MessageCallback cb, Set<URI> participants, byte[] buffer,
                            MediaType type) {
        // Uses 0 as the flags and a null description.
        sendMessage(cb, participants, buffer, type, 0, null);
    }

    /**
     * Send message to multiple participants to the given group.
     *
     * @param cb           Message callback.
     * @param group        Participants chatunique id.
     * @param participants Particpant's URI list.
     * @param buffer       buffer of bytes or valid string to send.
     * @param type         type of the message.
     * @param description  Messages' description.
     */
    public void sendMessage(MessageCallback cb, URI group, Set<URI> participants, byte[] buffer,
                            MediaType type, String description) {
        // Uses 0 as the flags and sends to the group that is passed in.
        sendMessage(cb, group, participants, buffer, type, 0, description);
    }

    /**
     * Send message to multiple participants to the given group.
     *
     * @param cb           Message callback.
     * @param group        Participants chatunique id.
     * @param participants Particpant's URI list.
     * @param buffer       buffer of bytes or valid string to send.
     * @param type         type of the message.
     */
    public void sendMessage(MessageCallback cb, URI group, Set<URI> participants, byte[] buffer,
                            MediaType type) {
        // Uses 0 as the flags and a null description.
        sendMessage(cb, group, participants, buffer, type, 0, null);
    }

    /**
     * Send message to multiple participants using a newly created group.
     *
     * @param cb           Message callback.
     * @param participants Particpant's URI list.
     * @param buffer       buffer of bytes or valid string to send.
     * @param type         type of the message.
     * @param flags        Application flags for the messages.
     */
    public void sendMessage(MessageCallback cb, Set<URI> participants, byte[] buffer,
                            MediaType type, int flags) {
        // Keeps the caller's flags and passes a null description.
        sendMessage(cb, participants, buffer, type, flags, null);
    }

    /**
     * Send message to multiple participants to the given group.
     *
     * @param cb           Message callback.
     * @param group        Participants chatunique id.
     * @param participants Particpant's URI list.
     * @param buffer       buffer of bytes or valid string to send.
     * @param type         type of the message.
     * @param flags        Application flags for the messages.
     */
    public void sendMessage(MessageCallback cb, URI group, Set<URI> participants, byte[] buffer,
                            MediaType type, int flags) {
        // Keeps the caller's flags and passes a null description.
        sendMessage(cb, group, participants, buffer, type, flags, null);
    }

    /**
     * Send message to multiple participants using a newly created group.
     *
     * @param cb           Message callback.
     * @param participants Particpant's URI list.
     * @param buffer       buffer of bytes or valid string to send.
     * @param type         type of the message.
     * @param flags        Application flags for the messages.
     * @param description  Messages' description.
     */
    public native void sendMessage(MessageCallback cb, Set<URI> participants, byte[] buffer,
                                   MediaType type, int flags, String description);

    /**
     * Send message to multiple participants to the given group.
     *
     * @param cb           Message callback.
     * @param group        Participants chatunique id.
     * @param participants Particpant's URI list.
     * @param buffer       buffer of bytes or valid string to send.
     * @param type         type of the message.
     * @param flags        Application flags for the messages.
     * @param description  Messages' description.
     */
    public native void sendMessage(MessageCallback cb, URI group, Set<URI> participants, byte[] buffer,
                                   MediaType type, int flags, String description);

    /**
     * Resend a message asynchronously.
     *
     * @param messageId    The ID of the message to resend.
     * @param participants Participants URI list.
     */
    public native void resendMessage(int messageId, Set<URI> participants);

    // -----------------------------------------------------------------------------------------
    // Group section.
    // -----------------------------------------------------------------------------------------

    /**
     * Load a group chat.
     *
     * @param cb        Group callback.
     * @param participants Particpant's uri.
     */
    public native void loadGroup(LoadGroupCallback cb, URI participants);

    /**
     * Load a group chat.
     *
     * @param cb        Group callback.
     * @param chatuid The id of the group to retrieve information about.
     */
    public native void loadGroup(LoadGroupCallback cb, Set<URI> chatuid);

    /**
     * Interface describing a callback for receiving a revocation result.
     */
    public interface RevokeCallback {

        /**
         * Callback upon revocation completion.
         *
         * @param success Whether the operation succeeded.
         */
        void onRevoked(boolean success);
    }
}
