/*
 * Configures NotificationCompat builders from BaseNotification objects: it copies actions,
 * attaches a content PendingIntent chosen by type, and in applyAlertSettings decides whether an
 * update should alert again, then sets category, priority, ticker, sound, vibration and lights.
 * Alert state lives in each notification's alertTime, which applyAlertSettings either sets to now
 * or copies from the previous notification passed in. Subclasses can change the re-alert decision
 * through shouldReplace, the only instance hook; the other helpers are static.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dortatra.wcl.COMLibApp;
import com.calmetra.libs.notifications.SimpleNotification;

import java.util.ArrayList;

public abstract class BaseNotificationHandler {
    private static final String TAG = "BaseNotificationHandler";

    /**
     * Adds actions in list order; the actions list must be non-null, since a for-each loop over
     * null throws NullPointerException.
     */
    public static void addActions(@NonNull final NotificationCompat.Builder notificationBuilder, @NonNull final BaseNotification baseNotification) {
        for (final NotificationCompat.Action action : baseNotification.actions) {
            notificationBuilder.addAction(action);
        }
    }

    /**
     * Types 0 to 29 are accepted: 16 gets a broadcast PendingIntent and every other accepted type
     * an activity one. Any other type is reported as an assertion and leaves the builder without a
     * content intent. A null intent returns at once with nothing set.
     */
    public static void setContentIntentForType(final int n, @NonNull final NotificationCompat.Builder builder, @Nullable final Intent intent) {
        if (intent == null) {
            return;
        }
        switch (n) {
            default: {
                UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(n, "Unsupported Type value: ")));
                break;
            }
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29: {
                // The caller's intent is changed in place: the flag and the open-from-notification
                // extra are added before it is wrapped.
                intent.addFlags(268435456);
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_FROM_NOTIFICATION", true);
                // The request code is the hash of the current time in milliseconds, so intents
                // built at different moments get different request codes and do not match an
                // earlier PendingIntent; two built in the same millisecond share one.
                builder.setContentIntent(PendingIntent.getActivity(COMLibApp.getContext(), Long.valueOf(System.currentTimeMillis()).hashCode(), intent, FragmentUtils.getPendingIntentFlags(268435456, false)));
                break;
            }
            case 16: {
                intent.addFlags(268435456);
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_FROM_NOTIFICATION", true);
                // Same flag and extra as the activity case, but wrapped with getBroadcast, so it
                // is delivered to a receiver instead of starting an activity.
                builder.setContentIntent(PendingIntent.getBroadcast(COMLibApp.getContext(), Long.valueOf(System.currentTimeMillis()).hashCode(), intent, FragmentUtils.getPendingIntentFlags(268435456, false)));
                break;
            }
        }
    }

    /**
     * Adds the second count into the first, e.g. 3 and 2 leave the first at 5. A null second or
     * the same object is skipped, the latter so a count is not doubled; the first must be
     * non-null.
     */
    public static void mergeNumbers(final SimpleNotification simpleNotification, final SimpleNotification simpleNotification2) {
        if (simpleNotification2 != null && simpleNotification != simpleNotification2) {
            simpleNotification.setNumber(simpleNotification.getNumber() + simpleNotification2.getNumber());
        }
    }

    /**
     * shouldAlertOnUpdates always takes a fresh alertTime. With a different previous notification,
     * going from a push to a non-push one takes a fresh time but alerts once; otherwise a fresh
     * alert needs 10000 ms since previous.alertTime and shouldReplace to agree, e.g. previous at t
     * and now t+4000 keeps t and alerts once, while t+12000 re-alerts. With no previous, an
     * alertTime of zero or less is stamped now, and a set one alerts only once.
     */
    public final void applyAlertSettings(final NotificationCompat.Builder builder, final BaseNotification baseNotification, final BaseNotification previous, final String tickerText) {
        if (baseNotification.shouldAlertOnUpdates()) {
            baseNotification.alertTime = System.currentTimeMillis();
        } else if ((previous != null) && (previous != baseNotification)) {
            if ((previous instanceof BasePushNotification) && (!(baseNotification instanceof BasePushNotification))) {
                baseNotification.alertTime = System.currentTimeMillis();
                builder.setOnlyAlertOnce(true);
            } else if ((System.currentTimeMillis() - previous.alertTime >= 10000L) && shouldReplace(baseNotification, previous)) {
                // On API 26 and later a muted sound (MUTE or MUTE_WITH_TICKER) keeps the previous
                // alert time and alerts once even after the 10 second window; below 26 the window
                // and shouldReplace alone decide.
                if (FragmentUtils.isAtLeastSdk(26)) {
                    if ((baseNotification.sound != BaseNotification.NotificationSound.MUTE) && (baseNotification.sound != BaseNotification.NotificationSound.MUTE_WITH_TICKER)) {
                        baseNotification.alertTime = System.currentTimeMillis();
                    } else {
                        baseNotification.alertTime = previous.alertTime;
                        builder.setOnlyAlertOnce(true);
                    }
                } else {
                    baseNotification.alertTime = System.currentTimeMillis();
                }
            } else {
                baseNotification.alertTime = previous.alertTime;
                builder.setOnlyAlertOnce(true);
            }
        } else if (baseNotification.alertTime <= 0L) {
            baseNotification.alertTime = System.currentTimeMillis();
        } else {
            builder.setOnlyAlertOnce(true);
        }

        // Category by type: 5 and 6 are messages, 1 to 4 and 9 calls, the rest of 0 to 29 status;
        // anything else is reported and no category is set.
        switch (baseNotification.getType()) {
            case 0:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                builder.setCategory(NotificationCompat.CATEGORY_STATUS);
                break;
            case 5:
            case 6:
                builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
                builder.setCategory(NotificationCompat.CATEGORY_CALL);
                break;
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Unsupported Type value: " + baseNotification.getType()));
                break;
        }

        switch (baseNotification.getType()) {
            case 0:
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                break;
            case 1:
                // A type 1 notification must be a BaseCallNotification, or the cast throws
                // ClassCastException; the first callState constant gets maximum priority, any
                // other default.
                if (((BaseCallNotification) baseNotification).callState.ordinal() == 0) {
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                } else {
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                }
                break;
            case 2:
            case 3:
            case 4:
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                break;
            // Every type not listed above, including unsupported ones, falls to high priority.
            default:
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                break;
        }

        // Branches on the sound enum's declaration order, so reordering its constants changes
        // which branch runs. Ordinals 0 and 1 silence vibration with a {0} pattern, 1 also setting
        // the ticker; 2 adds the optional vibration pattern and lights; 3 sets a sound; 4 combines
        // sound and vibration; 5 handles the call beep.
        switch (baseNotification.sound.ordinal()) {
            case 0:
                builder.setVibrate(new long[]{0});
                break;
            case 1:
                builder.setTicker(tickerText).setVibrate(new long[]{0});
                break;
            case 2:
                // The pattern waits 100 ms, vibrates 250, pauses 100 and vibrates 500; it is used
                // only when isStickerNotificationEnabled is true, otherwise {0} gives no
                // vibration.
                builder.setTicker(tickerText).setVibrate(NotificationUtils.isStickerNotificationEnabled() ? new long[]{100, 250, 100, 500} : new long[]{0});
                NotificationUtils.setNotificationLights(builder);
                break;
            case 3:
                Uri soundUri;
                // The conversation sound is used only when isMuteEnabledForCalls returns true;
                // otherwise setSound(null) leaves the notification without a sound.
                if (NotificationUtils.isMuteEnabledForCalls()) {
                    soundUri = NotificationUtils.getConversationUri(baseNotification);
                } else {
                    soundUri = null;
                }
                builder.setTicker(tickerText).setSound(soundUri);
                NotificationUtils.setNotificationLights(builder);
                break;
            case 4:
                Uri conversationUri;
                if (NotificationUtils.isMuteEnabledForCalls()) {
                    conversationUri = NotificationUtils.getConversationUri(baseNotification);
                } else {
                    conversationUri = null;
                }
                builder.setTicker(tickerText).setSound(conversationUri).setVibrate(NotificationUtils.isStickerNotificationEnabled() ? new long[]{100, 250, 100, 500} : new long[]{0});
                NotificationUtils.setNotificationLights(builder);
                break;
            case 5:
                builder.setTicker(tickerText).setVibrate(new long[]{0});
                // The beep is skipped while the ringtone player is already playing or a call has
                // state 2, so it does not sound over the ringtone; in that case no sound is set
                // here.
                if (!(CallActionHelper.ringtonePlayer.isPlaying()) && (!(CallActionHelper.hasCallWithState(2)))) {
                    Uri ringerUri = null;
                    if (NotificationUtils.isMuteEnabledForCalls()) {
                        ringerUri = CallActionHelper.ringtonePlayer.getSoundUri("call-beep.wav");
                    }
                    builder.setSound(ringerUri, 0);
                }
                NotificationUtils.setNotificationLights(builder);
                break;
            default:
                UiLog.warn(TAG, "setNotificationAlertType", "Unknown notification type=" + baseNotification.sound);
                break;
        }
    }

    /**
     * The default allows re-alerting once the 10 second window has passed; an override returning
     * false makes applyAlertSettings keep the previous alert time and alert only once.
     */
    public boolean shouldReplace(@NonNull final BaseNotification baseNotification, @Nullable final BaseNotification baseNotification2) {
        return true;
    }
}
