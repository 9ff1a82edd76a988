package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.dortatra.wcl.COMLibApp;

/**
 * Base of the call notifications (single calls and conferences): the peer, the call it stands for
 * and the state that picks its text, intent and actions. Posted on the calls channel.
 */
public abstract class BaseCallNotification extends BaseNotification {

    /**
     * State of a call notification. The notification handler and the call screen intent branch on
     * the ordinal, so the order is fixed.
     */
    public enum CallNotificationState {
        /** Ringing call shown as a heads-up with a full screen intent. */
        INCOMING_CALL_OR_CONFERENCE,
        /** Ringing call while the call screen is open. */
        INGOING_CALL_OR_CONFERENCE,
        ONGOING_CALL_OR_CONFERENCE,
        ENDED_CALL_OR_CONFERENCE,
        MISSED_CALL_OR_CONFERENCE,
        HOLD_CALL_OR_CONFERENCE,
        ANSWERED_ON_SECONDARY_DEVICE,
        REJECTED_ON_SECONDARY_DEVICE,
        UNKNOWN,
        /** Missed circuit-switched call. */
        MISSED_CS_CALL
    }

    public final Peer peer;

    /** The number shown for the call, kept for the restore data. */
    public final String number;

    public CallNotificationState callState;

    /** Id of the call the notification stands for. */
    public String callId;

    public boolean isVideo;

    /** Started over the lock screen for a ringing call; null for none. */
    public Intent fullScreenIntent;

    /** Seconds the call has lasted, for the chronometer; -1 shows none. */
    public int durationSeconds = -1;

    /** Colour attribute of the status text; -1 keeps the default colour. */
    public int textColorAttr = -1;

    /** History id of a missed call, -1 when none (then the notification is not restored). */
    public int historyId = -1;

    /** Set when the call composer marked the call important. */
    public boolean important;

    /** Subject the caller gave with the call composer. */
    public String subject;

    /** Set once a notification action (answer, reject, end) was taken on the call. */
    public boolean handled;

    /** Description of the call after the action was taken. */
    public CharSequence description;

    public BaseCallNotification(int type, int id, @NonNull Peer peer, @NonNull String number) {
        super(type, id, NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"));
        this.peer = peer;
        this.number = number;
    }
}
