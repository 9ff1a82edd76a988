/*
 * Sends a processed file to a chat session through the conversation API and makes the send a
 * blocking call. The matches method accepts only chat-session recipients whose type is 1 or 2.
 * createOperation logs its inputs, removes the file entry, builds the file data, sends it, and
 * then waits on a private lock until FileSentWaitCallback stores the transfer info. That info is
 * added to the history and returned inside a SendResult.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;

/**
 * WCL File sender mechanism
 */
public final class WclFileSender extends FileTransferUtils2 {

    @Override
    public boolean matches(@NonNull final Recipient recipient) {
        // Both checks must pass: a ChatSession of any other type is rejected, and so is a type 1
        // or 2 recipient of another class.
        return (recipient.type == 1
                || recipient.type == 2)
                && (recipient instanceof ChatSession);
    }

    @NonNull
    @Override
    public SendResult createOperation(
            @NonNull final Identifiable resourceData,
            @NonNull final Recipient recipient,
            @NonNull final ProcessedResource processedResource,
            @Nullable final Identifiable thumbnail) {
        UiLog.debug(
                this.filePath,
                "sendFile",
                "resourceData= "
                        + resourceData
                        + " recipient="
                        + recipient
                        + " processedResource="
                        + processedResource
                        + " thumbnail="
                        + thumbnail);
        // Only the class is checked here, not the type values that matches looks at. Any other
        // recipient ends in a runtime exception.
        if (recipient instanceof ChatSession) {
            final FileTransferInfo.Tech tech =
                    FileTransferUtils2.getTech(recipient.tech);
            final FileTransferInfo fileInfo;
            removeFileEntry(processedResource);
            final FileData fileData =
                    buildFileData(processedResource, thumbnail);
            final URI recipientUri = ((ChatSession) recipient).mURI;
            UiLog.debug(
                    this.filePath,
                    "sendFileInternal",
                    "recipient="
                            + recipientUri
                            + "; tech="
                            + tech
                            + "; wcl.fileData="
                            + DebugStrings.fileDataToString(fileData));
            final Object fileSentLock = new Object();
            final ApduResponse result = new ApduResponse();
            final ConversationAPI.FileCallback fileCallback = new FileSentWaitCallback(result, fileSentLock, 1);
            // The lock is held across sendFile, so a callback on another thread blocks on notify
            // until wait releases the lock and cannot notify too early. A callback that runs on
            // this same thread inside sendFile re-enters the lock and sets the value, and the loop
            // then never waits.
            synchronized (fileSentLock) {
                COMLibApp.comLibInstance().apis().conversation().sendFile(fileCallback, recipientUri, fileData, tech);

                // Wait until WCL reports the sent file
                try {
                    // No timeout: a callback that never arrives blocks forever.
                    while (result.value == null) {
                        // Waiting inside the null-check loop also covers wakeups that arrive
                        // before any value is set.
                        fileSentLock.wait();
                    }
                } catch (final InterruptedException e) {
                    // An interrupt during the wait ends the send with an unchecked exception, and
                    // no SendResult is returned.
                    throw new RuntimeException(
                            "sendFileInternal. Failed to send file: Synchronization failed");
                }
            }
            // The loop above only ends once the callback has delivered a non-null info.
            fileInfo = ((FileTransferInfo) result.value);
            UiLog.trace(
                    this.filePath,
                    "sendFileInternal",
                    "File sent. " + DebugStrings.fileTransferInfoToString(fileInfo));
            // The transfer info is added to the history only after the callback has delivered it.
            FileTransferUtils2.addToHistory(fileInfo);
            return new SendResult(resourceData, recipient, fileInfo);
        } else {
            throw new RuntimeException("Recipient not supported");
        }
    }
}
