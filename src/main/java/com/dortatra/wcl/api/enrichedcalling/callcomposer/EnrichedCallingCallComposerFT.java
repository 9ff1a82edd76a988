/*
 * Call composer record that also carries a file transfer, starting null and read through one
 * getter.
 */
package com.dortatra.wcl.api.enrichedcalling.callcomposer;

import com.dortatra.wcl.FileTransferInfo;

public class EnrichedCallingCallComposerFT extends EnrichedCallingCallComposer {
   private FileTransferInfo mFT;

   public EnrichedCallingCallComposerFT() {
      mFT = null;
   }

   public FileTransferInfo getFileTransfer() {
      return mFT;
   }
}
