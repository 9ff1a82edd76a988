package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.VideoShare;
import com.dortatra.wcl.jni.LocalStringRef;

/**
 * VideoShareAPI provides the video share functions of the library.
 */
public class VideoShareAPI {

    /**
     * Reference to the owning library object, assigned only in the constructor and not read
     * anywhere in this class.
     */
    private COMLib m_comlib;

    public VideoShareAPI(final COMLib comlib) {
        m_comlib = comlib;
    }

    /**
     * Subscribe to the IncomingVideoShare event.
     * The event will notify clients of any new video share invite.
     *
     * @param incomingVideoShareCallback Callback to be called for new invites to share a video.
     */
    public native EventSubscription subscribeEventIncomingVideoShare(
            EventIncomingVideoShareCallback incomingVideoShareCallback);

    /**
     * Subscribe to the VideoShareStateChanged event.
     * The event will notify clients of state changes of any video share.
     *
     * @param videoShareChangedCallback Callback to be called for any video share being updated.
     */
    public native EventSubscription subscribeEventVideoShareStateChanged(
            EventVideoShareStateChangedCallback videoShareChangedCallback);

    /**
     * Subscribe to the VideoShareStateChanged event for a given party.
     *
     * @param videoShareStateChangedCallback Callback to be called for any video share being updated for this party.
     * @param party Party for which the video share changes have to be reported.
     */
    public native EventSubscription subscribeFilteredEventVideoShareStateChanged(
            EventVideoShareStateChangedCallback videoShareStateChangedCallback, URI party);

    /**
     * Subscribe to the IncomingVideoShare event for a given party.
     *
     * @param incomingVideoShareCallback Callback to be called for new invites
     * to a video share from the given party.
     * @param party Party for which the incoming video shares have to be reported.
     */
    public native EventSubscription subscribeFilteredIncomingEventVideoShare(
            EventIncomingVideoShareCallback incomingVideoShareCallback, URI party);

    /**
     * Unsubscribe an event.
     *
     * @param eventSubscription Subscription to cancel.
     */
    public native void unsubscribe(EventSubscription eventSubscription);

    /**
     * Passing null for videoShareId starts the invite without a caller-supplied identifier.
     */
    public void startVideoShare(VideoShareActionCallback videoShareStartedCallback, URI party) {
        startVideoShare(videoShareStartedCallback, party, null);
    }

    /**
     * Send a video share invite request to the specified party.
     *
     * @param videoShareStartedCallback Callback to be called with the result of the start video share invite request.
     * @param party Party that the video invite request has to be sent to.
     * @param videoShareId Identifier of the video share session.
     */
    public native void startVideoShare(VideoShareActionCallback videoShareStartedCallback,
        URI party, String videoShareId);

    /**
     * Accept an invite request to share a video.
     *
     * @param videoShareId Unique identifier of the video share session.
     */
    public void acceptVideoShare(int videoShareId) {
        // Passing null for acsName accepts the invite without a name.
        acceptVideoShare(videoShareId, null);
    }

    /**
     * Accept an invite request to share a video.
     *
     * @param videoShareId Unique identifier of the video share session.
     * @param acsName  Name used for the video share.
     */
    public native void acceptVideoShare(int videoShareId, String acsName);

    /**
     * Reject an invite request to share a video.
     *
     * @param videoShareId Unique identifier of the video share session.
     */
    public native void rejectVideoShare(int videoShareId);

  /**
   * Terminate a specified video share.
   * @param videoShareId Unique identifier of the session to terminate.
   */
    public native void terminateVideoShare(int videoShareId);

    /**
     * Check if 2 way video share is supported.
     *
     * @return true if 2 ways video share is supported, otherwise false.
     */
    public native boolean getSupports2WayVideoShare();

    /**
     * Interface definition callback for events triggered when a new video share invite arrives.
     */
    public interface EventIncomingVideoShareCallback {
        /**
         * Receives each new video share invite together with a LocalStringRef.
         */
        void onIncomingVideoShare(VideoShare videoShare, LocalStringRef reference);
    }

    /**
     * Interface definition callback for events triggered when a video share state changed.
     */
    public interface EventVideoShareStateChangedCallback {
        /**
         * Receives each video share state change together with a LocalStringRef.
         */
        void onVideoShareStateChanged(VideoShare videoShare, LocalStringRef reference);
    }

    /**
     * Interface definition callback for events triggered when an action on a video share succeeds or fails.
     */
    public interface VideoShareActionCallback {
        /**
         * Reports only success or failure; no further error detail is provided.
         */
        void onVideoShareActionResult(boolean succeeded);
    }
}
