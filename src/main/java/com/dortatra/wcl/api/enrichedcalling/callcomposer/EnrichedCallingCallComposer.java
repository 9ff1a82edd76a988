/*
 * Extends the common enriched calling record with what is composed before a call: subject,
 * location, an importance flag, a pre-call file id and a map of extra key-value data. A new
 * instance starts idle and not important, with file id 0 and an unknown state reason. Setters
 * cover the composed content, while state and state reason have getters only, and toString lists
 * the composer fields but neither the inherited ones nor the extra data.
 */
package com.dortatra.wcl.api.enrichedcalling.callcomposer;

import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData;

import java.util.HashMap;

public class EnrichedCallingCallComposer extends EnrichedCallingModuleData {
   private String mSubject;
   private GeoURI mLocation;
   private String mComposerId;
   private boolean mImportant;
   private State mState;
   private int mPreCallFileId;
   /**
    * Held by reference: setExtraData stores the given map and getExtraData returns that same map,
    * so a change made through either is seen by both.
    */
   private HashMap<String, String> mExtraData;
   private StateReason mStateReason;

   /**
    * Subject, location, composer id and extra data are not set here and stay null until their
    * setters run.
    */
   public EnrichedCallingCallComposer() {
      mImportant = false;
      mState = State.STATE_IDLE;
      mPreCallFileId = 0;
      mStateReason = StateReason.STATE_REASON_UNKNOWN;
   }

   public String getComposerId() {
      return mComposerId;
   }

   public HashMap<String, String> getExtraData() {
      return mExtraData;
   }

   public GeoURI getLocation() {
      return mLocation;
   }

   public int getPreCallFileId() {
      return mPreCallFileId;
   }

   public State getState() {
      return mState;
   }

   public StateReason getStateReason() {
      return mStateReason;
   }

   public String getSubject() {
      return mSubject;
   }

   public boolean isImportant() {
      return mImportant;
   }

   public void setComposerId(String composerId) {
      this.mComposerId = composerId;
   }

   public void setExtraData(HashMap<String, String> extraData) {
      this.mExtraData = extraData;
   }

   public void setImportant(boolean important) {
      this.mImportant = important;
   }

   public void setLocation(GeoURI location) {
      this.mLocation = location;
   }

   public void setPreCallFileId(int preCallFileId) {
      this.mPreCallFileId = preCallFileId;
   }

   public void setSubject(String subject) {
      this.mSubject = subject;
   }

   @Override
   public String toString() {
      return "EnrichedCallingCallComposer{" +
               "mSubject='" + mSubject + '\'' +
               ", mLocation=" + mLocation +
               ", mComposerId='" + mComposerId + '\'' +
               ", mImportant=" + mImportant +
               ", mState=" + mState +
               ", mPreCallFileId=" + mPreCallFileId +
               ", mStateReason=" + mStateReason +
               '}';
   }

   public enum State {
      STATE_IDLE,
      STATE_PENDING,
      STATE_TRANSFERRING,
      STATE_SENT,
      STATE_RECEIVED,
      STATE_READY,
      STATE_FAILED;

      /**
       * Maps a numeric state code to its constant; codes 0 to 6 follow declaration order, so 4
       * yields STATE_RECEIVED, and any other code yields null.
       */
      private static State fromInt(int state) {
         switch (state) {
            case 0:
               return STATE_IDLE;

            case 6:
               return STATE_FAILED;

            case 3:
               return STATE_SENT;

            case 4:
               return STATE_RECEIVED;

            case 5:
               return STATE_READY;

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
       * Same scheme for reasons: 0 to 3 follow declaration order, for example 2 gives
       * STATE_REASON_SMS_AUTH, and anything outside that range returns null.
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
