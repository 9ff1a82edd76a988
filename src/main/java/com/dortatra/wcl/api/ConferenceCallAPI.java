package com.dortatra.wcl.api;

import androidx.annotation.NonNull;

import com.dortatra.wcl.CallDefinitions.AnswerCallType;
import com.dortatra.wcl.CallDefinitions.CallType;
import com.dortatra.wcl.CallDefinitions.MeanOpinionScore;
import com.dortatra.wcl.CallDefinitions.ModifyCallType;
import com.dortatra.wcl.CallDefinitions.ModifyCallTypeState;
import com.dortatra.wcl.CallDefinitions.ModifyCallTypeStateReason;
import com.dortatra.wcl.ConferenceCallInfo;
import com.dortatra.wcl.ConferenceCallParticipant;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Set;

/**
 * Java facade over native conference call operations. Most actions report back through callbacks,
 * while the volume getters return synchronously.
 */
public class ConferenceCallAPI {
    // non-static members
    private COMLib m_comlib; // COMLib instance

    /**
     * Callback used used for attached conference call events.
     */
    public interface EventConferenceCallUpdatedCallback {
        /**
         * This event will be triggered when a conference call has been updated as a
         * result of calling {@link ConferenceCallAPI#subscribeEventConferenceCallUpdated(EventConferenceCallUpdatedCallback)}
         * or {@link ConferenceCallAPI#subscribeFilteredEventConferenceCallUpdated(EventConferenceCallUpdatedCallback, URI)}.
         *
         * @param conferenceCallInfo The updated conference call information
         * @return void
         */
        void onEventConferenceCallUpdated(@NonNull ConferenceCallInfo conferenceCallInfo);
    }

    /**
     * Callback used used for conference call events.  A call at the start of the conference.
     */
    public interface EventIncomingConferenceCallCallback {
        /**
         * This event will be triggered when a incoming conference call has been received as a
         * result of calling {@link ConferenceCallAPI#subscribeEventIncomingConferenceCall(EventIncomingConferenceCallCallback)}.
         *
         * @param conferenceCallInfo The updated conference call information
         * @param callType The type of the conference call
         * @return void
         */
        void onEventIncomingConferenceCall(
                @NonNull ConferenceCallInfo conferenceCallInfo,
                @NonNull CallType callType);
    }

    /**
     * Callback used used for conference call events.
     */
    public interface EventConferenceCallParticipantUpdatedCallback {
        /**
         * This event will be triggered when a call has been updated as a
         * result of calling {@link ConferenceCallAPI#subscribeEventConferenceCallParticipantUpdated(EventConferenceCallParticipantUpdatedCallback)}
         * or {@link ConferenceCallAPI#subscribeFilteredEventConferenceCallParticipantUpdated(EventConferenceCallParticipantUpdatedCallback, URI)}.
         *
         * @param conferenceUri The uri of the conference call
         * @param participant The call participant
         * @return void
         */
        void onEventConferenceCallParticipantUpdated(
                @NonNull URI conferenceUri,
                @NonNull ConferenceCallParticipant participant);
    }

    /**
     * Callback used used for conference call events.
     */
    public interface EventAttachingConferenceCallCallback {
        /**
         * This event will be triggered when a call is attaching to a conference call.
         *
         * @param conferenceCallInfo The conference call info
         * @param callType The type of the attaching call
         * @param callUri The uri of the attaching call
         * @return void
         */
        void onEventAttachingConferenceCall(
                @NonNull ConferenceCallInfo conferenceCallInfo,
                @NonNull CallType callType,
                @NonNull URI callUri);
    }

    /**
     * Callback used used for conference call events.
     */
    public interface EventConferenceCallQualityCallback {
        /**
         * This event will be triggered when a call quality changes on a conference call.
         *
         * @param conferenceCallInfo The conference call info
         * @param sendQuality The send quality of the conference call
         * @param receiveQuality The receive quality of the conference call
         * @return void
         */
        void onEventConferenceCallQuality(
                @NonNull ConferenceCallInfo conferenceCallInfo,
                @NonNull MeanOpinionScore sendQuality,
                @NonNull MeanOpinionScore receiveQuality);
    }

    /**
     * Callback used used for conference call events.
     */
    public interface EventModifyConferenceCallTypeStateCallback {
        /**
         * This event will be triggered when a call type is in the state of an upgrade or downgrade
         * as a result of calling {@link ConferenceCallAPI#subscribeEventModifyConferenceCallTypeState(EventModifyConferenceCallTypeStateCallback)}.
         *
         * @param conferenceUri Conference call URI which it is in the state
         * @param callType The type of the call
         * @param state The state of conference call type
         * @param reason The reason why it is entering in the state
         * @param remotePending Remote has a pending request to upgrade or downgrade
         */
        void onEventModifyConferenceCallTypeState(
                @NonNull URI conferenceUri,
                @NonNull CallType callType,
                @NonNull ModifyCallTypeState state,
                @NonNull ModifyCallTypeStateReason reason,
                boolean remotePending);
    }

    /**
     * Callback used used for start conference call action.
     */
    public interface StartConferenceCallCallback {
        /**
         * This callback will be triggered as a result of calling {@link ConferenceCallAPI#startConferenceCall(StartConferenceCallCallback, Set, CallType)}.
         *
         * @param conferenceCallInfo The updated conference call information.
         *                           {@link ConferenceCallInfo#m_conferenceUri} will be valid if the call was successfully
         *                           started or a valid errorCode will be set.
         * @return void
         */
        void onStartConferenceCall(@NonNull ConferenceCallInfo conferenceCallInfo);
    }

    /**
     * Callback used for conference call actions.
     */
    public interface ConferenceCallActionCallback {
        /**
         * This callback will be triggered as a result of any of the conference call actions in the {@link ConferenceCallAPI}.
         *
         * @param conferenceUri The uri of the conference call that was acted upon
         * @param success True if the action was successful, false if otherwise.  If false callback will supply an error
         * @return void
         */
        void onConferenceCallAction(@NonNull URI conferenceUri, boolean success);
    }

    /**
     * Callback used for conference call actions.
     */
    public interface ConferenceCallParticipantActionCallback {
        /**
         * This callback will be triggered as a result of any of the conference call participant actions in the {@link ConferenceCallAPI}.
         *
         * @param conferenceUri The uri of the conference call
         * @param participantUri The uri to the conference call participant that was acted upon
         * @param success True if the action was successful, false if otherwise.  If false callback will supply an error
         * @return void
         */
        void onConferenceCallParticipantAction(@NonNull URI conferenceUri, @NonNull URI participantUri, boolean success);
    }

    /**
     * Callback used for conference call actions.
     */
    public interface ConferenceCallInfoCallback {
        /**
         * This callback will be triggered as a result of kicking off an action which will return conference call info in.
         *
         * @param conferenceCallInfo The related conference call info
         * @return void
         */
        void onConferenceCallInfo(@NonNull ConferenceCallInfo conferenceCallInfo);
    }

    /**
     * ConferenceCallAPI Constructor
     * @param comlib - Instance of the COMLib
     */
    public ConferenceCallAPI(COMLib comlib) {
        // Kept so the native methods can reach the library instance through this object.
        m_comlib = comlib;
    }

    /**
     * Subscribe the callback to be invoked when an incoming conference call has been received
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    public native EventSubscription subscribeEventIncomingConferenceCall(
            @NonNull EventIncomingConferenceCallCallback callback);

    /**
     * Subscribe the callback to be invoked when a conference call has been updated
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    public native EventSubscription subscribeEventConferenceCallUpdated(@NonNull EventConferenceCallUpdatedCallback callback);

    /**
     * Subscribe the callback to be invoked when a conference call participant has been updated
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    public native EventSubscription subscribeEventConferenceCallParticipantUpdated(@NonNull EventConferenceCallParticipantUpdatedCallback callback);

    /**
     * Subscribe the callback to be invoked when a call is attaching to a conference call
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    public native EventSubscription subscribeEventAttachingConferenceCall(@NonNull EventAttachingConferenceCallCallback callback);

    /**
     * Subscribe the callback to be invoked when a conference call call quality has changed
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    public native EventSubscription subscribeEventConferenceCallQuality(@NonNull EventConferenceCallQualityCallback callback);

    /**
     * Subscribe the callback to be invoked when a conference call call type changes state
     *
     * @param callback The callback to be invoked
     * @return The subscription handle
     */
    public native EventSubscription subscribeEventModifyConferenceCallTypeState(@NonNull EventModifyConferenceCallTypeStateCallback callback);

    /**
     * Same as {@link ConferenceCallAPI#subscribeEventConferenceCallUpdated(EventConferenceCallUpdatedCallback)},
     * except the callback will only be called for a given conference call.
     *
     * @param callback The callback to be invoked
     * @param conferenceUri The uri of the conference call
     * @return The subscription handle
     */
    public native EventSubscription subscribeFilteredEventConferenceCallUpdated(@NonNull EventConferenceCallUpdatedCallback callback, @NonNull URI conferenceUri);

    /**
     * Same as {@link ConferenceCallAPI#subscribeEventConferenceCallParticipantUpdated(EventConferenceCallParticipantUpdatedCallback)},
     * except the callback will only be called for a given conference call.
     *
     * @param callback The callback to be invoked
     * @param conferenceUri The uri of the conference call
     * @return The subscription handle
     */
    public native EventSubscription subscribeFilteredEventConferenceCallParticipantUpdated(@NonNull EventConferenceCallParticipantUpdatedCallback callback, @NonNull URI conferenceUri);

    /**
     * Unsubscribe a previous subscription handle.
     *
     * @param subscriptionHandle The subscription handle
     * @return void
     */
    public native void unsubscribe(@NonNull EventSubscription subscriptionHandle);

    /**
     * Start a conference call with a given set of participants
     *
     * @param callback The callback which will be invoked after a conference call is started
     * @param participants A set of participants to invite to the conference call (must have at least 1 external participant)
     * @param callType The type of conference call to start
     *
     * @return void
     */
    public void startConferenceCall(@NonNull StartConferenceCallCallback callback, @NonNull Set<URI> participants, @NonNull CallType callType) {
        // Empty strings stand for "no conference uri" and "no custom data"; the native overload is
        // declared @NonNull, so null must never be passed instead.
        startConferenceCall(callback, participants, callType, "", "");
    }

    /**
     * Start a conference call with a given set of participants
     *
     * @param callback The callback which will be invoked after a conference call is started
     * @param participants A set of participants to invite to the conference call (must have at least 1 external participant)
     * @param callType The type of conference call to start
     * @param conferenceUri A conference uri
     *
     * @return void
     */
    public void startConferenceCall(
            @NonNull StartConferenceCallCallback callback,
            @NonNull Set<URI> participants,
            @NonNull CallType callType,
            @NonNull String conferenceUri) {
        // Only customData is defaulted here, again to an empty string rather than null.
        startConferenceCall(callback, participants, callType, conferenceUri, "");
    }

    /**
     * Start a conference call with a given set of participants
     *
     * @param callback The callback which will be invoked after a conference call is started
     * @param participants A set of participants to invite to the conference call (must have at least 1 external participant)
     * @param callType The type of conference call to start
     * @param conferenceUri A conference uri
     * @param customData String of json object
     *
     * @return void
     */
    public native void startConferenceCall(
            @NonNull StartConferenceCallCallback callback,
            @NonNull Set<URI> participants,
            @NonNull CallType callType,
            @NonNull String conferenceUri,
            @NonNull String customData);

    /**
     * Start a conference call by merging existing 1-1 calls
     *
     * @param callback The callback which will be invoked after a conference call is started
     * @param callUris List of 1-1 calls to merge into a conference call
     * @param callType The type of conference call to start
     *
     * @return void
     */
    public void startConferenceCallMergingCalls(
            @NonNull StartConferenceCallCallback callback,
            @NonNull Set<URI> callUris,
            @NonNull CallType callType) {
        // Same defaulting rule as startConferenceCall: both the conference uri and customData
        // become empty strings.
        startConferenceCallMergingCalls(callback, callUris, callType, "", "");
    }

    /**
     * Start a conference call by merging existing 1-1 calls
     *
     * @param callback The callback which will be invoked after a conference call is started
     * @param callUris List of 1-1 calls to merge into a conference call
     * @param callType The type of conference call to start
     * @param conferenceUri A conference uri
     *
     * @return void
     */
    public void startConferenceCallMergingCalls(
            @NonNull StartConferenceCallCallback callback,
            @NonNull Set<URI> callUris,
            @NonNull CallType callType,
            @NonNull String conferenceUri) {
        // Only customData is defaulted, to an empty string, keeping the native @NonNull contract.
        startConferenceCallMergingCalls(callback, callUris, callType, conferenceUri, "");
    }

    /**
     * Start a conference call by merging existing 1-1 calls
     *
     * @param callback The callback which will be invoked after a conference call is started
     * @param callUris List of 1-1 calls to merge into a conference call
     * @param callType The type of conference call to start
     * @param conferenceUri A conference uri
     * @param customData String of json object
     *
     * @return void
     */
    public native void startConferenceCallMergingCalls(
            @NonNull StartConferenceCallCallback callback,
            @NonNull Set<URI> callUris,
            @NonNull CallType callType,
            @NonNull String conferenceUri,
            @NonNull String customData);

    /**
     * Start a conference call with an existing 1-1 call
     *
     * @param callback The callback which will be invoked after a conference call is merged with a 1-1 call
     * @param participants A set of participants to invite to the conference call
     * @param callUri The call we want to merge with the new conference call (must be a 1-1 call)
     * @param callType The type of conference call to start
     *
     * @return void
     */
    public void startConferenceCallWithCall(
            @NonNull StartConferenceCallCallback callback,
            @NonNull Set<URI> participants,
            @NonNull URI callUri,
            @NonNull CallType callType) {
        // Both optional strings default to empty so that all three overloads end in the one native
        // entry point.
        startConferenceCallWithCall(callback, participants, callUri, callType, "", "");
    }

    /**
     * Start a conference call with an existing 1-1 call
     *
     * @param callback The callback which will be invoked after a conference call is merged with a 1-1 call
     * @param participants A set of participants to invite to the conference call
     * @param callUri The call we want to merge with the new conference call (must be a 1-1 call)
     * @param callType The type of conference call to start
     * @param conferenceUri A conference uri
     *
     * @return void
     */
    public void startConferenceCallWithCall(
            @NonNull StartConferenceCallCallback callback,
            @NonNull Set<URI> participants,
            @NonNull URI callUri,
            @NonNull CallType callType,
            @NonNull String conferenceUri) {
        // customData defaults to an empty string; callUri must still refer to a 1-1 call, as the
        // documented contract requires.
        startConferenceCallWithCall(callback, participants, callUri, callType, conferenceUri, "");
    }

    /**
     * Start a conference call with an existing 1-1 call
     *
     * @param callback The callback which will be invoked after a conference call is merged with a 1-1 call
     * @param participants A set of participants to invite to the conference call
     * @param callUri The call we want to merge with the new conference call (must be a 1-1 call)
     * @param callType The type of conference call to start
     * @param conferenceUri A conference uri
     * @param customData String of json object
     *
     * @return void
     */
    public native void startConferenceCallWithCall(
            @NonNull StartConferenceCallCallback callback,
            @NonNull Set<URI> participants,
            @NonNull URI callUri,
            @NonNull CallType callType,
            @NonNull String conferenceUri,
            @NonNull String customData);

    /**
     * Get the related conference call info from a conference call uri
     *
     * @param callback The callback which will provide the conference call info
     * @param conferenceUri The conference call uri
     * @return void
     */
    public native void getConferenceCallInfo(@NonNull ConferenceCallInfoCallback callback, @NonNull URI conferenceUri);

    /**
     * Leave a given conference call
     *
     * @param conferenceUri The uri of the conference call to leave
     * @return void
     */
    public native void leaveConferenceCall(@NonNull URI conferenceUri);


    /**
     * Hold a conference call
     *
     * @param callback The callback which will be invoked once conference call is held
     * @param conferenceUri The conference call uri
     * @return void
     */
    public native void holdConferenceCall(@NonNull ConferenceCallActionCallback callback, @NonNull URI conferenceUri);

    /**
     * Unhold a conference call
     *
     * @param callback The callback which will be invoked once conference call is unheld
     * @param conferenceUri The conference call uri
     * @return void
     */
    public native void unholdConferenceCall(@NonNull ConferenceCallActionCallback callback, @NonNull URI conferenceUri);

    /**
     * Attach a 1-1 call to a conference call
     *
     * @param callback The callback which will be invoked after conference call is attached a single call
     * @param conferenceUri The conference call uri
     * @param callUri Uri of the call to add to the conference
     * @return void
     */
    public native void attachCall(@NonNull ConferenceCallParticipantActionCallback callback, @NonNull URI conferenceUri, @NonNull URI callUri);

    /**
     * Invite to a conference call
     *
     * @param callback The callback which will be invoked after the conference call invites participants
     * @param conferenceUri The conference call uri
     * @param participants The participants to invite to the conference call
     * @return void
     */
    public native void inviteParticipants(
            @NonNull ConferenceCallActionCallback callback,
            @NonNull URI conferenceUri,
            @NonNull List<URI> participants);

    /**
     * Remove from a conference call
     *
     * @param callback The callback which will be invoked after the conference call removes participants
     * @param conferenceUri The conference call uri
     * @param participants The participants to remove to the conference call
     * @return void
     */
    public native void removeParticipants(
            @NonNull ConferenceCallActionCallback callback,
            @NonNull URI conferenceUri,
            @NonNull List<URI> participants);

    /**
     * Incoming Conference Call - Answer Call
     *
     * @param callback The callback which will be invoked after the conference call stops ringing
     * @param conferenceUri The conference call uri
     * @param answerType The Answer Call Type
     * @return void
     */
    public native void acceptConferenceCall(
            @NonNull ConferenceCallActionCallback callback,
            @NonNull URI conferenceUri,
            @NonNull AnswerCallType answerType);

    /**
     * Incoming Conference Call - Reject Call
     *
     * @param callback The callback which will be invoked after the conference call stops ringing
     * @param conferenceUri The conference call uri
     * @return void
     */
    public native void rejectConferenceCall(
            @NonNull ConferenceCallActionCallback callback,
            @NonNull URI conferenceUri);

    /**
     * Modify Conference Call Type request
     *
     * @param callback The callback which will be invoked after the upgrade/downgrade request is sent
     * @param conferenceUri The conference call uri
     * @param modifyCallType The Modify Call Type
     * @return void
     */
    public native void modifyConferenceCall(
            @NonNull ConferenceCallActionCallback callback,
            @NonNull URI conferenceUri,
            @NonNull ModifyCallType modifyCallType);

    /**
     * Incoming Modify Conference Call Type request - Accept Upgrade/Downgrade
     *
     * @param callback The callback which will be invoked after the upgrade/downgrade request is accepted
     * @param conferenceUri The conference call uri
     * @return void
     */
    public native void acceptModifyConferenceCall(
            @NonNull ConferenceCallActionCallback callback,
            @NonNull URI conferenceUri);

    /**
     * Incoming Modify Conferece Call Type request - Reject Upgrade/Downgrade
     *
     * @param callback The callback which will be invoked after the upgrade/downgrade request is rejected
     * @param conferenceUri The conference call uri
     * @return void
     */
    public native void rejectModifyConferenceCall(
            @NonNull ConferenceCallActionCallback callback,
            @NonNull URI conferenceUri);

    /**
     * Sent Modify Conferece Call Type request - Cancel Upgrade/Downgrade
     *
     * @param callback The callback which will be invoked after the upgrade/downgrade request is rejected
     * @param conferenceUri The conference call uri
     * @return void
     */
    public native void cancelModifyConferenceCall(
            @NonNull ConferenceCallActionCallback callback,
            @NonNull URI conferenceUri);

    /**
     * Local hold for conference call participant
     *
     * @param callback The callback which will be invoked after the participant is held
     * @param conferenceUri The conference call uri
     * @param participantUri The uri of the participant to hold; can be own user URI or participant URI (non-host only)
     * @return void
     */
    public native void holdConferenceCallParticipant(
            @NonNull ConferenceCallParticipantActionCallback callback,
            @NonNull URI conferenceUri,
            @NonNull URI participantUri);

    /**
     * Local unhold for mixed conference call participant
     *
     * @param callback The callback which will be invoked after the participant is unheld
     * @param conferenceUri The conference call uri
     * @param participantUri The uri of the participant to hold; can be own user URI or participant URI (non-host only)
     * @return void
     */
    public native void unholdConferenceCallParticipant(
            @NonNull ConferenceCallParticipantActionCallback callback,
            @NonNull URI conferenceUri,
            @NonNull URI participantUri);

    /**
     * Get mixed conference call speaker volume
     *
     * @param conferenceUri The conference call uri
     * @return The conference call speaker volume
     */
    public native int getConferenceCallSpeakerVolume(@NonNull URI conferenceUri);

    /**
     * Set mixed conference call speaker volume
     *
     * @param callback The callback which will be invoked after the conference call speaker volume is set
     * @param conferenceUri The conference call uri
     * @param volume An integer greater than or equal to 0
     *               0 silence, 100 max volume
     * @return void
     */
    public native void setConferenceCallSpeakerVolume(@NonNull ConferenceCallActionCallback callback, @NonNull URI conferenceUri, int volume);

    /**
     * Get mixed conference call mic volume
     *
     * @param conferenceUri The conference call uri
     * @return The conference call mic volume
     */
    public native int getConferenceCallMicVolume(@NonNull URI conferenceUri);

    /**
     * Set mixed conference call mic volume
     *
     * @param callback The callback which will be invoked after the conference call mic volume is set
     * @param conferenceUri The conference call uri
     * @param volume An integer greater than or equal to 0
     *               0 silence, 100 max volume
     * @return void
     */
    public native void setConferenceCallMicVolume(@NonNull ConferenceCallActionCallback callback, @NonNull URI conferenceUri, int volume);
}
