/*
 * Describes one file transfer whose data lives on the native side: every getter and setter is a
 * native method, and the class keeps no Java instance fields for them. Builder mirrors most
 * readable fields with native setters, can be seeded from an existing instance, and its native
 * build() returns a FileTransferInfo. The nested enums each have a private fromInt that turns an
 * integer code into a constant; most of them log unknown codes, and all of them return null for
 * such codes. Integer constant groups name state reasons, metadata keys, special-case flags and
 * filter bits that travel as plain ints.
 */
package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.IntLogHelper;

public class FileTransferInfo extends Native {

	/**
	 * Log tag that the State, Tech, TimeoutState and ServiceType lookups pass to IntLogHelper; the
	 * DispositionState lookup passes its own literal instead.
	 */
	private static final String TAG = "COMLib.FileTransferInfo";
	public static final int INVALID_ID = 0;

	// Flags for special cases
	public class SpecialFlags {
		/**
		 * Each flag is a single distinct bit, so several fit in one int such as the value of
		 * getSpecialFlags, e.g. 16 | 64 = 80; these are compile-time constants, so they are read
		 * without an instance of the inner class.
		 */
		public final static int FTINFO_SPECIAL_STFW = 2;
		public final static int FTINFO_SPECIAL_USED_CALL_COMPOSER = 16;
		public final static int FTINFO_SPECIAL_USED_CALL_UNANSWERED = 32;
		public final static int FTINFO_SPECIAL_USED_IN_CALL_SHARING = 64;
		public final static int FTINFO_SPECIAL_USED_ENRICHED_CALLCOMPOSER = 128;
		public final static int FTINFO_SPECIAL_USED_ENRICHED_POST_CALL = 256;
	}

	/**
	 * Collects field values through native setters before build(); the finished FileTransferInfo
	 * has only setFileSize and setTransferredSize, so most fields can be set only here.
	 */
	public static class Builder extends Native {

		public Builder() {
		}

		/**
		 * Copies from infoIn through the native setters, so infoIn must be non-null or the first
		 * call throws NullPointerException. The opaque tag is not copied even though setOpaqueTag
		 * exists, and the account id, file name and partial states have no setter, so this
		 * constructor does not carry them over.
		 */
		public Builder(FileTransferInfo infoIn) {
			this.setBundleId(infoIn.getBundleId());
			this.setBundlePosition(infoIn.getBundlePosition());
			this.setDispositionState(infoIn.getDispositionState());
			this.setDispositionStateTimestamp(infoIn.getDispositionStateTimestamp());
			this.setMetaData(infoIn.getMetaData());
			this.setNetworkId(infoIn.getNetworkId());
			this.setFilePath(infoIn.getFilePath());
			this.setFileSize(infoIn.getFileSize());
			this.setFileType(infoIn.getFileType());
			this.setFilters(infoIn.getFilters());
			this.setFrom(infoIn.getFrom());
			this.setHistoryTimestamp(infoIn.getHistoryTimestamp());
			this.setPeer(infoIn.getPeer());
			this.setServiceType(infoIn.getServiceType());
			this.setState(infoIn.getState());
			this.setStateReason(infoIn.getStateReason());
			this.setTech(infoIn.getTech());
			this.setThumbnailPath(infoIn.getThumbnailPath());
			this.setThumbnailSize(infoIn.getThumbnailSize());
			this.setThumbnailType(infoIn.getThumbnailType());
			this.setTimestamp(infoIn.getTimestamp());
			this.setTimeoutState(infoIn.getTimeoutState());
			// FileTransferInfo reads these two through isIncoming and isDisplayed, while Builder
			// reads them back through getIncoming and getDisplayed.
			this.setIncoming(infoIn.isIncoming());
			this.setDisplayed(infoIn.isDisplayed());
			this.setSpecialFlags(infoIn.getSpecialFlags());
			this.setReasonDescription(infoIn.getReasonDescription());
			this.setEntryOrigin(infoIn.getEntryOrigin());
		}

		/**
		 * Wraps an existing native pointer through Native; being private, it can be called only
		 * from within FileTransferInfo.
		 */
		private Builder(long pointer) {
			super(pointer);
		}

		public native FileTransferInfo build();
		public native int getAccId();
		public native int getBundleId();
		public native int getBundlePosition();
		public native PartialState getDeliverPartialState();
		public native PartialState getDisplayPartialState();
		public native boolean getDisplayed();
		public native DispositionState getDispositionState();
		public native Date getDispositionStateTimestamp();
		public native int getEntryOrigin();
		public native PartialState getFailPartialState();
		public native String getFileName();
		public native FileStorePath getFilePath();
		public native long getFileSize();
		public native MediaType getFileType();
		public native int getFilters();
		public native URI getFrom();
		public native Date getHistoryTimestamp();
		public native boolean getIncoming();
		public native HashMap<Integer, String> getMetaData();
		public native String getNetworkId();
		public native String getOpaqueTag();
		public native URI getPeer();
		public native String getReasonDescription();
		public native PartialState getRevocationPartialState();
		public native PartialState getSendPartialState();
		public native ServiceType getServiceType();
		public native int getSpecialFlags();
		public native State getState();
		public native int getStateReason();
		public native Tech getTech();
		public native FileStorePath getThumbnailPath();
		public native long getThumbnailSize();
		public native MediaType getThumbnailType();
		public native PartialState getTimedoutPartialState();
		public native TimeoutState getTimeoutState();
		public native Date getTimestamp();
		public native void setBundleId(int bundleId);
		public native void setBundlePosition(int position);
		public native void setDisplayed(boolean in);
		public native void setDispositionState(DispositionState dispositionState);
		public native void setDispositionStateTimestamp(Date time);
		public native void setEntryOrigin(int origin);
		public native void setFilePath(FileStorePath filePath);
		public native void setFileSize(long fileSize);
		public native void setFileType(MediaType fileType);
		public native void setFilters(int filters);
		public native void setFrom(URI uri);
		public native void setHistoryTimestamp(Date time);
		public native void setIncoming(boolean in);
		public native void setMetaData(HashMap<Integer, String> metaData);
		public native void setNetworkId(String NetworkId);
		public native void setOpaqueTag(String opaqueTag);
		public native void setPeer(URI peerUrl);
		public native void setReasonDescription(String description);
		public native void setServiceType(ServiceType serviceType);
		public native void setSpecialFlags(int flag);
		public native void setState(State state);
		public native void setStateReason(int reason);
		public native void setTech(Tech tech);
		public native void setThumbnailPath(FileStorePath fileStorePath);
		public native void setThumbnailSize(long thumbnailSize);
		public native void setThumbnailType(MediaType mediaType);
		public native void setTimestamp(Date time);
		public native void setTimeoutState(TimeoutState timeoutState);

		@Override
		public native long jniCtor();

		@Override
		public native void jniDtor(long id);
	}

// JNI Mappings

	public enum DispositionState {
		DISPOSITION_STATE_NONE,
		DISPOSITION_STATE_SENT,
		DISPOSITION_STATE_FAILED,
		DISPOSITION_STATE_DELIVERED,
		DISPOSITION_STATE_DISPLAYED;
		/**
		 * Code n gives the constant with ordinal n for 0 to 4, so 3 gives
		 * DISPOSITION_STATE_DELIVERED. Any other value is logged under the literal tag
		 * "FileTransferInfo" rather than TAG, and null is returned.
		 */
		private static DispositionState fromInt(int value) {
			switch (value) {
			case 0:
				return DISPOSITION_STATE_NONE;
			case 1:
				return DISPOSITION_STATE_SENT;
			case 2:
				return DISPOSITION_STATE_FAILED;
			case 3:
				return DISPOSITION_STATE_DELIVERED;
			case 4:
				return DISPOSITION_STATE_DISPLAYED;
			default:
				IntLogHelper.error(value, "unknown disposition state: ", "FileTransferInfo");
				return null;
			}
		}
	}

	public enum PartialState {
		NONE,
		SOME,
		FULL;
		/**
		 * 0, 1 and 2 map to NONE, SOME and FULL; unlike the other lookups in this class, an
		 * unknown value such as 3 returns null without logging.
		 */
		private static PartialState fromInt(int x) {
			switch (x) {
			case 0:
				return NONE;
			case 1:
				return SOME;
			case 2:
				return FULL;
			default:
				return null;
			}
		}
	}

	/**
	 * Read-only view of one participant's disposition, used as the value type of the map from
	 * getParticipantsStates. Its constructor is private, so code outside FileTransferInfo cannot
	 * create one.
	 */
	public static final class ParticipantState extends Native {
		private ParticipantState(long pointer) {
			super(pointer);
		}

		public native DispositionState getState();
		public native int getStateReason();
		public native Date getTimestamp();

		@Override
		public String toString() {
			return "ParticipantState [getState="+getState()+", getStateReason="+getStateReason()+", getTimestamp="+getTimestamp()+"]";
		}

		/**
		 * Only jniDtor is overridden here, while Builder and FileTransferInfo override jniCtor as
		 * well.
		 */
		@Override
		public native void jniDtor(long id);
	}

	/**
	 * With SOURCE retention the compiler drops this marker, so it is absent from class files and
	 * has no runtime effect.
	 */
	@Retention(value=RetentionPolicy.SOURCE)
	public @interface StateReason {}
	/**
	 * The codes 0x00 through 0x09 are consecutive, and STATE_REASON_SERVER_ERROR stands apart at
	 * 0x03E8, which is decimal 1000.
	 */
	public static final int STATE_REASON_NONE							= 0x00;
	public static final int STATE_REASON_FILETRANSFER_RESUMED			= 0x01;
	public static final int STATE_REASON_DELIVERY_FAILED				= 0x02;
	public static final int STATE_REASON_SERVER_DATA_LIMIT_EXCEEDED	= 0x03;
	public static final int STATE_REASON_SERVER_AUTH_FAILED			= 0x04;
	public static final int STATE_REASON_MAX_FILE_SIZE_REACHED			= 0x05;
	public static final int STATE_REASON_TOO_MANY_PARTICIPANTS			= 0x06;
	public static final int STATE_REASON_NOT_ENOUGH_SPACE_AVAILABLE	= 0x07;
	public static final int STATE_REASON_INTERWORKING					= 0x08;
	public static final int STATE_REASON_NOT_WHITELISTED				= 0x09;
	public static final int STATE_REASON_SERVER_ERROR					= 0x03E8;

	public enum State {
		FT_STATE_IDLE,             					///< no transfer in progress
		FT_STATE_PRE_PROCESSING,   					///< in preprocessing stage.
		FT_STATE_PENDING_ACCEPT,   					///< waiting for server side file transfer to start
		FT_STATE_PENDING_RESUME,   					///< waiting for server side to resume file transfer
		FT_STATE_TRANSFER_QUEUE,   					///< queued for an opening in internal transfer queue
		FT_STATE_CONNECTING,       					///< estable transfer connection
		FT_STATE_TRANSFERRING,     					///< in progress
		FT_STATE_SENDING,		   					///<a parallel state to FT_STATE_TRANSFERRING to know if you are receiving or sending
		FT_STATE_TRANSFERRED,      					///< the transfer was accomplished
		FT_STATE_POST_PROCESSING, 					///< transfer has completed, filestore is processing the results
		FT_STATE_EXPIRED,		   					///< server timed out
		FT_STATE_CANCELLED_LOCALLY,	 			///< transfer was cancelled by local user
		FT_STATE_CANCELLED_REMOTELY, 				///< transfer was cancelled by remote user
		FT_STATE_FAILED;
		/**
		 * For 0 to 13, code n returns the constant with ordinal n, e.g. 7 gives FT_STATE_SENDING
		 * and 13 gives FT_STATE_FAILED. A code of 14 or a negative code is logged under TAG and
		 * yields null. The switch does not use values(), so a new constant also needs its own case
		 * here.
		 */
		private static State fromInt(int value) {
			switch (value) {
			case 0:
				return FT_STATE_IDLE;
			case 1:
				return FT_STATE_PRE_PROCESSING;
			case 2:
				return FT_STATE_PENDING_ACCEPT;
			case 3:
				return FT_STATE_PENDING_RESUME;
			case 4:
				return FT_STATE_TRANSFER_QUEUE;
			case 5:
				return FT_STATE_CONNECTING;
			case 6:
				return FT_STATE_TRANSFERRING;
			case 7:
				return FT_STATE_SENDING;
			case 8:
				return FT_STATE_TRANSFERRED;
			case 9:
				return FT_STATE_POST_PROCESSING;
			case 10:
				return FT_STATE_EXPIRED;
			case 11:
				return FT_STATE_CANCELLED_LOCALLY;
			case 12:
				return FT_STATE_CANCELLED_REMOTELY;
			case 13:
				return FT_STATE_FAILED;
			default:
				IntLogHelper.error(value, "unknown State: ", TAG);
				return null;
			}
		}
	}

	public enum Tech {
		FT_TECH_NONE,
		FT_TECH_MSRP,
		FT_TECH_HTTP,
		FT_TECH_XMS,
		FT_TECH_PLUGIN,
		FT_TECH_FToCHAT,
		FT_TECH_CPM;
		/**
		 * Codes 0 to 6 follow declaration order, so 2 gives FT_TECH_HTTP; anything else is logged
		 * and returns null.
		 */
		private static Tech fromInt(int value) {
			switch (value) {
			case 0:
				return FT_TECH_NONE;
			case 1:
				return FT_TECH_MSRP;
			case 2:
				return FT_TECH_HTTP;
			case 3:
				return FT_TECH_XMS;
			case 4:
				return FT_TECH_PLUGIN;
			case 5:
				return FT_TECH_FToCHAT;
			case 6:
				return FT_TECH_CPM;
			default:
				IntLogHelper.error(value, "unknown Tech: ", TAG);
				return null;
			}
		}
	}

	public enum TimeoutState {
		FT_TIMEOUT_STATE_NONE,
		FT_TIMEOUT_STATE_TIMEOUT,
		FT_TIMEOUT_STATE_IGNORE,
		FT_TIMEOUT_STATE_REVOCATION;
		/**
		 * Codes 0 to 3 follow declaration order, so 3 gives FT_TIMEOUT_STATE_REVOCATION; other
		 * values are logged and return null.
		 */
		private static TimeoutState fromInt(int value) {
			switch (value) {
			case 0:
				return FT_TIMEOUT_STATE_NONE;
			case 1:
				return FT_TIMEOUT_STATE_TIMEOUT;
			case 2:
				return FT_TIMEOUT_STATE_IGNORE;
			case 3:
				return FT_TIMEOUT_STATE_REVOCATION;
			default:
				IntLogHelper.error(value, "unknown timeout state: ", TAG);
				return null;
			}
		}
	}

	public enum ServiceType{

		FT_SERVICETYPE_FILE_TRANSFER,		///< IM file transfer type (default value).
		FT_SERVICETYPE_IMAGE_SHARE,			///< image share
		FT_SERVICETYPE_GEOLOCATION,			///< Geolocation shared
		FT_SERVICETYPE_GENERIC_FILE_TRANSFER,///< generic file transfer service type.
		FT_SERVICETYPE_BROADCAST,	///< filetransfer belonging to a broadcast message
		FT_SERVICETYPE_CHATBOT;				///< filetransfer belonging to a chatbot

		/**
		 * Codes 0 to 5 follow declaration order, so 5 gives FT_SERVICETYPE_CHATBOT; unknown codes
		 * are logged under TAG and give null.
		 */
		private static ServiceType fromInt(int value) {
			switch (value) {
			case 0:
				return FT_SERVICETYPE_FILE_TRANSFER;
			case 1:
				return FT_SERVICETYPE_IMAGE_SHARE;
			case 2:
				return FT_SERVICETYPE_GEOLOCATION;
			case 3:
				return FT_SERVICETYPE_GENERIC_FILE_TRANSFER;
			case 4:
				return FT_SERVICETYPE_BROADCAST;
			case 5:
				return FT_SERVICETYPE_CHATBOT;
			default:
				IntLogHelper.error(value, "unknown ServiceType: ", TAG);
				return null;
			}
		}
	}

	/**
	 * FILTER_NONE is 0 and FILTER_MP4TRANSCODING is the single bit 1, so OR-ing FILTER_NONE into
	 * an int leaves that int unchanged.
	 */
	public class FiltersMask{
		public final static int FILTER_NONE = 0;
		public final static int FILTER_MP4TRANSCODING = 1;
	}

	/**
	 * Also a source-only marker. The constants below are the distinct ints 0 through 9, with
	 * DURATION_MILLIS at 0 and NONE at 4, so NONE is not the zero value.
	 */
	@Retention(value=RetentionPolicy.SOURCE)
	public @interface MetaDataType {}
	public static final int NONE = 4;
	public static final int FILE_NAME = 1;
	public static final int FILE_URL = 2;
	public static final int FILE_VALIDITY = 3;
	public static final int DURATION_MILLIS = 0;
	public static final int THUMB_URL = 5;
	public static final int VVM_TEXT = 6;
	public static final int EXTRA_DATA = 7;
	public static final int HEIGHT = 8;
	public static final int CONTENT_DESCRIPTION = 9;

// JNI Mappings

	public FileTransferInfo() {
	}

	/**
	 * Passes an existing native pointer to Native; the no-argument constructor above relies on
	 * Native's no-argument constructor instead.
	 */
	public FileTransferInfo(long pointer) {
		super(pointer);
	}

	public native int getAccId();
	public native int getBundleId();
	public native int getBundlePosition();
	public native PartialState getDeliverPartialState();
	public native PartialState getDisplayPartialState();
	public native DispositionState getDispositionState();
	public native Date getDispositionStateTimestamp();
	public native int getEntryOrigin();
	public native PartialState getFailPartialState();
	public native String getFileName();
	public native FileStorePath getFilePath();
	public native long getFileSize();
	public native MediaType getFileType();
	public native int getFilters();
	public native URI getFrom();
	public native String getHandlerData();
	public native Date getHistoryTimestamp();
	public native int getId();
	public native HashMap<Integer, String> getMetaData();
	public native String getNetworkId();
	public native String getOpaqueTag();

	public native Map<URI, ParticipantState> getParticipantsStates();
	public native URI getPeer();
	/**
	 * Read together with getProgressTotalSteps: finished 1 of total 2 gives 0.5, and a total of 0
	 * has to be checked before dividing.
	 */
	public native long getProgressFinishedSteps();
	public native long getProgressTotalSteps();
	public native String getReasonDescription();
	public native PartialState getRevocationPartialState();
	public native PartialState getSendPartialState();
	public native ServiceType getServiceType();

	/**
	 * Flags describing special cases
	 * @return SpecialFlags
	 */
	public native int getSpecialFlags();
	public native State getState();
	public native int getStateReason();
	public native Tech getTech();
	public native FileStorePath getThumbnailPath();
	public native long getThumbnailSize();
	public native MediaType getThumbnailType();
	public native PartialState getTimedoutPartialState();
	public native TimeoutState getTimeoutState();
	public native Date getTimestamp();
	/**
	 * Read together with getFileSize: 512 transferred of a size of 2048 is one quarter; both
	 * values can be changed through the setters below.
	 */
	public native long getTransferredSize();
	public native boolean isDisplayed();
	public native boolean isIncoming();

	@Override
	public native long jniCtor();
	@Override
	public native void jniDtor(long id);
	/**
	 * The only setters on FileTransferInfo itself; every other field is read-only through this
	 * class.
	 */
	public native void setFileSize(long totalSize);
	public native void setTransferredSize(long transferredSize);

	
}
