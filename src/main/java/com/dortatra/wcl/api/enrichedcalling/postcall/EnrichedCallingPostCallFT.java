/*
 * Post-call record that adds a file transfer field, null at construction and read through
 * getFileTransfer.
 */
package com.dortatra.wcl.api.enrichedcalling.postcall;

import com.dortatra.wcl.FileTransferInfo;

public class EnrichedCallingPostCallFT extends EnrichedCallingPostCall {
   private FileTransferInfo mFT;

   public EnrichedCallingPostCallFT() {
      mFT = null;
   }

   public FileTransferInfo getFileTransfer() {
      return mFT;
   }
}
