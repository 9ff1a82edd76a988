package com.dortatra.wcl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Set;

import unnamed.IntLogHelper;

/**
 * ConferenceCallInfo abstraction
 */
public class ConferenceCallInfo {

	/**
	 * State of the Conference session
	 */
	public enum ConferenceCallState {
		
		CC_STATE_NONE,
		CC_STATE_INVITING,
		CC_STATE_INVITED, 
		CC_STATE_CONNECTING, 
		CC_STATE_CONNECTED, 
		CC_STATE_DISCONNECTED, 
		CC_STATE_CLOSED;
		
		/**
		 * Maps the numeric conference state to its constant; 0 to 6 follow declaration order.
		 */
		private static ConferenceCallState fromInt( final int value)
		{
			switch( value)
			{
			case 0:
				return CC_STATE_NONE;
			case 1:
				return CC_STATE_INVITING;
			case 2:
				return CC_STATE_INVITED;
			case 3:
				return CC_STATE_CONNECTING;
			case 4:
				return CC_STATE_CONNECTED;
			case 5:
				return CC_STATE_DISCONNECTED;
			case 6:
				return CC_STATE_CLOSED;
			default: 
			{
				// Unknown values are logged before null is returned, so an out-of-range state is
				// visible in logs.
				IntLogHelper.error( value, "unknown ConferenceCallState: ", "COMLib.ConferenceCallInfo");
			}
			};
			return null;
		}
	}
	
	/**
	 * Technology of the Conference session
	 */
	public enum ConferenceCallTech {
		
		CC_TECH_NONE,
    	CC_TECH_CONFERENCE;
		
		/**
		 * 0 is no technology and 1 is conference; anything else is logged and yields null.
		 */
		private static ConferenceCallTech fromInt( final int value)
		{
			switch( value)
			{
			case 0:
				return CC_TECH_NONE;
			case 1:
				return CC_TECH_CONFERENCE;
			 default: 
			{
				IntLogHelper.error( value, "unknown ConferenceCallTech: ", "COMLib.ConferenceCallInfo");
			}
			};
			return null;
		}
	}
	
	/**
	 * Media state of the Conference session
	 */
	public enum ConferenceCallMediaState {
		
		CC_MEDIA_STATE_INACTIVE,
    	CC_MEDIA_STATE_ACTIVE, 
    	CC_MEDIA_STATE_LOCAL_HOLD,
    	CC_MEDIA_STATE_REMOTE_HOLD;
		
		/**
		 * Media states 0 to 3 follow declaration order; 0 is inactive, not none.
		 */
		private static ConferenceCallMediaState fromInt( final int value)
		{
			switch( value)
			{
			case 0:
				return CC_MEDIA_STATE_INACTIVE;
			case 1:
				return CC_MEDIA_STATE_ACTIVE;
			case 2:
				return CC_MEDIA_STATE_LOCAL_HOLD;
			case 3:
				return CC_MEDIA_STATE_REMOTE_HOLD;
			 default: 
			{
				IntLogHelper.error( value, "unknown ConferenceCallMediaState: ", "COMLib.ConferenceCallInfo");
			}
			};
			return null;
		}
	}
	
	/**
	 * The call disconnected state reason
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface DisconnectedStateReason {
		/**
		 * The disconnect reason is kept as a raw int in m_disconnectedReason, so values outside
		 * this list are not rejected.
		 */
		int NONE                          = 0;
		int TERMINATED_LOCALLY			  = 1;
		int TERMINATED_REMOTELY			  = 2;
		int DECLINED                      = 3;
		int ERROR                 		  = 4;
		int CANCELLED				 	  = 5;
		int PICKED_UP_SOMEWHERE_ELSE	  = 6;
		int DETACHED				 	  = 7;
		int TIMEDOUT 				 	  = 8;
	}

	/**
	 * Value that identifies the call for the COM Controller.
	 */
	protected int m_id;
	
	/**
	 * Identifier of the account used to make the call
	 */
	protected int m_accId;
	
	/**
	 * Flag that indicates if the call is incoming
	 */
	protected boolean m_incoming;
	
	/**
	 * Application specific data.
	 */
	protected String m_otherData;
	
	/**
	 * Conference call technology type
	 */
	protected ConferenceCallTech m_tech;

	/**
	 * Call duration
	 */
	protected int m_duration;
	
	/**
	 * The call uri
	 */
	protected URI m_uri;
	
	/**
	 * The call history timestamp
	 */
	protected Date m_historyTimestamp;
	
	/**
	 * The call timestamp
	 */
	protected Date m_timestamp;
	
	/**
	 * Opaque tag of the call
	 */
	protected String m_opaqueTag;
	
	/**
	 * Current state of the call
	 */
	protected ConferenceCallState m_state;
	
	/**
	 * Subject
	 */
	protected String m_subject;
	
	/**
	 * Audio state
	 */
	protected ConferenceCallMediaState m_audioState;

	/**
	 * Video state
	 */
	protected ConferenceCallMediaState m_videoState;
	
	/**
	 * Disconnected state
	 */
	protected int m_disconnectedReason;
	
	/**
	 * Participants are held by reference: the set passed to setParticipants is the one
	 * getParticipants returns, so changes by either side are shared.
	 */
	protected Set<ConferenceCallParticipant> m_participants;
	
	/**
	 * All fields start unset: objects are null and ints are 0, so getters return null until the
	 * setters are called.
	 */
	public ConferenceCallInfo() {
	}
	
	/**
	 * @return the accId
	 */
	public int getAccId() {
		return m_accId;
	}

	/**
	 * @return the audioState
	 */
	public ConferenceCallMediaState getAudioState() {
		return m_audioState;
	}

	/**
	 * @return the duration
	 */
	public int getDuration() {
		return m_duration;
	}

	/**
	 * @return the historyTimestamp
	 */
	public Date getHistoryTimestamp() {
		return m_historyTimestamp;
	}
	
	/**
	 * @return the historyTimestamp in millisecons
	 */
	public long getHistoryTimestampMilliseconds() {
		// Throws NullPointerException if the history timestamp has not been set.
		return m_historyTimestamp.getTime();
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * @return the incoming
	 */
	public boolean getIncoming() {
		return m_incoming;
	}

	/**
	 * @return the opaqueTag
	 */
	public String getOpaqueTag() { return m_opaqueTag; }

	/**
	 * @return the otherData
	 */
	public String getOtherData() { return m_otherData; }

	/**
	 * @return the participants
	 */
	public Set<ConferenceCallParticipant> getParticipants() {
		// Returns the stored set itself, which may be null if it was never set.
		return m_participants;
	}
	
	/**
	 * @return the state
	 */
	public ConferenceCallState getState() { return m_state; }

	/**
	 * @return the disconnected state reason
	 */
	@DisconnectedStateReason
	public int getStateDisconnectedReason() { return m_disconnectedReason; }

	/**
	 * @return the subject
	 */
	public  String getSubject() {
		return m_subject;
	}

	/**
	 * @return the m_tech
	 */
	public ConferenceCallTech getTech() {
		return m_tech;
	}
	
	/**
	 * @return the timestamp
	 */
	public Date getTimestamp() {
		return m_timestamp;
	}
	
	/**
	 * @return the URI
	 */
	public URI getUri() { return m_uri; }
	
	/**
	 * @return the videoState
	 */
	public ConferenceCallMediaState getVideoState() {
		return m_videoState;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.m_id = id;
	}
	
	/**
	 * @param accId the accId to set
	 */
	public void setAccId(int accId) {
		this.m_accId = accId;
	}
	
	/**
	 * @param incoming the m_incoming to set
	 */
	public void setIncoming(boolean incoming) {
		this.m_incoming = incoming;
	}
	
	/**
	 * @param otherData the otherData to set
	 */
	public void setOtherData(String otherData) {
		this.m_otherData = otherData;
	}
	
	/**
	 * @param tech the m_tech to set
	 */
	public void setTech(ConferenceCallTech tech) {
		this.m_tech = tech;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(int duration) {
		this.m_duration = duration;
	}
	
	/**
	 * @param uri the uri to set
	 */
	public void setUri(URI uri) {
		this.m_uri = uri;
	}
	
	/**
	 * @param historyTimestamp the historyTimestamp to set
	 */
	public void setHistoryTimestamp(Date historyTimestamp) {
		this.m_historyTimestamp = historyTimestamp;
	}
	
	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(Date timestamp) {
		this.m_timestamp = timestamp;
	}
	
	/**
	 * @param opaqueTag the opaqueTag to set
	 */
	public void setOpaqueTag(String opaqueTag) {
		this.m_opaqueTag = opaqueTag;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(ConferenceCallState state) {
		this.m_state = state;
	}
	
	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.m_subject = subject;
	}
	
	/**
	 * @param subject the subject to set from byte buffer
	 */
	public void setSubject(byte subject[]) {
		// Decodes the bytes with the platform default charset, so non-ASCII subjects depend on
		// that charset. A null array throws NullPointerException.
		this.m_subject = new String(subject);
	}
	
	/**
	 * @param state the audioState to set
	 */
	public void setAudioState(ConferenceCallMediaState state) {
		this.m_audioState = state;
	}

	/**
	 * @param state the videoState to set
	 */
	public void setVideoState(ConferenceCallMediaState state) {
		this.m_videoState = state;
	}
	
	/**
	 * @param participants the participants to set
	 */
	public void setParticipants(Set<ConferenceCallParticipant> participants) {
		// Stores the caller's set without copying it.
		this.m_participants = participants;
	}
}
