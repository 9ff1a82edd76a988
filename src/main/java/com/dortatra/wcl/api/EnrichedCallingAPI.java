package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.EnrichedCallingSharedMap;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;

/**
 * @brief      This API allows for handling Enriched Calling events to
 *             display and select visual media before or after a call has
 *             taken place, and can be fetched through {@link COMLib}.getEnrichedCallingAPI().
 *
 * <p>
 *             The {@link EnrichedCallingAPI} is used for the sending plus parsing of:
 *             the method to send a {@link EnrichedCallingCallComposer} out to remote participants
 *             and then sending {@link EnrichedCallingPostCall} data to remote participants.
 *
 *             These can be fetched through {@link EnrichedCallingAPI}`subscribe{Type}Event and in addition to
 *             utilizing {@link FileManagerAPI} to store images and clear them
 *             from memory.
 */
@SuppressWarnings({"UnusedReturnValue", "ResultOfMethodCallIgnored"})
public class EnrichedCallingAPI {

  /**
   * This class is used to acquire an object and useful information from {@link EnrichedCallingAPI}`startSharedMap` or `startSharedSketch`.
   */
  public interface SharedModuleDataStoredCallback {
    /**
     * Contains the object that was created from parsing the enriched calling event information.
     * @param a_result The object`s instance that contains all necessary information to be referenced by the client.
     */
    void onSharedModuleDataStored(EnrichedCallingSharedModuleData a_result);
  }

  // Receives the stored post call after sendTextReason or sendVoiceNote. The voice note argument
  // is provided for the voice note case.
  public interface PostCallStoredCallback {
    /**
     * Contains the object that was created from parsing the enriched calling event information.
     * @param a_enrichedCallingPostCall The object`s instance that contains all necessary information to be referenced by the client.
     * @param a_voiceNote The voice note file, if any.
     */
    void onPostCallStored(EnrichedCallingPostCall a_enrichedCallingPostCall, FileTransferInfo a_voiceNote);
  }

  // Receives the module data requested through loadSharedMap or loadSharedSketch.
  public interface LoadSharedModuleDataCallback {
    void onSharedModuleDataLoaded(EnrichedCallingSharedModuleData a_result);
  }

  // Receives the action list after sendSharedMapActions.
  public interface SendSharedMapActionsCallback {
    void onSharedMapActionsStored(List<EnrichedCallingSharedModuleAction> actionsList);
  }

  // Receives the action list after sendSharedSketchActions.
  public interface SendSharedSketchActionsCallback {
    void onSharedSketchActionsStored(List<EnrichedCallingSharedModuleAction> actionsList);
  }

  // Delivers shared map actions that came from the given remote URI.
  public interface EventIncomingSharedMapActionsCallback {
    void onIncomingSharedMapActions(URI remoteUri, List<EnrichedCallingSharedModuleAction> a_actions);
  }

  // Reports a state change of shared map actions for the given remote URI.
  public interface EventSharedMapActionsStateChangeCallback {
    void onSharedMapActionsStateChanged(URI remoteURI, List<EnrichedCallingSharedModuleAction> actionsList);
  }

  public interface EventSharedMapStateChangeCallback {
    /**
     *  You will receive a sender's shared map state data including either the json string or the map`s snapshot file
     * @param a_sharedMap remote side shared map state that the event is triggered
     */
    void onSharedMapStateChanged(EnrichedCallingSharedMap a_sharedMap);
  }

  public interface EventIncomingSharedMapCallback {
    /**
     * The client GUI will onIncomingSharedMap
     * @param a_sharedMap The object is to contain the incoming shared map object, all relevant information
     */
    void onIncomingSharedMap(EnrichedCallingSharedMap a_sharedMap);
  }

  public interface EventPostCallStateChangeCallback {
    /**
     * POST_CALL Message Flow: (download auto)
     * Client A enters a POST_CALL data state, then client B receives EVENT_INCOMING_POST_CALL with "Downloading" state
     * Client B StateChange with state of "completed" or "failed"
     * @param a_enrichedCallingPostCall Object containing the event information
     * @param a_voiceNoteFile event state of voiceNote on the payload data
     */
    void onPostCallStateChange(EnrichedCallingPostCall a_enrichedCallingPostCall, FileTransferInfo a_voiceNoteFile);
  }

  public interface EventIncomingPostCallCallback {
    /**
     * In EVENT_INCOMING_POST_CALL, a remote side sender has sent post_call data over. Display the POST_CALL state you receive
     * Client A". Send PostCall state "Completed", client B and client A receives EVENT_POST_CALL_STATE_CHANGE with state of "Completed"
     * @param a_enrichedCallingPostCall The object contains all the necessary information to display with.
     * @param a_voiceNoteFile is a fileTransferInfo for playing the voicenote
     *          NOTE POST_CALL downloads automatically from the remote side of POST_CALL data
     */
    void onIncomingPostCall(EnrichedCallingPostCall a_enrichedCallingPostCall, FileTransferInfo a_voiceNoteFile);
  }

  public interface EventIncomingCallComposerCallback {
    /**
     * In EVENT_INCOMING_CALL_COMPOSER, a remote side sender has sent call composer data over.  Display your Enriched Calling Incoming Screen
     * EnrichedCallingCallComposer will contain the Enriched Calling state data generated from the remote side
     *
     * * Call Composer Flow:
     * There is no auto-download for call composer.  The receiver must call sendAcceptStatus
     * * Client A sends EVENT_CALL_COMPOSER_CREATED to Client B
     * * Client B receieves EVENT_INCOMING_CALL_COMPOSER with the state for "Pending"
     * * Client B Accepts or Rejects the state (typically after the user has viewed the data)
     * * Client A and Client B receive StateChange with "Processing"
     * * Upon completion Client A and Client B receive StateChange with either "Completed" or "Failed".  If "completed", the local file IDs will be provided in the Callcomposer data
     *
     * @param a_callComposer  Object containing the event information
     * @param a_fileCallComposer the files for calls
     */
    void onIncomingCallComposer(final EnrichedCallingCallComposer a_callComposer, final FileTransferInfo a_fileCallComposer);
  }

  public interface EventCallComposerStateChangeCallback {
    /**
     * Call composer can be either incoming or outgoing, so the original txnId is paramount for reference to which call it is for
     * @param a_callComposer The object wrapping EnrichedCallingCallComposer that holds callComposer data to display.
     * @param a_fileCallComposer the files for calls
     */
    void onCallComposerStateChanged(final EnrichedCallingCallComposer a_callComposer, FileTransferInfo a_fileCallComposer);
  }

  public interface EventCallComposerFileStateChangeCallback {
    /**
     * This event is to let an incoming composer know that the file has been changed
     * It could have been due to a manual download, or a changed fileState
     * @param a_fileCallComposer The changed object of call composer
     */
    void onCallComposerFileStateChanged(final FileTransferInfo a_fileCallComposer);
  }

  /**
   * Class Constructor
   */
  public EnrichedCallingAPI(COMLib a_comlib) {
    m_comlib = a_comlib;
  } // EnrichedCallingAPI



  /**
   * Call Composer Methods
   */

  /**
   * Send the Call composer data as a file to participants based upon a_uri and callsession
   * @param a_uri                                   The participant`s URI
   * @param a_callSessionInstanceTag                Unique RCS tag used to uniquely link image/post-call info to the Call
   * @param a_isAudioCall                           Whether the call is an audio call
   * @param a_fileTransferIdForPreCallImage         ID returned by sendFile for preCallImage
   */
  public native void sendLateCallComposerInfo(URI a_uri, String a_callSessionInstanceTag, boolean a_isAudioCall, int a_fileTransferIdForPreCallImage);
  public void sendLateCallComposerInfo(URI a_uri, String a_callSessionInstanceTag, boolean a_isAudioCall) {
    // Passes 0 as the pre-call image file transfer ID, for callers that have no image from
    // sendFile.
    sendLateCallComposerInfo(a_uri, a_callSessionInstanceTag, a_isAudioCall, 0);
  }

  /**
   * Send the Call composer data as a file to participants based upon a_uri and callsession
   * @param a_uri                                   The participant`s URI
   * @param a_callSessionInstanceTag                Unique RCS tag used to uniquely link image/post-call info to the Call
   * @param a_fileTransferIdForPreCallImage         ID returned by sendFile for preCallImage
   */
  public native void sendLateCallComposerInfoFile(URI a_uri, String a_callSessionInstanceTag, int a_fileTransferIdForPreCallImage);

  /**
   * Send the Call composer data from the clients
   * @param a_EnrichedCallingCallComposer (request details of a composer data)
   */
  public native void sendCallComposerInfo(EnrichedCallingCallComposer a_EnrichedCallingCallComposer);

  /**
   * Send the preCall image out to the remote URI
   * @param a_uri                                   The participant`s URI
   * @param a_fileTransferIdForPreCallImage         ID returned by sendFile for preCallImage
   */
  public native void sendCallComposerFile(URI a_uri, int a_fileTransferIdForPreCallImage);

  /**
   * When enriched calling data has been received and sent to the put side handler, it can be viewed.
   * This will notify the send side that the displayed data is now viewed.
   *
   * @param a_callComposerDataId - for viewing
   * @note   Send status is updated by callComposerStatusStateChanged
   */
  public native void setCallComposerDisplayed(int a_callComposerDataId);


  /**
   * POST CALL Methods
   */

  /**
   * When enriched calling data has been received and sent to the put side handler, it can be viewed.
   * This will notify the send side that the displayed data is now viewed.
   * @param a_postCallEntryId - user viewed the data
   * @note   Send status is updated by incomingPostCallStateChanged
   */
  public native void setPostCallDisplayed(int a_postCallEntryId);

  /*
   * These are used for selecting the original reason -- call composer, post call --
   * in order to respond to the original reason
   */

  /**
   * Send post call text at the end of a call.
   * Once a call has ended, this will notify the other party that the reason is ready
   * @param a_callback    method used to send text message reason based as a POST_CALL_CONTENT send request
   * @param a_uri         we need to refer to the URI to send this to
   * @param a_textReason  the string that will be sent out over the network, I.E. the user`s response
   */
  public native void sendTextReason(PostCallStoredCallback a_callback, URI a_uri, String a_textReason);

  /**
   * Send post call voicenote to the given URI
   * @param a_callback            once it is done sending to the server
   * @param a_uri                 uri to send to
   * @param a_voiceNoteFileId     Voicenote file to send back
   */
  public void sendVoiceNote(final PostCallStoredCallback a_callback, URI a_uri, int a_voiceNoteFileId) {
    // Passes -1 as the duration, which is outside the range of real durations in seconds.
    sendVoiceNote(a_callback, a_uri, a_voiceNoteFileId, -1L);
  }

  /**
   * Send post call voicenote to the given URI
   * @param a_callback             once it is done sending to the server
   * @param a_uri                 uri to send to
   * @param a_voiceNoteFileId     Voicenote file to send back
   * @param a_voiceNoteDuration   Duration in seconds of the voicenote
   */
  public native void sendVoiceNote(PostCallStoredCallback a_callback, URI a_uri, int a_voiceNoteFileId, long a_voiceNoteDuration);

  // SHARE MAP

  public native void startSharedMap(SharedModuleDataStoredCallback a_callback, URI a_uri, GeoURI a_initialPoint);

  // The map ID here is the same ID used by the stop, accept, reject and snapshot methods below.
  public native void loadSharedMap(LoadSharedModuleDataCallback a_callback, int a_mapId);

  // Stops the shared map with this ID.
  public native void stopSharedMap(int a_mapId);

  // Accepts an incoming shared map by its ID. rejectSharedMap is the alternative.
  public native void acceptSharedMap(int a_mapId);

  // Rejects an incoming shared map by its ID.
  public native void rejectSharedMap(int a_mapId);

  // Actions are sent by URI, not by map ID.
  public native void sendSharedMapActions(SendSharedMapActionsCallback a_callback, URI a_uri, List<EnrichedCallingSharedModuleAction> a_actionsList);

  // Sets the final snapshot file for the map with this ID.
  public native void setSharedMapFinalSnapshotPath(int a_mapId, FileStorePath a_finalSnapshotPath);

  // SHARE SKETCH

  public native void startSharedSketch(SharedModuleDataStoredCallback a_callback, URI a_uri);

  // The sketch counterpart of loadSharedMap. Sketch IDs are used by the methods that follow.
  public native void loadSharedSketch(LoadSharedModuleDataCallback a_callback, int a_sketchId);

  // Stops the shared sketch with this ID.
  public native void stopSharedSketch(int a_sketchId);

  // Accepts an incoming shared sketch by its ID.
  public native void acceptSharedSketch(int a_sketchId);

  // Rejects an incoming shared sketch by its ID.
  public native void rejectSharedSketch(int a_sketchId);

  // Like map actions, sketch actions are addressed by URI.
  public native void sendSharedSketchActions(SendSharedSketchActionsCallback a_callback, URI a_uri, List<EnrichedCallingSharedModuleAction> a_actionsList);

  // Sets the final snapshot file for the sketch with this ID.
  public native void setSharedSketchFinalSnapshotPath(int a_sketchId, FileStorePath a_finalSnapshotPath);

  // CALL COMPOSER EVENTS

  /**
   * Call composer can be either incoming or outgoing, so the original txnId is paramount for reference to which call it is for
   * @param a_callback the callback to notify on call composer state changes
   * @return the event subscription
   */
  public native EventSubscription subscribeCallComposerStateChangedEvent(EventCallComposerStateChangeCallback a_callback);

  /**
   * This event is to let an incoming composer know that the file has been changed
   * It could have been due to a manual download, or a changed fileState
   * @param a_callback              the file`s callback data changing
   * @return the event subscription
   */
  public native EventSubscription subscribeCallComposerFileStateChangedEvent(EventCallComposerFileStateChangeCallback a_callback);

  /**
   * In EVENT_INCOMING_CALL_COMPOSER, a remote side sender has sent call composer data over.
   * Display your Enriched Calling Incoming Screen
   * EnrichedCallingCallComposer will contain the Enriched Calling state data generated from the remote side
   * Call Composer Flow:
   * There is no auto-download for call composer.  The receiver must call sendAcceptStatus
   * * Client A sends EVENT_CALL_COMPOSER_CREATED to Client B
   * * Client B receieves EVENT_INCOMING_CALL_COMPOSER with the state for "Pending"
   * * Client B Accepts or Rejects the state (typically after the user has viewed the data)
   * * Client A and Client B receive StateChange with "Processing"
   * * Upon completion Client A and Client B receive StateChange with either "Completed" or "Failed".  If "completed", the local file IDs will be provided in the Callcomposer data
   * @param a_callback the callback to notify on incoming call composer data
   * @return the event subscription
   */
  public native EventSubscription subscribeIncomingCallComposerEvent(EventIncomingCallComposerCallback a_callback);

  // POST CALL EVENTS

  /**
   * In EVENT_INCOMING_POST_CALL, a remote side sender has sent post_call data over.
   * Display the POST_CALL state you receive"
   * Client A". Send PostCall state "Completed", client B and client A receives EVENT_POST_CALL_STATE_CHANGE with state of "Completed"
   * @param a_callback the callback to notify on incoming post call data
   *          NOTE POST_CALL downloads automatically from the remote side of POST_CALL data
   */
  public native EventSubscription subscribeIncomingPostCallEvent(EventIncomingPostCallCallback a_callback);

  /**
   * POST_CALL Message Flow: (download auto)
   * Client A enters a POST_CALL data state, then client B receives EVENT_INCOMING_POST_CALL with "Downloading" state
   * Client B StateChange with state of "completed" or "failed"
   * @param a_callback the callback to notify on post call state changes
   */
  public native EventSubscription subscribePostCallStateChangedEvent(EventPostCallStateChangeCallback a_callback);

  // Each enriched calling subscription returns a handle that is released with this class's
  // unsubscribe.
  public native EventSubscription subscribeIncomingSharedMapEvent(EventIncomingSharedMapCallback a_Callback);

  public native EventSubscription subscribeSharedMapStateChangeEvent(EventSharedMapStateChangeCallback a_Callback);

  public native EventSubscription subscribeIncomingSharedMapActionsEvent(EventIncomingSharedMapActionsCallback a_actionsList);

  public native EventSubscription subscribeSharedMapActionsStateChangeEvent(EventSharedMapActionsStateChangeCallback a_actionsList);

  public native EventSubscription subscribeIncomingSharedSketchEvent(EventIncomingSharedSketchCallback a_Callback);

  public native EventSubscription subscribeSharedSketchStateChangeEvent(EventSharedSketchStateChangeCallback a_Callback);

  public native EventSubscription subscribeIncomingSharedSketchActionsEvent(EventIncomingSharedSketchActionsCallback a_actionsList);

  public native EventSubscription subscribeSharedSketchActionsStateChangeEvent(EventSharedSketchActionsStateChangeCallback a_actionsList);

  // Releases any subscription returned by this class's subscribe methods.
  public native void unsubscribe(EventSubscription a_subscription);

  // Enriched Calling Shared Sketch

  public interface EventIncomingSharedSketchCallback {
    void onIncomingSharedSketch(EnrichedCallingSharedSketch a_Sketch);
  }

  public interface EventSharedSketchStateChangeCallback {
    void onSharedSketchStateChanged(EnrichedCallingSharedSketch a_Sketch);
  }

  public interface EventIncomingSharedSketchActionsCallback {
    void onIncomingSharedSketchActions(URI a_RemoteUri, List<EnrichedCallingSharedModuleAction> a_Actions);
  }

  public interface EventSharedSketchActionsStateChangeCallback {
    void onSharedSketchActionsStateChanged(URI a_RemoteUri, List<EnrichedCallingSharedModuleAction> a_ActionsList);
  }


  /* Member data */
  /**
   * See {@link COMLib}
   */

  private COMLib m_comlib;
}
