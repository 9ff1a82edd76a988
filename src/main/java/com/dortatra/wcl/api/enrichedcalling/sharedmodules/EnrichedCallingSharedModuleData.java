/*
 * Abstract base for the shared map and shared sketch records, adding a version, a session state, a
 * list of actions and a final snapshot path to the common enriched calling fields. The service
 * type is final and set in the constructor, so each instance is fixed to map or sketch from the
 * start. State starts idle, while version, actions and snapshot path keep the Java defaults of 0,
 * null and null, and toString leaves out the snapshot path and the inherited fields.
 */
package com.dortatra.wcl.api.enrichedcalling.sharedmodules;

import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;

public abstract class EnrichedCallingSharedModuleData extends EnrichedCallingModuleData {
   /**
    * Equals the default value of mVersion, so a record whose version has not been assigned reads
    * as invalid.
    */
   public static final int INVALID_VERSION = 0;

   private int mVersion;
   private State mState;
   private final ServiceType mServiceType;
   private List<EnrichedCallingSharedModuleAction> mActions;
   private FileStorePath mFinalSnapshotPath;

   public EnrichedCallingSharedModuleData(ServiceType serviceType) {
      mState = State.STATE_IDLE;
      this.mServiceType = serviceType;
   }

   public List<EnrichedCallingSharedModuleAction> getActions() {
      return mActions;
   }

   public FileStorePath getFinalSnapshotPath() {
      return mFinalSnapshotPath;
   }

   public ServiceType getServiceType() {
      return mServiceType;
   }

   public State getState() {
      return mState;
   }

   public int getVersion() {
      return mVersion;
   }

   @Override
   public String toString() {
      return "EnrichedCallingSharedModuleData{" +
               "mVersion=" + mVersion +
               ", mState=" + mState +
               ", mServiceType=" + mServiceType +
               ", mActions=" + mActions +
               '}';
   }

   public enum ServiceType {
      SERVICE_TYPE_SHAREDMAP,
      SERVICE_TYPE_SHAREDSKETCH;

      /**
       * Maps 0 to SERVICE_TYPE_SHAREDMAP and 1 to SERVICE_TYPE_SHAREDSKETCH; any other value, for
       * example 2 or -1, returns null.
       */
      public static ServiceType fromInt(int type) {
         if (type != 0) {
            return type != 1 ? null : SERVICE_TYPE_SHAREDSKETCH;
         }

         return SERVICE_TYPE_SHAREDMAP;
      }
   }

   public enum State {
      STATE_IDLE,
      STATE_CONNECTING,
      STATE_PENDING_ACCEPT,
      STATE_CONNECTED,
      STATE_ACTIVE,
      STATE_CLOSING,
      STATE_CLOSED,
      STATE_CANCELLED,
      STATE_FAILED;

      /**
       * Codes 0 to 8 map in declaration order, for example 7 gives STATE_CANCELLED; anything else
       * returns null.
       */
      public static State fromInt(int state) {
         switch (state) {
            case 0:
               return STATE_IDLE;

            case 1:
               return STATE_CONNECTING;

            case 2:
               return STATE_PENDING_ACCEPT;

            case 3:
               return STATE_CONNECTED;

            case 4:
               return STATE_ACTIVE;

            case 5:
               return STATE_CLOSING;

            case 6:
               return STATE_CLOSED;

            case 7:
               return STATE_CANCELLED;

            case 8:
               return STATE_FAILED;
         }

         return null;
      }
   }
}
