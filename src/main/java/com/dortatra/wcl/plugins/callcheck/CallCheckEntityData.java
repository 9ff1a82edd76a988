/*
 * Holds a call id, an entity URI and a raw state number, and has no setters here. getState turns
 * the stored number into the State enum on every call.
 */
package com.dortatra.wcl.plugins.callcheck;

import com.dortatra.wcl.URI;

public class CallCheckEntityData {

   public static enum State {

      STATE_CONFIRMED;

      /**
       * Only 0 maps to STATE_CONFIRMED; any other value yields null. For example, mState 3 makes
       * getState return null, so callers must handle null.
       */
      private static CallCheckEntityData.State fromInt(int value) {
         CallCheckEntityData.State state;
         switch(value) {
         case 0:
            state = STATE_CONFIRMED;
            break;
         default:
            state = null;
         }

         return state;
      }
   }
   private int mCallId;
   private URI mEntity;
   private int mState;

   public int getCallId() {
      return this.mCallId;
   }

   public URI getEntity() {
      return this.mEntity;
   }

   public CallCheckEntityData.State getState() {
      return CallCheckEntityData.State.fromInt(this.mState);
   }
}
