/*
 * Holds one MMS record as plain mutable fields: the attachment's file path, media type and size,
 * the sender and recipients, ids, timestamps, SIM slot, direction, read flag, a state taken from
 * the nested State constants and a reason text. Each field is set and read through matching
 * accessors with no checks or conversion, and the copy constructor builds a second instance from
 * an existing one. toString prints every field for logging.
 */
package com.dortatra.wcl.sync;

import com.dortatra.wcl.MediaType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NativeMMS {

	/**
	 * Value held in mNativeId until a real id is set; the default constructor starts every record
	 * with it.
	 */
	public static final int INVALID_ID = 0;
	
	private long mSize;
	private String mFilePath;
	private MediaType mFileType;
	private String mMessageId;
	private String mNetworkId;
	private boolean mIncoming;
	private boolean mRead;
	private ArrayList<String> mRecipients;
	private long mTimestamp;
	private long mNetworkTimestamp;
	private int mSlotId;
	private String mFrom;
	private long mNativeId;
	/**
	 * Holds one of the State constants; the default constructor starts it at State.NONE.
	 */
	private int mState;
	private String mReasonDescription;
	
	public NativeMMS() {
		mSize = 0;
		mNativeId = INVALID_ID;
		mNetworkTimestamp = 0;
		mSlotId = 0;
		mState = State.NONE;
	}
	
	/**
	 * Takes each field from _mms. The recipients list is assigned by reference, so both instances
	 * share one list and a change made through either is seen by the other. Passing null throws
	 * NullPointerException on the first field read.
	 */
	public NativeMMS(NativeMMS _mms) {
		mSlotId = 0;
		mNativeId = INVALID_ID;
		mState = State.NONE;
		mNetworkTimestamp = 0;
		mNativeId = _mms.mNativeId;
		mState = _mms.mState;
		mRecipients = _mms.mRecipients;
		mFilePath = _mms.mFilePath;
		mFileType = _mms.mFileType;
		mNetworkId = _mms.mNetworkId;
		mIncoming = _mms.mIncoming;
		mRead = _mms.mRead;
		mTimestamp = _mms.mTimestamp;
		mNetworkTimestamp = _mms.mNetworkTimestamp;
		mSlotId = _mms.mSlotId;
		mMessageId = _mms.mMessageId;
		mFrom = _mms.mFrom;
		mSize = _mms.mSize;
		mReasonDescription = _mms.mReasonDescription;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public MediaType getFileType() {
		return mFileType;
	}

	public String getFrom() {
		return mFrom;
	}

	public String getMessageId() {
		return mMessageId;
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

    public String getReasonDescription() {
        return mReasonDescription;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this record's
     * recipients; after the default constructor it stays null until setRecipients is called.
     */
    public List<String> getRecipients() {
		return mRecipients;
	}

	public int getSlotId() {
		return mSlotId;
	}

	public int getState() {
		return mState;
	}

    public long getTimestamp() {
		return mTimestamp;
	}

	public boolean isIncoming() {
		return mIncoming;
	}

	public boolean isRead() {
		return mRead;
	}

    public void setFilePath(String _filePath) {
		mFilePath = _filePath;
	}
	
	/**
	 * Only writer of mSize; there is no getter, and the value is read only by toString.
	 */
	public void setFileSize(long _fileSize) {
	    mSize = _fileSize;
	}

	public void setFileType(MediaType _mediaType) {
		mFileType = _mediaType;
	}
	
	public void setFrom(String _from) {
		mFrom = _from;
	}

	public void setIncoming(boolean _incoming) {
		mIncoming = _incoming;
	}

	public void setMessageId(String _messageId) {
		mMessageId = _messageId;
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

	public void setRead(boolean _read) {
		mRead = _read;
	}

    public void setReasonDescription(String _reasonDescription) {
        mReasonDescription = _reasonDescription;
    }

	public void setRecipients(ArrayList<String> _recipients) {
		mRecipients = _recipients;
	}

	public void setSlotId(int _slotId) {
		mSlotId = _slotId;
	}

	public void setState(int _state) {
		mState = _state;
	}

	public void setTimestamp(long _timestamp) {
		mTimestamp = _timestamp;
	}

	@Override
	public String toString() {
		return "NativeMMS{" +
				"mSlotId=" + mSlotId +
				", mFrom='" + mFrom + '\'' +
				", mState=" + mState +
				", mNativeId=" + mNativeId +
				", mTimestamp=" + mTimestamp +
				", mNetworkTimestamp=" + mNetworkTimestamp +
				", mFilePath='" + mFilePath + '\'' +
				", mFileType='" + mFileType + '\'' +
				", mMessageId='" + mMessageId + '\'' +
				", mNetworkId='" + mNetworkId + '\'' +
				", mIncoming=" + mIncoming +
				", mRead=" + mRead +
				", mRecipients=" + mRecipients +
				", mSize=" + mSize +
                ", mReasonDescription=" + mReasonDescription + '}';
	}

	/**
	 * Source-retention annotation whose int constants are the values kept in mState; the
	 * annotation is dropped at compile time, and only the constants are used by code.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface State {
		int NONE = 0;
		int TRANSFERRING = 1;
		int TRANSFERRED = 2;
		int EXPIRED = 3;
		int FAILED = 4;
		int DELIVERED = 5;
		int DISPLAYED = 6;
		int PENDING_ACCEPT = 7;
	};
	
}
