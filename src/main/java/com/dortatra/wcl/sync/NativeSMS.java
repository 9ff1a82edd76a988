/*
 * Holds one SMS record as mutable fields whose declarations set the defaults: empty content,
 * unread, outgoing, state STATE_NONE, class UNKNOWN and slot 0. The int constants on the class
 * give the state and message-class codes, and toNativeMessageClass maps the platform's
 * SmsMessage.MessageClass enum onto those class codes. Accessors read and write fields without
 * checks, and toString logs every field except the body, of which it prints only the length.
 */
package com.dortatra.wcl.sync;

import android.telephony.SmsMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NativeSMS {

    /**
     * Zero marks an unset id; UNKNOWN and STATE_NONE reuse it, so a zero state reads as none and a
     * zero message class as unknown.
     */
    public static final int INVALID_ID = 0;

    public static final int UNKNOWN = INVALID_ID;
    public static final int STATE_NONE = INVALID_ID;

    public static final int STATE_TRANSFERRED = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_DELIVERED = 3;
    public static final int STATE_OUTBOX = 4;
    public static final int STATE_QUEUED = 5;
    /**
     * Class codes start at 1 so that 0 stays free for UNKNOWN; each is the platform class number
     * plus one, e.g. CLASS_2 is 3.
     */
    public static final int CLASS_0 = 1;
    public static final int CLASS_1 = 2;
    public static final int CLASS_2 = 3;
    public static final int CLASS_3 = 4;

    private int mSlotId = 0;
    private boolean mRead = false;
    private long mNativeId = 0;
    private String mPeer;
    /**
     * Starts as an empty string; toString calls length() on this field, so it must not be null
     * when toString runs.
     */
    private String mContent = "";
    private String mNetworkId;
    private long mTimestamp;
    private long mNetworkTimestamp = 0;
    /**
     * Time of the last state change; SMSSyncConsumer stores it as the delivery date of an outgoing
     * message that is delivered or failed, when the device has a delivery-date column.
     */
    private long mStateTimestamp;
    private boolean mIncoming = false;
    private int mState = STATE_NONE;
    private String mProtocol;
    private boolean mIsReplace;
    private boolean mIsHeadless;
    private int mMessageClass = UNKNOWN;

    public String getContent() {
        return mContent;
    }

    public int getMessageClass() {
        return mMessageClass;
    }

    public long getNativeId() {
        return mNativeId;
    }

    public String getNetworkId() {
        return mNetworkId;
    }

    public long getNetworkTimestamp() {
        return mNetworkTimestamp;
    }

    public String getPeer() {
        return mPeer;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public int getSlotId() {
        return mSlotId;
    }

    public int getState() {
        return mState;
    }

    public long getStateTimestamp() {
        return mStateTimestamp;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public boolean isHeadless() {
        return mIsHeadless;
    }

    public boolean isIncoming() {
        return mIncoming;
    }

    public boolean isRead() {
        return mRead;
    }

    public boolean isReplace() {
        return mIsReplace;
    }

    public void setContent(String _content) {
        mContent = _content;
    }

    public void setHeadless(boolean _value) {
        mIsHeadless = _value;
    }

    public void setIncoming(boolean _incoming) {
        mIncoming = _incoming;
    }

    public void setMessageClass(int _messageClass) {
        mMessageClass = _messageClass;
    }

    public void setNativeId(long _nativeId) {
        mNativeId = _nativeId;
    }

    public void setNetworkId(String _networkId) {
        mNetworkId = _networkId;
    }

    public void setNetworkTimestamp(long _networkTimestamp) {
        mNetworkTimestamp = _networkTimestamp;
    }

    public void setPeer(String _peer) {
        mPeer = _peer;
    }

    public void setProtocol(String _protocol) {
        mProtocol = _protocol;
    }

    public void setRead(boolean _read) {
        mRead = _read;
    }

    public void setReplace(boolean _value) {
        mIsReplace = _value;
    }

    public void setSlotId(int _slotId) {
        mSlotId = _slotId;
    }

    public void setState(int _state) {
        mState = _state;
    }

    public void setStateTimestamp(long _stateTimestamp) {
        mStateTimestamp = _stateTimestamp;
    }

    public void setTimestamp(long _timestamp) {
        mTimestamp = _timestamp;
    }

    @Override
    public String toString() {
        // The read flag is printed under the label mDisplayed, and only the length of the content
        // appears, not its text.
        return "NativeSMS{" +
                "mSlotId=" + mSlotId +
                ", mNativeId=" + mNativeId +
                ", mState=" + mState +
                ", mPeer='" + mPeer + '\'' +
                ", mNetworkId='" + mNetworkId + '\'' +
                ", mIncoming=" + mIncoming +
                ", mDisplayed=" + mRead +
                ", mTimestamp=" + mTimestamp +
                ", mNetworkTimestamp=" + mNetworkTimestamp +
                ", mStateTimestamp=" + mStateTimestamp +
                ", mProtocol=" + mProtocol +
                ", mIsReplace=" + mIsReplace +
                ", mMessageClass=" + mMessageClass +
                ", contentLength=" + mContent.length() +
                '}';
    }

    /**
     * Both annotations are empty source-only markers with no value list; the valid values are the
     * int constants declared on the class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageClass {
    }

    /**
     * Switches on the platform enum and returns the matching class code, e.g.
     * SmsMessage.MessageClass.CLASS_1 gives 2; any other value, including the enum's UNKNOWN,
     * falls to the default and gives 0. A null argument makes the switch throw
     * NullPointerException.
     */
    public static @MessageClass int toNativeMessageClass(SmsMessage.MessageClass _messageClass) {
        switch (_messageClass) {
            case CLASS_0:
                return NativeSMS.CLASS_0;
            case CLASS_1:
                return NativeSMS.CLASS_1;
            case CLASS_2:
                return NativeSMS.CLASS_2;
            case CLASS_3:
                return NativeSMS.CLASS_3;
            default:
                return NativeSMS.UNKNOWN;
        }
    }
}
