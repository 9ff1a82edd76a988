package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Map;

/**
 * Defines a ChatbotMessage object, supporting the extended parameter needs of Chatbots.
 */
public class ChatbotMessage  extends Native {
    /**
     * Describes the ChatbotMessage Delivery State
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        /**
         * Delivery states are plain ints in the annotation; 0 means no state. STATE_RECIEVED keeps
         * its spelling as published.
         */
        int STATE_NONE               = 0;
        int STATE_RECIEVED           = 1;
        int STATE_READY              = 2;
        int STATE_DISPLAYED          = 3;
    }

    /**
     * Leaves allocation of the backing object to Native.
     */
    public ChatbotMessage() {
        super();
    }
    /**
     * Wraps an object that already exists at comAddress instead of allocating a new one.
     */
    public ChatbotMessage(final long comAddress) {
        super(comAddress);
    }

    /**
     * Allocates a COMLib.ChatbotMessage object
     * @return The address of the newly allocated COMLib.ChatbotMessage object
     */
    @Override
    public native long jniCtor();

    /**
     * Destroys a COMLib.ChatbotMessage object
     * @param comAddress Address of the COMLib.ChatbotMessage object previously allocated jniCtor()
     */
    @Override
    public native void jniDtor(final long comAddress);

    /**
     * The BEID of the chat
     */
    public native int getId();

    /**
     * The account ID of the chat
     */
    public native int getAccId();

    /**
     * The bot paticipant URI of this chat
     */
    public native URI getBotUri();

    /**
     * The Content of the chat message
     */
    public native HistoryID getContent();

    /**
     * The Content Media of the chat message
     */
    public native Map<String, HistoryID> getContentMedia();

    /**
     * The chat message timestamp
     */
    public native Date getTimestamp();

    /**
     * The chat message state
     */
    public native int getState();

    /**
     * Whether chat message is displayed
     */
    public native boolean getDisplayed();

    /**
     * The history timestamp of the chat message
     */
    public native Date getHistoryTimestamp();

    /**
     * The chat message peer URI
     */
    public native URI getPeer();

    /**
     * The chat message suggestions
     */
    public native String getSuggestions();

    /**
     * The chat message entry Origin
     */
    public native int getEntryOrigin();

    /**
     * The chatbot chat message allowInteractSuggestions flag
     */
    public native boolean getAllowInteractSuggestions();

    /**
     * The chatbot chat message content traffic type
     */
    public native String getTrafficType();
}
