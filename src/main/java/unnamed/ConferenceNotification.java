/*
 * Keeps a conference-call notification's title, text and avatar in line with the call and its
 * participants. onResume looks the call up by callId, stores its recipient addresses in the uris
 * field, subscribes participantWatcher to them and sets the title, text and avatar. The listener
 * callbacks refresh the title when the call description changes and rebuild the avatar from the
 * stored uris. onPause drops the subscription only when the control manager reports it is
 * suspended.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.util.ArrayList;

/**
 * Conference call notification
 */
public final class ConferenceNotification extends BaseCallNotification implements PeerSubscriptionManager.Listener {

    /**
     * Built with this notification as its listener, so participant changes arrive through the
     * callbacks below.
     */
    public final PeerSubscriptionManager participantWatcher;

    /**
     * Recipient addresses from the last onResume; the avatar callbacks read this list rather than
     * their arguments.
     */
    public ArrayList uris;

    public ConferenceNotification(int facing, int source, @NonNull Peer peer, @NonNull String customExtra) {
        super(facing, source, peer, customExtra);
        participantWatcher = new PeerSubscriptionManager(this);
    }

    /**
     * Asks for a round, notification-sized avatar of the given peers; the result goes to a
     * CallNotificationAvatarListener bound to this notification.
     */
    public final void showAvatarNotification(@NonNull ArrayList list) {
        ArrayList<URI> uris = PeerUtils.toUris(list);

        AvatarRequest.AvatarRequestBuilder builder = new AvatarRequest.AvatarRequestBuilder();
        builder.callback = new CallNotificationAvatarListener(this);
        builder.size = AvatarSize.NOTIFICATION;

        builder.setPeers(uris);
        builder.shape = AvatarShape.ROUND;

        AvatarLoader.load(new AvatarRequest(builder));
    }

    @Override
    public final void onUriUpdated(@NonNull URI uri) {
        Call2 call = CallActionHelper.findCallByCallId(this.callId);
        if (call != null) {
            CharSequence description = ActionRouter.describeCall(call);
            // The title is replaced, and the notification told it changed, only when the
            // description actually differs.
            if (!TextUtils.equals(this.getTitle(), description)) {
                this.setTitle(description);
                notifyNotificationChanged();
            }
        }
        // The avatar is rebuilt even when no call is found for callId.
        showAvatarNotification(uris);
    }

    @Override
    public final void onListUpdated(@NonNull ArrayList list) {
        Call2 call = CallActionHelper.findCallByCallId(this.callId);
        if (call == null) {
            // no active call
            return;
        }
        // A list update refreshes only the title; the avatar is left as it is.
        CharSequence callName = ActionRouter.describeCall(call);
        if (!TextUtils.equals(getTitle(), callName)) {
            setTitle(callName);
            notifyNotificationChanged();
        }
    }

    @Override
    public final void onUriRemoved(@NonNull URI uri) {
        showAvatarNotification(uris);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // If the manager is not suspended, the subscription stays active while paused.
        if (((ControlManagerImpl) ControlManager.getInstance()).isSuspended()) {
            participantWatcher.unsubscribe();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Call2 call = CallActionHelper.findCallByCallId(this.callId);
        if (call == null) return;

        // Stays -1 unless the call has ended, in which case the handler's display value replaces
        // it.
        int backgroundImageView = -1;
        // Saves the raw recipient addresses in the field and converts a URI list from them for the
        // subscription.
        ArrayList<URI> uris = PeerUtils.toUris(this.uris =
                ContactUtils.getRecipientAddresses(call));
        // Nothing is subscribed when the call has no recipients.
        if (!ListUtils2.isNullOrEmpty(uris)) {
            this.participantWatcher.subscribe(uris);
        }
        setTitle(ActionRouter.describeCall(call));
        String string;
        // Both missed states skip the checks below and always show the outgoing-voice text.
        if (this.callState != CallNotificationState.MISSED_CALL_OR_CONFERENCE && this.callState != CallNotificationState.MISSED_CS_CALL) {
            isVideo = call.isVideo();
            if (!call.isAnswered()) {
                // Direction 1 gets the incoming text, prefixed by one character built from a code
                // point and two spaces.
                if (call.getDirection() == 1) {
                    StringBuilder textBuilder = new StringBuilder().append(new String(Character.toChars(128276)))
                            .append("  ");
                    boolean debuggable = WmcApplication.debuggable;
                    string = textBuilder.append(COMLibApp.getContext().getString(isVideo ? R.string.conference_call_incoming_video : R.string.conference_call_incoming))
                            .toString();
                } else {
                    boolean debuggable = WmcApplication.debuggable;
                    string = COMLibApp.getContext().getString(isVideo ? R.string.conference_outgoing_video_full : R.string.conference_outgoing_voice_full);
                }
            } else if (!call.isOngoing()) {
                boolean debuggable = WmcApplication.debuggable;
                string = COMLibApp.getContext().getString(R.string.call_ended);
                ContactDataHelper contactDataHelper = ActionRouter.findHandler(call);
                backgroundImageView = contactDataHelper.getDisplayValue(call);
            } else {
                boolean debuggable = WmcApplication.debuggable;
                string = COMLibApp.getContext().getString(R.string.conference_ongoing);
            }
        } else {
            boolean debuggable = WmcApplication.debuggable;
            string = COMLibApp.getContext().getString(R.string.conference_outgoing_voice_full);
        }
        // Set from the outcome of the branches above, so it is 0-free only when the call has
        // ended.
        this.textColorAttr = backgroundImageView;
        setText(string);
        showAvatarNotification(this.uris);
    }


}
