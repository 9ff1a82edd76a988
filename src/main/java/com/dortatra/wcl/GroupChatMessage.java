/*
 * Represents a group chat message whose data is held natively. Every getter is a native method
 * with no Java body, so this class keeps no message data in Java fields. Progress for each
 * recipient is reported in two ways. The first is a PartialState summary for each action: send,
 * deliver, display, fail, time out and revoke. The second is a map from each participant URI to a
 * ParticipantState, which is itself a Native subclass.
 */
package com.dortatra.wcl;

import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.Native;

import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class GroupChatMessage extends ChatMessage {
    private GroupChatMessage() {}
    
    /**
     * Only forwards the handle to the ChatMessage constructor; nothing else is set here.
     */
    private GroupChatMessage(final long jniHandle) {
        super(jniHandle);
    }

    @Override
    public native long jniCtor();
    
    @Override
    public native void jniDtor(final long jniHandle);
    
    public native PartialState getDeliverPartialState();
    
    public native PartialState getDisplayPartialState();
    
    public native PartialState getFailPartialState();
    
    public native @NonNull URI getFrom();
    
    public native int getGroupChatId();

    public native @NonNull URI getGroupChatURI();
        
    public native @NonNull Map<URI, ParticipantState> getParticipantsStates();
    
    public native PartialState getRevocationPartialState();
    
    public native PartialState getSendPartialState();
    
    public native @NonNull List<URI> getTaggedParticipants();
    
    public native PartialState getTimedoutPartialState();
    
    public enum PartialState {
        NONE,
        SOME,
        FULL;
        
        /**
         * Maps 0, 1 and 2 to NONE, SOME and FULL in declaration order. Any other value returns
         * null rather than throwing, so a caller must handle null.
         */
        private static PartialState fromInt(final int x) {
            switch(x) {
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
    
    public final static class ParticipantState extends Native {
        
        private ParticipantState(final long jniHandle) {
            super(jniHandle);
        }
        
        @Override
        public native void jniDtor(final long jniHandle);
        
        public native @NonNull State getState();

        public native StateReason getStateReason();

        public native @NonNull Date getTimestamp();

        @Override
        public String toString() {
            // Calls all three native getters each time it runs, so every print reads the values
            // again instead of using a cached copy.
            return "ParticipantState [getState=" + getState()
                    + ", getStateReason=" + getStateReason() + ", getTimestamp="
                    + getTimestamp() + "]";
        }
    }
}
