package com.dortatra.wcl.api.backup;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.FileTransferInfo;

import java.util.ArrayList;

/**
 * Holds the original MSISDN and the four optional callbacks used while restoring chat messages and
 * file transfers; each callback stays null until its setter is called.
 */
public class RestoreProcessData {
   //Member vars
   private String mOriginalMSISDN;
   private FilterChatCallback mFilterChatCb;
   private FinishedChatCallback mFinishedChatCb;
   private FilterFTCallback mFilterFTCb;
   private FinishedFTCallback mFinishedFTCb;

   public RestoreProcessData()
   {
      // Starts as an empty string rather than null, so a getter call before setOriginalMSISDN
      // returns a non-null value.
      mOriginalMSISDN = "";
      mFilterChatCb = null;
      mFinishedChatCb = null;
      mFilterFTCb = null;
      mFinishedFTCb = null;
   }

   //Getters
   public FilterChatCallback getFilterChatCb()
   {
      // May return null when no chat filter has been set; callers must check before calling
      // onFilter.
      return mFilterChatCb;
   }

   public FilterFTCallback getFilterFTCb()
   {
      return mFilterFTCb;
   }

   public FinishedChatCallback getFinishedChatCb()
   {
      return mFinishedChatCb;
   }

   public FinishedFTCallback getFinishedFTCb()
   {
      return mFinishedFTCb;
   }

   public String getOriginalMSISDN()
   {
      return mOriginalMSISDN;
   }

   //Setters
   public void setFilterChatCb(FilterChatCallback iNewCb)
   {
      mFilterChatCb = iNewCb;
   }

   public void setFilterFTCb(FilterFTCallback iNewCb)
   {
      mFilterFTCb = iNewCb;
   }

   public void setFinishedChatCb(FinishedChatCallback iNewCb)
   {
      mFinishedChatCb = iNewCb;
   }

   public void setFinishedFTCb(FinishedFTCallback iNewCb)
   {
      mFinishedFTCb = iNewCb;
   }

   /**
    * Stores the reference as given, including null; no check is made here.
    */
   public void setOriginalMSISDN(String iNewOriginal)
   {
      mOriginalMSISDN = iNewOriginal;
   }

   //Callback interfaces
   public interface FilterChatCallback {
      /**
       * Filter a restored chat message
       * @param iMsg the message being restored
       * @param iPeerUri peer uri
       * @param iChatSessionTags chat session tags
       */
      boolean onFilter(ChatMessage.Builder iMsg, String iPeerUri, ArrayList<String> iChatSessionTags);
   }

   /**
    * Receives the built ChatMessage, not the builder, together with whether that message's restore
    * succeeded.
    */
   public interface FinishedChatCallback {
      /**
       * Called when the restore of a chat message has finished
       * @param iMsg the restored message
       * @param iOutcome whether the restore was successful or not
       */
      void onFinished(ChatMessage iMsg, boolean iOutcome);
   }

   /**
    * Same contract as FilterChatCallback, but for file transfers; the builder passed in is the
    * transfer's restorable state.
    */
   public interface FilterFTCallback {
      /**
       * Filter a restored file transfer
       *
       * @param iFileTransferInfo file transfer info object
       * @param iPeerUri peer uri
       * @param iChatSessionTags chat session tags
       */
      boolean onFilter(FileTransferInfo.Builder iFileTransferInfo, String iPeerUri, ArrayList<String> iChatSessionTags);
   }

   public interface FinishedFTCallback {
      /**
       * Called when the restore of a file transfer has finished
       * @param iFileTransferInfo the restored transfer
       * @param iOutcome whether the restore was successful or not
       */
      void onFinished(FileTransferInfo iFileTransferInfo, boolean iOutcome);
   }


}
