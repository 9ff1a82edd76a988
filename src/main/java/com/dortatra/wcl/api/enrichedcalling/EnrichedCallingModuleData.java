/*
 * Holds the fields common to the enriched calling records: peer, account, id, two timestamps, and
 * displayed and incoming flags. The call composer, post call and shared module classes extend it,
 * so identity through equals and hashCode rests on the id alone, and records with equal ids
 * compare equal whatever their other fields hold.
 */
package com.dortatra.wcl.api.enrichedcalling;

import com.dortatra.wcl.URI;

import java.util.Date;

public class EnrichedCallingModuleData {
   /**
    * Id a record keeps until another is assigned; since equality uses the id alone, records still
    * at this value all compare equal to each other.
    */
   public static final int INVALID_ID = 0;

   private URI mPeer;
   private Date mTimestamp;
   private int mId;
   private int mAccId;
   private Date mHistoryTimestamp;
   private boolean mDisplayed;
   private boolean mIncoming;
   private int mEntryOrigin;

   public EnrichedCallingModuleData() {
      mId = INVALID_ID;
      mAccId = 0; // default account
      // Both timestamps default to the moment of construction, as two separate Date objects.
      mTimestamp = new Date();
      mIncoming = false;
      mDisplayed = true;
      mHistoryTimestamp = new Date();
   }

   public int getAccId() {
      return mAccId;
   }   

   public int getEntryOrigin() {
      return mEntryOrigin;
   }

   public Date getHistoryTimestamp() {
      return mHistoryTimestamp;
   }   

   public int getId() {
      return mId;
   }

   public URI getPeer() {
      return mPeer;
   }

   public Date getTimestamp() {
      return mTimestamp;
   }

   public boolean isDisplayed() {
      return mDisplayed;
   }

   public boolean isIncoming() {
      return mIncoming;
   }

   public void setPeer(URI peer) {
      this.mPeer = peer;
   }

   @Override
   public String toString() {
      return "EnrichedCallingModuleData{" +
               "mPeer=" + mPeer +
               ", mTimestamp=" + mTimestamp +
               ", mId=" + mId +
               ", mAccId=" + mAccId +
               ", mHistoryTimestamp=" + mHistoryTimestamp +
               ", mDisplayed=" + mDisplayed +
               ", mIncoming=" + mIncoming +
               ", mEntryOrigin=" + mEntryOrigin +
               '}';
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }

      if (obj == null) {
         return false;
      }

      // Hands off to the typed overload so the id comparison lives in one place; any subclass
      // passes this instanceof test, so a post call and a call composer with the same id count as
      // equal.
      return obj instanceof EnrichedCallingModuleData ? equals((EnrichedCallingModuleData) obj) : false;
   }

   public boolean equals(EnrichedCallingModuleData obj) {
      if (this == obj) {
         return true;
      }

      if (obj == null) {
         return false;
      }

      return mId == obj.mId;
   }

   @Override
   public int hashCode() {
      return mId;
   }
}
