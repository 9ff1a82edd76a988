package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

/**
 * ChatMessage abstraction
 */
public class ChatMessage extends Native
{
	/**
	 * The timeout state of this chat message
	 */
	public enum TimeoutState {
		/**
		 * The chat message is not timed out
		 */
		TIMEOUT_STATE_NONE,
		/**
		 * The chat message is timed out
		 */
		TIMEOUT_STATE_TIMEOUT,
		/**
		 * User ignore the chat message
		 */
		TIMEOUT_STATE_IGNORE,
		/**
		 * The chat message has been retracted
		 */
		TIMEOUT_STATE_REVOCATION;
		
		private static TimeoutState fromInt( final int value)
		{
			// Maps the numeric timeout state to its constant; each case value equals the
			// constant's declaration position, so reordering the constants or the cases breaks the
			// mapping.
			switch( value) {
				case 0:
					return TIMEOUT_STATE_NONE;
				case 1:
					return TIMEOUT_STATE_TIMEOUT;
				case 2:
					return TIMEOUT_STATE_IGNORE;
				case 3:
					return TIMEOUT_STATE_REVOCATION;
			}
			// Any value outside 0 to 3 yields null rather than an exception, so callers must allow
			// for a null state.
			return null;
		}
	}
	
	/**
	 * The state of the chat message
	 */
	public enum State {
		/**
		 * No state
		 */
		STATE_NONE,
		/**
		 * Alias of CHAT_FLAG_PENDING
		 */
		STATE_PENDING,
		/**
		 * Alias of CHAT_FLAG_SENDING
		 */
		STATE_SENDING,
		/**
		 * Alias of CHAT_FLAG_SENT
		 */
		STATE_SENT,
		/**
		 * Alias of CHAT_FLAG_RECEIVED
		 */
		STATE_RECEIVED,
		/**
		 * Alias of CHAT_FLAG_FAILED
		 */
		STATE_FAILED,
		/**
		 * Alias of CHAT_FLAG_DELIVERED
		 */
		STATE_DELIVERED,
		/**
		 * Alias of CHAT_FLAG_DISPLAYED
		 */
		STATE_DISPLAYED;
		
		/**
		 * Maps the numeric message state to its constant; 0 to 7 follow declaration order, so a
		 * new state must be appended and given its own case.
		 */
		private static State fromInt( final int value)
		{
			switch( value) {
				case 0:
					return STATE_NONE;
				case 1:
					return STATE_PENDING;
				case 2:
					return STATE_SENDING;
				case 3:
					return STATE_SENT;
				case 4:
					return STATE_RECEIVED;
				case 5:
					return STATE_FAILED;
				case 6:
					return STATE_DELIVERED;
				case 7:
					return STATE_DISPLAYED;
			}
			// Values outside 0 to 7 return null without logging.
			return null;
		}
	}
	
	/**
	 * THe state reason of the chat message
	 */
	public enum StateReason {
		/**
		 * The no reason is  defined
		 */
		CHAT_STATE_REASON_UNKNOWN,
		/**
		 * There is issue with the SMS limitation
		 */
		CHAT_STATE_REASON_SMS_LIMIT,
		/**
		 * There is issue with the SMS authorization
		 */
		CHAT_STATE_REASON_SMS_AUTH,
		/**
		 * There is issue with the SMS delivery
		 */
		CHAT_STATE_REASON_SMS_DELIVERY,
		/**
		 * The DeferredDate is invalid
		 */
		CHAT_STATE_REASON_INVALID_DEFERRED_DATE,
		/**
		 * Deferring the chat message failed
		 */
		CHAT_STATE_REASON_DEFER_FAILED,
		/**
		 * Deferring the chat message succeeded
		 */
		CHAT_STATE_REASON_DEFER_SUCCESS,
		/**
		 * The chat message has too many participants
		 */
		CHAT_STATE_REASON_TOO_MANY_PARTICIPANTS,
		/**
		 * The Interworking is happend at chat messages
		 */
		CHAT_STATE_REASON_INTERWORKING;
		
		/**
		 * Maps the numeric state reason to its constant; 0 to 8 follow declaration order, with 0
		 * meaning no reason is known.
		 */
		private static StateReason fromInt( final int value)
		{
			switch( value) {
				case 0:
					return CHAT_STATE_REASON_UNKNOWN;
				case 1:
					return CHAT_STATE_REASON_SMS_LIMIT;
				case 2:
					return CHAT_STATE_REASON_SMS_AUTH;
				case 3:
					return CHAT_STATE_REASON_SMS_DELIVERY;
				case 4:
					return CHAT_STATE_REASON_INVALID_DEFERRED_DATE;
				case 5:
					return CHAT_STATE_REASON_DEFER_FAILED;
				case 6:
					return CHAT_STATE_REASON_DEFER_SUCCESS;
				case 7:
					return CHAT_STATE_REASON_TOO_MANY_PARTICIPANTS;
				case 8:
					return CHAT_STATE_REASON_INTERWORKING;
			}
			// Values outside 0 to 8 return null, which is distinct from CHAT_STATE_REASON_UNKNOWN.
			return null;
		}
	}
	
	/**
	 * The SpecialFlags members
	 */
	public class SpecialFlags
	{
		/**
		 * STFW Flag
		 */
		public static final int CHATMSG_SPECIAL_STFW				 	= 0x01;
		/**
		 * Flash message flag
		 */
		public static final int CHATMSG_SPECIAL_FLASH_MESSAGE		 	= 0x04;
		/**
		 * Tech forced flag
		 */
		public static final int CHATMSG_SPECIAL_TECH_FORCED			 	= 0x08;
		/**
		 * Hidden History flag
		 */
		public static final int CHATMSG_SPECIAL_HIDDEN_HISTORY		 	= 0x20;
	}
	
	/**
	 * The non-defined service type of chat message
	 */
	public final static int SERVICE_TYPE_CHAT                  = 0;
	/**
	 * The group chat type of chat message
	 */
    public final static int SERVICE_TYPE_GROUPCHAT             = 1;
    /**
     * The Geo Location type of chat message
     */
    public final static int SERVICE_TYPE_GEOLOCATION           = 2;
    /**
     * The Http File transfer type of chat message
     */
    public final static int SERVICE_TYPE_HTTPFILETRANSFER      = 3;
    /**
     * The other content type of chat message
     */
    public final static int SERVICE_TYPE_OTHER                 = 4;
    /**
     * The group Geo Location type of chat message
     */
    public final static int SERVICE_TYPE_GROUPGEOLOCATION      = 5;
    /**
     * The group http File transfer type of chat message
     */
    public final static int SERVICE_TYPE_GROUPHTTPFILETRANSFER = 6;
    /**
     * The group other content type of chat message
     */
    public final static int SERVICE_TYPE_GROUPOTHER            = 7;
    /**
     * The Generic Message content of chat message
     */
    public final static int SERVICE_TYPE_GENERIC_MESSAGE       = 8;
    /**
     * The Group Generic message content of chat message
     */
    public final static int SERVICE_TYPE_GROUP_GENERIC_MESSAGE = 9;
    /**
     * The FlashMessage content of the chat message
     */
    public final static int SERVICE_TYPE_FLASHMESSAGE          = 11;
    /**
     * The CallComposer content of the chat message
     */
    public final static int SERVICE_TYPE_CALLCOMPOSER          = 12;
    /**
     * The InCallSharing ring
     */
    public final static int SERVICE_TYPE_INCALLSHARING         = 13;
    /**
     * The call is unanswered message content
     */
    public final static int SERVICE_TYPE_CALLUNANSWERED        = 14;
    /**
     * EnrichedCallingCallComposer content
     */
    public final static int SERVICE_TYPE_ENRICHEDCALLING_CALLCOMPOSER = 16;
    /**
     * EnrichedCallingPostCall content
     */
    public final static int SERVICE_TYPE_ENRICHEDCALLING_POSTCALL = 17;
    /**
     * Broadcast Message
     */
    public final static int SERVICE_TYPE_BROADCAST = 18;
    /**
     * If the ChatMessage was received over MMS
     */
    public final static int SERVICE_TYPE_MMSFILETRANSFER = 19;
    /**
     * If this ChatMessage was received from a Chatbot conversation
     */
    public final static int SERVICE_TYPE_CHATBOT         = 20;
    
    /**
     * Retention for the Service types definitions
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceType {}
	
	/**
	 * No Technology
	 */
	public final static int TECH_NONE = 0;
	/**
	 * MSRP Technology
	 */
	public final static int TECH_MSRP = 1;
	/**
	 * XMS Technology
	 */
	public final static int TECH_XMS  = 2;
	/**
	 * XMSoIP Technology
	 */
	public final static int TECH_XMSoIP  = 4;
	/**
	 * CPM standalone Technology
	 */
	public final static int TECH_CPM_STANDALONE = 5;
	/**
	 * SMS plugin Technology
	 */
	public final static int TECH_SMSPLUGIN      = 7;
	/**
	 * MMS Technology
	 */
	public final static int TECH_MMS            = 8;
	
	/**
	 * Retention for the Technology types definitions
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Tech {}
	/**
	 * Duration field of ContentParts
	 */
	public final static int DURATION_MILLIS = 0;
	/**
	 * filename field of ContentParts
	 */
    public final static int FILE_NAME       = 1;
    /**
     * fileurl field of ContentParts
     */
    public final static int FILE_URL        = 2;
    /**
     * filevalidity field of ContentParts
     */
    public final static int FILE_VALIDITY   = 3;
    /**
     * None of the field of ContentParts
     */
    public final static int NONE            = 4;
    /**
     * thumbUrl field of ContentParts
     */
    public final static int THUMB_URL       = 5;
    /**
     * VVmText field of ContentParts
     */
    public final static int VVM_TEXT        = 6;
    
	/**
	 * Creates a ChatMessage with empty COM value
	 */
	public ChatMessage()
	{
		// Leaves allocation of the backing object to Native, which may call jniCtor.
		super();
	}
	
	/**
	 * Creates a ChatMessage with the provide COM value
	 */
	public ChatMessage( final long comAddress)
	{
		// Wraps an object that already exists at comAddress instead of allocating a new one.
		super( comAddress);
	}
	
	/**
	 * Allocates a COMLib.ChatMessage object and construct it
	 * @return the address of the newly allocated COMLib.ChatMessage object
	 */
	@Override
	public native long jniCtor();
	
	/**
	 * Destroys a COMLib.ChatMessage object
	 */
	@Override
	public native void jniDtor( final long comAddress);
	 
	/**
	 * The Builder class is used to create new ChatMessage
	 */
	static public class Builder extends Native
	{
		/**
		 * Creates a Builder with empty COM value
		 */
		public Builder()
		{
			// Leaves allocation of the backing builder object to Native.
			super();
		}
		
		/**
		 * Creates a ChatMessage Builder with the provide COM value
		 */
		private Builder( final long comAddress)
		{
			// Private, so only code inside ChatMessage can wrap an existing builder address.
			super( comAddress);
		}
		
		/**
		 * Copies every field of an existing message so it can be changed and rebuilt. The message
		 * id is not copied, because the builder has no setter for it.
		 */
		public Builder( final ChatMessage from)
		{
			// Each setter is native and so needs the backing builder object. This relies on the
			// implicit super() call having already set it up, since no explicit super call is made
			// here.
			setAccId( from.getAccId());
			setContent( from.getContent());
			// The message getter is spelled getContenttype, with a lowercase t, unlike the
			// builder's getContentType.
			setContentType( from.getContenttype());
			setDisplayed( from.getDisplayed());
			setHistoryTimestamp( from.getHistoryTimestamp());
			setIncoming( from.getIncoming());
			setNetworkId( from.getNetworkId());
			setPeer( from.getPeer());
			setServiceType( from.getServiceType());
			setSpecialFlags( from.getSpecialFlags());
			setState( from.getState());
			setStateReason( from.getStateReason());
			setStateTimestamp( from.getStateTimestamp());
			setTech( from.getTech());
			setTimeoutState( from.getTimeoutState());
			setTimestamp( from.getTimestamp());
			// The opaque tag and entry origin are copied last, but the setters are independent, so
			// the order does not matter.
			setOpaqueTag( from.getOpaqueTag());
			setEntryOrigin( from.getEntryOrigin());
		}
		
		/**
		 * Allocates a COMLib.ChatMessage.Builder object and construct it
		 * @return the address of the newly allocated COMLib.ChatMessage.Builder object
		 */
		@Override
		public native long jniCtor();
		
		/**
		 * Destroys a COMLib.ChatMessage.Builder object
		 */
		@Override
		public native void jniDtor( final long comAddress);
		
		/**
		 * Build a new ChatMessage with the proper field in it
		 * 
		 * @return The newly created ChatMessage object
		 */
		public native ChatMessage build();
		
		/**
		 * Set the AccountID of the ChatMessage
		 */
		public native void setAccId( final int accId);
		
		/**
		 * Get the AccountID of the ChatMessage account
		 * @return The last set value of ChatMessage AccountID
		 */
		public native int getAccId();
		
		/**
		 * Set the content of the ChatMessage
		 * @param content The string format of content of the ChatMessage
		 */
		public native void setContent( final String content);
		
		/**
		 * Get the content of the ChatMessage
		 * @return The string format of last set ChatMessage content
		 */
		public native String getContent();
		
		/**
		 * Set the ContentType of the ChatMessage
		 * @param contentType The MediaType of the ChatMessage object
		 */
	    public native void setContentType( final MediaType contentType);
	    
	    /**
	     * Get the ContentType of the ChatMessage
	     * @return The last set value of MediaType of the ChatMessage object
	     */
	    public native MediaType getContentType();
	    
	    /**
	     * Set the Displayed status of the ChatMessage
	     * @param displayed The last boolean set value of the ChatMessage Display status
	     */
	    public native void setDisplayed( final boolean displayed);
	    
	    /**
	     * Get the Displayed status of the ChatMessage
	     * @return The latest state of the ChatMessage object
	     */
	    public native boolean getDisplayed();
	    
	    /**
	     * Set the ServiceType of the ChatMessage
	     * @param serviceType The type of the ChatMessage object
	     */
	    public native void setServiceType( final int serviceType);

	    /**
	     * Get the ServiceType of the ChatMessage
	     * @return The latest type of the ChatMessage object
	     */
	    public native int getServiceType();
	    
	    /**
	     * Set the HistoryTimestamp of the ChatMessage
	     * @param historyTimestamp The history Date and Time of the ChatMessage
	     */
	    public native void setHistoryTimestamp( final Date historyTimestamp);
	    
	    /**
	     * Get the HistoryTimestamp of ChatMessage
	     * @return The history Date of the ChatMessage
	     */
	    public native Date getHistoryTimestamp();
	    
	    /**
	     * Set The Incoming state of the ChatMessage
	     * @param incoming TRUE for incoming ChatMessage and false for outgoing ChatMessage
	     */
	    public native void setIncoming( final boolean incoming);
	    
	    /**
	     * Get the incoming state of the ChatMessage 
	     * @return TRUE For incoming ChatMessage and FALSE for outgoing ChatMessage
	     */
	    public native boolean getIncoming();
	    
	    /**
	     * Set the NetworkId of the ChatMessage
	     * @param networkId The string value of the NetworkId
	     */
	    public native void setNetworkId( final String networkId);
	    
	    /**
	     * Get the NetworkId of the ChatMessage 
	     * @return The String value of the ChatMessage NetworkId
	     */
	    public native String getNetworkId();
	    
	    /**
	     * Set the Peer of the ChatMessage 
	     * @param peer Sets the Peer of the ChatMessage
	     */
	    public native void setPeer( final URI peer);
	    
	    /**
	     * Get the Peer of the ChatMessage 
	     * @return the last Set Peer URI of the ChatMessage
	     */
	    public native URI getPeer();
	    
	    /**
	     * Specifies the protocol to which the message belongs.
	     * @param tech The technology that will be used to send the ChatMessage
	     */
	    public native void setTech( final int tech);
	    
	    /**
	     * Returns the protocol to which the message belongs
	     * @return Currently configured ChatMessage Technology
	     */
	    public native int getTech();
	    
	    /**
	     * Set the TimeoutState of the ChatMessage
	     * @param timeoutState  TimeoutState if the ChatMessage is timeouted
	     */
	    public native void setTimeoutState( final TimeoutState timeoutState);
	    
	    /**
	     * Get the TimeoutState of the ChatMessage
	     * @return the TimeoutState of the ChatMessage if it is timeouted
	     */
	    public native TimeoutState getTimeoutState();
	    
	    /**
	     * Set the Timestamp(Incomming or Outgoing) of the ChatMessage
	     * @param timestamp The MessageTime(incomming or outgoing) of the ChatMessage
	     */
	    public native void setTimestamp( final Date timestamp);
	    
	    /**
	     * Returns the last set Timestamp of the ChatMessage
	     * @return The TimeStamp (Incomming or Outgoing) of the ChatMessage
	     */
	    public native Date getTimestamp();
	    
	    /**
	     * Set the State of the ChatMessage
	     * @param state The ChatMessage State
	     */
	    public native void setState( final State state);
	    
	    /**
	     * Returns the last set State of the ChatMessage
	     * @return The State of the ChatMessage object
	     */
	    public native State getState();
	    
	    /**
	     * Set the StateTimestamp of the ChatMessage
	     * @param stateTimestamp The StateTimestamp of the ChatMessage
	     */
	    public native void setStateTimestamp( final Date stateTimestamp);
	    
	    /**
	     * Returns the StateTimestamp of the ChatMessage
	     * @return the Date format of ChatMessage StateTimestamp
	     */
	    public native Date getStateTimestamp();
	    
	    /**
	     * Set the StateReason of the ChatMessage
	     * @param stateReason The StateReason of the ChatMessage
	     */
	    public native void setStateReason( final StateReason stateReason);
	    
	    /**
	     * Returns the StateReason of the ChatMessage
	     * @return The StateReason of the ChatMessage
	     */
	    public native StateReason getStateReason();
	    
	    /**
	     * Set the SpecialFlags of the ChatMessage
	     * @param specialFlags Set the specialFlags of the ChatMessage
	     */
	    public native void setSpecialFlags( final int specialFlags);
	    
	    /**
	     * Returns the SpecialFlags of the ChatMessage
	     * @return The SpecialFlags of the ChatMessage
	     */
	    public native int getSpecialFlags();
	    
	    /**
	     * Set the OpaqueTag of the ChatMessage
	     * @param opqueTag OpaqueTag of the ChatMessage in string format
	     */
	    public native void setOpaqueTag( final String opqueTag);
	    
	    /**
	     * Returns the OpaqueTag of the ChatMessage
	     * @return The OpaqueTag of the ChatMessage
	     */
	    public native String getOpaqueTag();
	    
	    /**
	     * Set the EntryOrigin of the ChatMessage
	     * @param entryOrigin The Origin of the ChatMessage entry
	     */
	    public native void setEntryOrigin( final int entryOrigin);
	    
	    /**
	     * Returns the EntryOrigin of the ChatMessage
	     * @return The Origin of the ChatMessage entry
	     */
	    public native int getEntryOrigin();
	}
	
    /**
     * The BEID of the chat
     */
	public native int getId();
	
	/**
	 * The account ID of the chat
	 */
	public native int getAccId();
	
	/**
	 * Whether this chat message is incoming
	 */
	public native boolean getIncoming();
	
	/**
	 * The content of the chat message
	 */
	public native String getContent(); 
	 
	/**
	 * The content type of the chat message
	 */
	public native MediaType getContenttype(); 
	
	/**
	 * The timeout state of the chat message
	 */
	public native TimeoutState getTimeoutState();
	
	/**
	 * Whether chat message is displayed
	 */
	public native boolean getDisplayed();
	
	/**
	 * The history timestamp of the chat message
	 */
	public native Date getHistoryTimestamp();
	
	/**
	 * The service type of the chat message
	 */
	@ServiceType
	public native int getServiceType();
	
	/**
	 * The chat message timestamp
	 */
	public native Date getTimestamp();
	
	/**
	 * The chat message state
	 */
	public native State getState();
	
	/**
	 * The time of the last state change of the chat message
	 */
	public native Date getStateTimestamp();
	
	/**
	 * The chat message stateReason
	 */
	public native StateReason getStateReason();
	
	/**
	 * The chat message special flags
	 */
	public native int getSpecialFlags();
	
	/**
	 * The message technology 
	 */
	@Tech
	public native int getTech();
	
	/**
	 * The chat message opaque tag
	 */
	public native String getOpaqueTag();
	
	/**
	 * The chat message peer URI
	 */
	public native URI getPeer();
	
	/**
	 * The chat message entry Origin 
	 */
	public native int getEntryOrigin();
	
	/**
	 * The chat message network ID
	 */
	public native String getNetworkId();
}
