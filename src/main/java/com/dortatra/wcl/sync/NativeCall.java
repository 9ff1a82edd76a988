/*
 * Mutable holder for the fields of one call-log entry, set through setters and read through
 * getters with no checks or derived values. Unset numbers and flags start at zero or false,
 * strings at null, and the native id at INVALID_ID until it is set.
 */
package com.dortatra.wcl.sync;

/** Native call map */
public class NativeCall {
    /**
     * A new instance holds this id until setNativeId is called, so comparing getNativeId against
     * it shows an unset entry.
     */
    public static final int INVALID_ID = 0;

    private boolean mDisplayed;
    private long mDuration;
    private boolean mHasVideo;
    private boolean mIncoming;
    private boolean mMissed;
    private String mNetworkId;
    private String mPeer;
    private int mSlotId;
    private boolean mRejected;
    private long mTimestamp;
    private long mNativeId;


    /** Default constructor */
    public NativeCall() {
        // Both assignments match Java defaults, so a new entry reports slot 0 and an id equal to
        // INVALID_ID.
        this.mSlotId = 0;
        this.mNativeId = INVALID_ID;
    }


    /**
     * Get call duration
     *
     * @return Duration or 0
     */
    public long getDuration() {
        return this.mDuration;
    }

    public long getNativeId() {
        return mNativeId;
    }

    public String getNetworkId() {
        return this.mNetworkId;
    }

    /**
     * Null until setPeer is called.
     */
    public String getPeer() {
        return this.mPeer;
    }

    /**
     * Get slot id for multi-sim identification.
     *
     * @return The slot, 0 by default
     */
    public int getSlotId() {
        return this.mSlotId;
    }

    public long getTimestamp() {
        return this.mTimestamp;
    }


    public boolean hasVideo() {
        return this.mHasVideo;
    }

    public boolean isDisplayed() {
        return this.mDisplayed;
    }

    public boolean isIncoming() {
        return this.mIncoming;
    }

    public boolean isMissed() {
        return this.mMissed;
    }

    public boolean isRejected() {
        return this.mRejected;
    }


    public void setDisplayed(boolean displayed) {
        this.mDisplayed = displayed;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setHasVideo(boolean hasVideo) {
        this.mHasVideo = hasVideo;
    }

    public void setIncoming(boolean incoming) {
        this.mIncoming = incoming;
    }

    public void setMissed(boolean missed) {
        this.mMissed = missed;
    }

    /**
     * Any long, INVALID_ID included, is stored as given.
     */
    public void setNativeId(long nativeId) {
        mNativeId = nativeId;
    }

    public void setNetworkId(String networkId) {
        this.mNetworkId = networkId;
    }

    public void setPeer(String peer) {
        this.mPeer = peer;
    }

    public void setRejected(boolean rejected) {
        this.mRejected = rejected;
    }

    public void setSlotId(int slotId) {
        this.mSlotId = slotId;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }
}
