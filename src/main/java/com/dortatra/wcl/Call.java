/*
 * Holds one call's state as a mutable record: owning account, state and its reasons, peer, media
 * flags and statuses, timestamps and identity. Every field is written through a plain setter and
 * read back through a getter, with no checks or derived values in between. Equality and hashing
 * depend only on m_id, so two objects with the same id count as the same call whatever their other
 * fields hold. Nested enums list the call states, ringing and disconnect reasons, technology and
 * media status. Each enum has a private fromInt that maps an integer code to a constant and
 * returns null for any code it does not list.
 */
package com.dortatra.wcl;

import androidx.annotation.NonNull;

import java.util.Date;

public class Call
{
	protected int			    m_id;					// an internally managed integer identifier for this call object.
	protected int			    m_accId;				// the accId which owns this call.
	protected State				m_state;				// the overall state of this call object.
	/**
	 * Read by getStateDisconnectedReasonOrdinal, which dereferences it, so that getter throws
	 * NullPointerException until a reason has been set.
	 */
	protected DisconnectedStateReason	m_stateDisconnectedReason;
	/**
	 * Same as above: getStateRingingReasonOrdinal throws NullPointerException while this is null.
	 */
	protected RingingStateReason		m_stateRingingReason;
	protected int			    m_lastReasonCode;
	protected int			    m_entryOrigin;
	protected String            m_reasonDescription;
	protected String			m_opaqueTag;
	protected URI 				m_peer;
	protected int               m_duration;
	protected boolean			m_incoming;
	protected boolean			m_hasAudio;
	protected boolean			m_hasVideo;
	protected MediaStatus		m_audioStatus;
	protected MediaStatus		m_videoStatus;
	protected boolean			m_displayed;
	protected boolean			m_missed;
	protected Tech				m_tech;
	/**
	 * Both Date fields are dereferenced by their millisecond getters, which throw
	 * NullPointerException when the matching setter has not been called.
	 */
	protected Date				m_historyTimestamp;
	protected Date				m_timestamp;
	protected String			m_subject;
	protected String			m_networkId;
	protected URI 				m_userIdentity;

	public int	getAccId()
	{
		return m_accId;
	}

	public MediaStatus getAudioStatus()
	{
		return m_audioStatus;
	}

	public boolean	getDisplayed()
	{
		return m_displayed;
	}

	public int	getDuration()
	{
		return m_duration;
	}

	public int	getEntryOrigin()
	{
		return m_entryOrigin;
	}

	public boolean getHasAudio()
	{
		return m_hasAudio;
	}

	public boolean getHasVideo()
	{
		return m_hasVideo;
	}

	public Date getHistoryTimestamp()
	{
		return m_historyTimestamp;
	}

	public long	getHistoryTimestampMilliseconds()
	{
		// Date.getTime gives milliseconds since the epoch, the same value stored in the Date.
		return m_historyTimestamp.getTime();
	}

	public int getId()
	{
		return m_id;
	}

	public boolean getIncoming()
	{
		return m_incoming;
	}

	public int	getLastReasonCode()
	{
		return m_lastReasonCode;
	}

	public boolean getMissed()
	{
		return m_missed;
	}

	public String getNetworkId()
	{
		return m_networkId;
	}

	public String	getOpaqueTag()
	{
		return m_opaqueTag;
	}

	public URI getPeer()
	{
		return m_peer;
	}

	public String	getReasonDescription()
	{
		return m_reasonDescription;
	}

	public State getState()
	{
		return m_state;
	}

	public DisconnectedStateReason	getStateDisconnectedReason()
	{
		return m_stateDisconnectedReason;
	}

	public int	getStateDisconnectedReasonOrdinal()
	{
		// For this enum the ordinal equals the fromInt code, because fromInt's cases follow
		// declaration order; for example REASON_DECLINED yields 1 both ways.
		return m_stateDisconnectedReason.ordinal();
	}

	public RingingStateReason	getStateRingingReason()
	{
		return m_stateRingingReason;
	}

	public int	getStateRingingReasonOrdinal()
	{
		// Ordinal and fromInt code coincide here too, so REASON_MEDIA yields 2.
		return m_stateRingingReason.ordinal();
	}

	public String	getSubject()
	{
		return m_subject;
	}

	public Tech getTech()
	{
		return m_tech;
	}

	public Date getTimestamp()
	{
		return m_timestamp;
	}

	public long	getTimestampMilliseconds()
	{
		return m_timestamp.getTime();
	}

	@NonNull
	public URI getUserIdentity()
	{
		return m_userIdentity;
	}

	public MediaStatus getVideoStatus()
	{
		return m_videoStatus;
	}

	public void setAccId(int accId)
	{
		m_accId = accId;
	}

	public void setAudioStatus(MediaStatus audioStatus)
	{
		m_audioStatus = audioStatus;
	}

	public void setDisplayed(boolean displayed)
	{
		m_displayed = displayed;
	}

	public void setDuration(int duration)
	{
		m_duration = duration;
	}

	public void setEntryOrigin(int entryOrigin)
	{
		m_entryOrigin = entryOrigin;
	}

	public void setHasAudio(boolean hasAudio)
	{
		m_hasAudio = hasAudio;
	}

	public void setHasVideo(boolean hasVideo)
	{
		m_hasVideo = hasVideo;
	}

	public void setHistoryTimestamp(Date historyTimestamp)
	{
		m_historyTimestamp = historyTimestamp;
	}

	public void setId(int id)
	{
		m_id = id;
	}

	public void setIncoming(boolean incoming)
	{
		m_incoming = incoming;
	}

	public void setLastReasonCode(int lastReasonCode)
	{
		m_lastReasonCode = lastReasonCode;
	}

	public void setMissed(boolean missed)
	{
		m_missed = missed;
	}

	public void setNetworkId(String networkId)
	{
		m_networkId = networkId;
	}

	public void setOpaqueTag(String opaqueTag)
	{
		m_opaqueTag = opaqueTag;
	}

	public void setPeer(URI peer)
	{
		m_peer = peer;
	}

	public void setReasonDescription(String reasonDescription)
	{
		m_reasonDescription = reasonDescription;
	}

	public void setState(State state)
	{
		m_state = state;
	}

	public void setStateDisconnectedReason(DisconnectedStateReason stateDisconnectedReason)
	{
		m_stateDisconnectedReason = stateDisconnectedReason;
	}

	public void setStateRingingReason(RingingStateReason stateRingingReason)
	{
		m_stateRingingReason = stateRingingReason;
	}

	public void setSubject(String subject)
	{
		m_subject = subject;
	}

	public void setTech(Tech tech)
	{
		m_tech = tech;
	}

	public void setTimestamp(Date timestamp)
	{
		m_timestamp = timestamp;
	}

	public void setUserIdentity(URI userIdentity)
	{
		m_userIdentity = userIdentity;
	}

	public void setVideoStatus(MediaStatus videoStatus)
	{
		m_videoStatus = videoStatus;
	}
	
	/**
	 * Overload chosen at compile time when the argument's static type is Call; it gives the same
	 * answer as equals(Object) for any Call argument.
	 */
	public boolean equals (Call otherCall){	
		if (this == otherCall)
            return true;
		if (otherCall == null)
            return false;
	    if (m_id != otherCall.m_id)
	        return false;
	    return true;
	}
	
	@Override
	public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof also accepts subclasses of Call, which then compare equal to a Call with the
        // same id.
        if (obj instanceof Call) {
            Call other = (Call)obj;
            if (m_id != other.m_id)
                return false;
            return true;
        }
        return false;
	}

	@Override
	public int hashCode() {
		// Returning the id keeps hashCode consistent with equals: equal ids always give equal
		// hashes, so hash-based collections find a call by id alone.
		return m_id;
	}
	/**
	 * Also the default int value, so a new Call reports this id until setId is called.
	 */
	public static final int INVALID_ID    = 0;

	
	// enums
	public enum RingingStateReason {
		REASON_WAITING_FOR_RINGING,
		REASON_RINGING,
		REASON_MEDIA,
		REASON_MEDIA_DISABLED,
		REASON_WAITING_RINGING,
		REASON_WAITING_MEDIA,
		REASON_WAITING_MEDIA_DISABLED,
		REASON_USER_DISABLED,
		REASON_INVALID;
		
		/**
		 * Codes 0 to 8 map in declaration order; any other code, such as 9 or -1, yields null.
		 */
		private static RingingStateReason fromInt(int x) {
			switch (x) {
			case 0:
				return REASON_WAITING_FOR_RINGING;
			case 1:
				return REASON_RINGING;
			case 2:
				return REASON_MEDIA;
			case 3:
				return REASON_MEDIA_DISABLED;
			case 4:
				return REASON_WAITING_RINGING;
			case 5:
				return REASON_WAITING_MEDIA;
			case 6:
				return REASON_WAITING_MEDIA_DISABLED;
			case 7:
				return REASON_USER_DISABLED;
			case 8:
				return REASON_INVALID;
			}
			return null;
		}
	};
	
	public enum State {
		STATE_PRE_CALLING,
		STATE_NULL,
		STATE_CALLING,
		STATE_RINGING,
		STATE_CONNECTING,
		STATE_CONNECTED,
		STATE_DISCONNECTED,
		STATE_UNKNOWN;

		/**
		 * Codes start at -1, so each code is the ordinal minus one; for example code 4 returns
		 * STATE_CONNECTED, whose ordinal is 5. Codes outside -1 to 6 yield null.
		 */
		private static State fromInt(int x) {
			switch (x) {
			case -1:
				return STATE_PRE_CALLING;
			case 0:
				return STATE_NULL;
			case 1:
				return STATE_CALLING;
			case 2:
				return STATE_RINGING;
			case 3:
				return STATE_CONNECTING;
			case 4:
				return STATE_CONNECTED;
			case 5:
				return STATE_DISCONNECTED;
			case 6:
				return STATE_UNKNOWN;
			}
			return null;
		}
	};

	public enum DisconnectedStateReason {
		REASON_TERMINATED_REMOTELY,
		REASON_DECLINED,
		REASON_TIMEOUT,
		REASON_CANCELED,
		REASON_CONNECTION_LOST,
		REASON_CONNECTION_ERROR,
		REASON_DETACHED,
		REASON_CLEANUP,
		REASON_REDIRECTION,
		REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE,
		REASON_NOT_FOUND,
		REASON_TEMPORARILY_UNAVAILABLE,
		REASON_INTERNAL_ERROR,
		REASON_SERVICE_UNAVAILABLE,
		REASON_INVALID,
		REASON_CANCELED_DECLINED_SOMEWHERE_ELSE,
		REASON_TERMINATED_LOCALLY;

		/**
		 * Codes 0 to 16 map in declaration order, so code and ordinal match; anything else yields
		 * null.
		 */
		private static DisconnectedStateReason fromInt(int x) {
			switch (x) {
			case 0:
				return REASON_TERMINATED_REMOTELY;
			case 1:
				return REASON_DECLINED;
			case 2:
				return REASON_TIMEOUT;
			case 3:
				return REASON_CANCELED;
			case 4:
				return REASON_CONNECTION_LOST;
			case 5:
				return REASON_CONNECTION_ERROR;
			case 6:
				return REASON_DETACHED;
			case 7:
				return REASON_CLEANUP;
			case 8:
				return REASON_REDIRECTION;
			case 9:
				return REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE;
			case 10:
				return REASON_NOT_FOUND;
			case 11:
				return REASON_TEMPORARILY_UNAVAILABLE;
			case 12:
				return REASON_INTERNAL_ERROR;
			case 13:
				return REASON_SERVICE_UNAVAILABLE;
			case 14:
				return REASON_INVALID;
			case 15:
				return REASON_CANCELED_DECLINED_SOMEWHERE_ELSE;
			case 16:
				return REASON_TERMINATED_LOCALLY;
			}
			return null;
		}
	}
	
	public enum Tech {
		TECH_VOIP,
		TECH_CS,
		TECH_UNKNOWN;

		/**
		 * Codes 0 to 2 map in declaration order; other codes yield null.
		 */
		private static Tech fromInt(int x) {
			switch (x) {
			case 0:
				return TECH_VOIP;
			case 1:
				return TECH_CS;
			case 2:
				return TECH_UNKNOWN;
			}
			return null;
		}
	}

	public enum MediaStatus {

		/*
		 * Tech has no audio stream
		 */
		MEDIASTATUS_NONE,

		/*
		 * Have a valid audio connection
		 */
		MEDIASTATUS_ACTIVE,

		/*
		 * Call is on hold from your endpoint
		 */
		MEDIASTATUS_LOCAL_HOLD,

		/*
		 * Call is on hold from remote endpoint
		 */
		MEDIASTATUS_REMOTE_HOLD,

		/*
		 * Error from Network
		 */
		MEDIASTATUS_ERROR;

		/**
		 * Codes 0 to 4 follow declaration order, so code 2 gives MEDIASTATUS_LOCAL_HOLD; other
		 * codes yield null.
		 */
		private static MediaStatus fromInt(int x) {
			switch (x) {
			case 0:
				return MEDIASTATUS_NONE;
			case 1:
				return MEDIASTATUS_ACTIVE;
			case 2:
				return MEDIASTATUS_LOCAL_HOLD;
			case 3:
				return MEDIASTATUS_REMOTE_HOLD;
			case 4:
				return MEDIASTATUS_ERROR;
			}
			return null;
		}
	};
}
