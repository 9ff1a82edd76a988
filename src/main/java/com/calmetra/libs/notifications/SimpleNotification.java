/*
 * Holds the content and display options of one notification. It is identified by a final (type,
 * id) pair, which drives equals and hashCode, while compareTo orders notifications by timestamp,
 * newest first. An ISelfUpdate listener is bound by attach and unbound by detach. While a listener
 * is bound, notifyNotificationChanged, requestUpdate, requestRefresh and dismissNotification pass
 * this instance to it; with no listener they do nothing. Subclasses can hook in through onResume,
 * onPause, updateWithOldNotification and getJsonForRestore.
 */
package com.calmetra.libs.notifications;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Data representation of a simple notification.
 *
 * Subclass to attach custom behaviour to the notification.
 */
public class SimpleNotification implements Comparable<SimpleNotification> {

    public static final int BIG_PICTURE_SIZE_WIDTH = 300;

    public static final float BIG_PICTURE_RATIO = 1.79f;

    public static final int BIG_PICTURE_BOTTOM_PADDING = 70;

    private final int type;

    private final int id;
    private String text;
    private String ticker;
    private int number;
    private boolean ongoing;
    private boolean autoCancel;
    private boolean showSmallIcon;
    @IdRes
    private int smallIconID;
    private boolean attachOnService;
    private boolean isRestored;
    private int attachOnForegroundServiceType = 0;

    private int displayDelay;
    private int timeOut;
    private CharSequence title;
    private CharSequence bigText;
    private Bitmap bigPictureStyle;
    private SpannableStringBuilder history;
    private Bitmap bigIcon;
    private boolean alertOnUpdates = false;
    private int progress;
    private long timeStamp;

    /**
     * True only between attach and detach.
     */
    private boolean resumed;
    private ISelfUpdate selfUpdateListener;

    /**
     * @param type the type of the notification
     * @param id the id of the notification
     */
    public SimpleNotification(int type, int id) {

        this.type = type;
        this.id = id;
        this.number = 0;
        // Progress starts at Values.INVALID_VALUE (-1), so an unset progress reads differently
        // from 0.
        this.progress = Values.INVALID_VALUE;
        this.timeOut = 0;
        // showSmallIcon defaults to true, while the other boolean flags start false.
        this.showSmallIcon = true;
        // Holds the creation time in epoch milliseconds, which gives the default sort position.
        this.timeStamp = System.currentTimeMillis();
    }

    public void requestRefresh() {

        notifyNotificationChanged();
    }

    /**
     * The listener and the resumed flag are cleared before onPause runs, so an update requested
     * from an onPause override is not delivered.
     */
    public final void detach() {

        resumed = false;

        selfUpdateListener = null;

        onPause();
    }

    /**
     * onResume runs before the listener is stored, so updates requested from an onResume override
     * are dropped. resumed becomes true last.
     */
    public final void attach(ISelfUpdate selfUpdateListener) {

        onResume();

        this.selfUpdateListener = selfUpdateListener;

        resumed = true;
    }

    /**
     * Does nothing unless a listener is attached; the listener handles the dismissal.
     */
    public final void dismissNotification() {

        if (selfUpdateListener != null) {

            selfUpdateListener.onSelfDismiss(this);
        }
    }

    /**
     * Is called on resume when {@link #attach(ISelfUpdate)} is called.
     */
    public void onResume() {

    }

    /**
     * Is called on pause from {@link #detach()}.
     */
    public void onPause() {

    }

    /**
     * Receives the old instance of this notification.
     *
     * @param oldNotification the old notification
     */
    public void updateWithOldNotification(@Nullable SimpleNotification oldNotification) {

    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (!(o instanceof SimpleNotification)) {
            return false;
        }

        final SimpleNotification foo = (SimpleNotification) o;

        // Two instances are equal when their type and id match; content fields are ignored. A new
        // instance with the same pair is therefore equal to the one it replaces.
        return !(type != foo.type || id != foo.id);

    }

    public void setTitleString(String title) {

        setTitle(title);
    }

    public int getAttachOnForegroundServiceType() {

        return attachOnForegroundServiceType;
    }

    public Bitmap getBigIcon() {

        return bigIcon;
    }

    public Bitmap getBigPictureStyle() {

        return bigPictureStyle;
    }

    public CharSequence getBigText() {

        return bigText;
    }

    /**
     * Builds "title: text" with only the title part in bold. For example, title "Bot" and text
     * "Hi" give "Bot: Hi" with "Bot" bold, text alone gives "Hi" with no span, and title alone
     * gives "Bot" in bold.
     */
    public CharSequence getClusteredString() {

        StringBuilder text = new StringBuilder(0);

        if (!TextUtils.isEmpty(getTitle())) {

            text.append(getTitle());
        }

        if (!TextUtils.isEmpty(getText())) {

            if (!TextUtils.isEmpty(text)) {

                text.append(": ");
            }

            text.append(getText());
        }

        // toString drops any spans the title or text carried, so only the bold span added below
        // remains.
        SpannableString titleSpannable = new SpannableString(text.toString());

        if (!TextUtils.isEmpty(getTitle())) {

            titleSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                    0,
                    getTitle().length(),
                    0);
        }

        return TextUtils.concat(titleSpannable);
    }

    public int getDisplayDelay() {

        return displayDelay;
    }

    public SpannableStringBuilder getHistory() {

        return history;
    }

    public int getId() {

        return id;
    }

    public int getNumber() {

        return number;
    }

    public int getProgress() {

        return progress;
    }

    @IdRes
    public int getSmallIconID() {

        return smallIconID;
    }

    public String getText() {

        return text;
    }

    public String getTicker() {

        return ticker;
    }

    public int getTimeOut() {

        return timeOut;
    }

    public final long getTimeStamp() {

        return timeStamp;
    }

    public CharSequence getTitle() {

        return title;
    }

    public int getType() {

        return type;
    }

    @Override
    public int hashCode() {

        // Agrees with equals: type 2 and id 5 give 2 * 31 + 5 = 67. Int overflow wraps, which
        // still keeps the result consistent.
        return type * 31 + id;
    }

    public boolean isAttachOnService() {

        return attachOnService;
    }

    public boolean isAutoCancel() {

        return autoCancel;
    }

    public boolean isOngoing() {

        return ongoing;
    }

    public boolean isRestoredNotification() {

        return isRestored;
    }

    public boolean isResumed() {

        return resumed;
    }

    /**
     * Override this method if this notification requires to save additional data to be restored if necessary.
     *
     * @return the JSON representation of this notification used for restoring this instance later.
     */
    @Nullable
    public JSONObject getJsonForRestore() {

        return null;
    }

    /**
     * requestRefresh and requestUpdate only forward here, so with no listener all three calls are
     * dropped silently.
     */
    public final void notifyNotificationChanged() {

        if (selfUpdateListener != null) {

            selfUpdateListener.onSelfUpdate(this);
        }
    }

    /**
     * Used not to set the object as changed, but just to let the controller know that is should update this notification.
     * <p>
     * This method should not be invoked before attaching an {@link ISelfUpdate} listener, as it will have no impact when called in that situation.
     */
    public void requestUpdate() {

        notifyNotificationChanged();
    }

    public void setAlertOnUpdates(boolean alertOnUpdates) {

        this.alertOnUpdates = alertOnUpdates;
    }

    /**
     * Sets the foreground service type mask used when this notification is attached on a service.
     *
     * @param attachOnForegroundServiceType the mask of foreground service types
     */
    public void setAttachOnForegroundServiceType(int attachOnForegroundServiceType) {

        this.attachOnForegroundServiceType = attachOnForegroundServiceType;
    }

    /**
     * If true, this notification is attached on a service.
     *
     * @param attachOnService the value
     */
    public void setAttachOnService(boolean attachOnService) {

        this.attachOnService = attachOnService;
    }

    public void setAutoCancel(boolean autoCancel) {

        this.autoCancel = autoCancel;
    }

    public void setBigIcon(Bitmap bigIcon) {

        this.bigIcon = bigIcon;
    }

    public void setBigPictureStyle(Bitmap bigPictureStyle) {

        this.bigPictureStyle = bigPictureStyle;
    }

    public void setBigText(CharSequence bigText) {

        this.bigText = bigText;
    }

    public void setDisplayDelay(int displayDelay) {

        this.displayDelay = displayDelay;
    }

    public void setHistory(SpannableStringBuilder history) {

        this.history = history;
    }

    public void setIsRestored(boolean isRestored) {

        this.isRestored = isRestored;
    }

    public void setNumber(int number) {

        this.number = number;
    }

    public void setOngoing(boolean ongoing) {

        this.ongoing = ongoing;
    }

    public void setProgress(int progress) {

        this.progress = progress;
    }

    public void setShowSmallIcon(boolean showSmallIcon) {

        this.showSmallIcon = showSmallIcon;
    }

    public void setSmallIconID(@IdRes int smallIconID) {

        this.smallIconID = smallIconID;
    }

    public void setText(String text) {

        this.text = text;
    }

    public void setTicker(String ticker) {

        this.ticker = ticker;
    }

    public void setTimeOut(int millisToTimeOut) {

        timeOut = millisToTimeOut;
    }

    /**
     * Changing this affects the ordering given by {@link #compareTo(SimpleNotification)}.
     */
    public final void setTimeStamp(long timeStamp) {

        this.timeStamp = timeStamp;
    }

    public void setTitle(CharSequence title) {

        this.title = title;
    }

    public boolean shouldAlertOnUpdates() {

        return alertOnUpdates;
    }

    public boolean shouldShowSmallIcon() {

        return showSmallIcon;
    }

    @Override
    public String toString() {

        return "SimpleNotification{" +
                "mType=" +
                type +
                ", mID=" +
                id +
                ", mBigPicureStyle=" +
                bigPictureStyle +
                ", title='" +
                title +
                '\'' +
                ", text='" +
                text +
                '\'' +
                ", mTicker='" +
                ticker +
                '\'' +
                ", number=" +
                number +
                ", progress=" +
                progress +
                ", timeStamp=" +
                timeStamp +
                ", showSmallIcon=" +
                showSmallIcon +
                ", displayDelay=" +
                displayDelay +
                ", timeOut=" +
                timeOut +
                '}';
    }


    @Override
    public final int compareTo(@NonNull SimpleNotification another) {

        // The arguments are swapped so a larger timestamp sorts first. For stamps 200 and 100, the
        // 200 one gets Long.compare(100, 200) = -1. Two notifications with different (type, id)
        // but the same stamp compare as 0, though equals is false for them.
        return Long.compare(another.timeStamp, timeStamp);
    }
}
