/*
 * Extends the common enriched calling record with post-call data: a reason text, a state, a voice
 * note file id and a state reason. New instances start idle with file id 0 and an unknown state
 * reason; the class declares getters but no setters, and toString reports just these four fields.
 */
package com.dortatra.wcl.api.enrichedcalling.postcall;

import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData;

public class EnrichedCallingPostCall extends EnrichedCallingModuleData {
   private String mReason;
   private State mState;
   private int mVoiceNoteFileId;
   private StateReason mStateReason;

   public EnrichedCallingPostCall() {
      mState = State.STATE_IDLE;
      mVoiceNoteFileId = 0;
      mStateReason = StateReason.STATE_REASON_UNKNOWN;
   }

   public String getReason() {
      return mReason;
   }

   public State getState() {
      return mState;
   }

   public StateReason getStateReason() {
      return mStateReason;
   }

   public int getVoiceNoteFileId() {
      return mVoiceNoteFileId;
   }

   @Override
   public String toString() {
      return "EnrichedCallingPostCall{" +
               "mReason='" + mReason + '\'' +
               ", mState=" + mState +
               ", mVoiceNoteFileId=" + mVoiceNoteFileId +
               ", mStateReason=" + mStateReason +
               '}';
   }

   /**
    * Unlike the call composer state, this list has no ready step, so failure sits at position 5
    * rather than 6.
    */
   public enum State {
      STATE_IDLE,
      STATE_PENDING,
      STATE_TRANSFERRING,
      STATE_SENT,
      STATE_RECEIVED,
      STATE_FAILED;

      /**
       * Codes 0 to 5 follow declaration order, so 5 gives STATE_FAILED; any other code returns
       * null.
       */
      private static State fromInt(int state) {
         switch (state) {
            case 0:
               return STATE_IDLE;

            case 5:
               return STATE_FAILED;

            case 3:
               return STATE_SENT;

            case 4:
               return STATE_RECEIVED;

            case 1:
               return STATE_PENDING;

            case 2:
               return STATE_TRANSFERRING;
         }

         return null;
      }
   }

   public enum StateReason {
      STATE_REASON_UNKNOWN,
      STATE_REASON_SMS_LIMIT,
      STATE_REASON_SMS_AUTH,
      STATE_REASON_SMS_DELIVERY;

      /**
       * Same scheme as the call composer reasons: 0 to 3 map in order, for example 1 gives
       * STATE_REASON_SMS_LIMIT, and anything else gives null.
       */
      private static StateReason fromInt(int stateReason) {
         switch (stateReason) {
            case 0:
               return STATE_REASON_UNKNOWN;

            case 3:
               return STATE_REASON_SMS_DELIVERY;

            case 1:
               return STATE_REASON_SMS_LIMIT;

            case 2:
               return STATE_REASON_SMS_AUTH;
         }

         return null;
      }
   }
}
