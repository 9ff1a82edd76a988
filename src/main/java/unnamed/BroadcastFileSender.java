/*
 * Sends one file to the participants of a DirectMessage recipient through the broadcast API and
 * blocks until the send call's callback side is done. matches accepts only category 4 recipients
 * that are DirectMessage instances. createOperation calls removeFileEntry, builds the file data
 * with an optional thumbnail, calls sendFile with or without the recipient URI, and waits on a
 * local lock. It then logs the FileTransferInfo left in the result holder, adds it to history and
 * wraps it in a SendResult.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

import java.util.HashSet;

/**
 * 群发文件
 */
public final class BroadcastFileSender extends FileTransferUtils2 {

    /**
     * Handles only category 4 recipients that are also DirectMessage instances.
     */
    @Override
    public final boolean matches(@NonNull final Recipient recipient) {
        final int recipientCategory = recipient.type;
        if (recipientCategory != 4) {
            return false;
        }
        return recipient instanceof DirectMessage;
    }

    @NonNull
    @Override
    public final SendResult createOperation(@NonNull final Identifiable resourceData,
                                            @NonNull final Recipient recipient,
                                            @NonNull final ProcessedResource processedResource,
                                            @Nullable final Identifiable thumbnailResourceData) {
        UiLog.debug(filePath, "sendFile",
                "resourceData= " + resourceData + " recipient=" + recipient + " processedResource=" + processedResource + " thumbnailResource=" + thumbnailResourceData);

        // Guards the cast below. A recipient that passed matches is always a DirectMessage, so
        // this throws only when matches was skipped.
        if (!(recipient instanceof DirectMessage)) {
            throw new RuntimeException("Recipient not supported");
        }
        final DirectMessage recipientInfo = (DirectMessage) recipient;
        FileTransferUtils2.removeFileEntry(processedResource);
        // Copies the participant collection into a new set, which is then handed to sendFile.
        final HashSet participants = new HashSet<>(recipientInfo.participants);
        final FileData fileData = FileTransferUtils2.buildFileData(processedResource, thumbnailResourceData);
        final URI broadcastUri = recipientInfo.uri;
        UiLog.debug(filePath, "sendFileInternal",
                "broadcastUri=" + broadcastUri + " | recipients=" + participants + " | " + DebugStrings.fileDataToString(fileData));

        // Wait until the send callback delivers the transfer info
        final Object lock = new Object();
        final ApduResponse result = new ApduResponse();
        // Holding the lock from before sendFile until wait releases it keeps a notify on this lock
        // from arriving before the thread waits.
        synchronized (lock) {
            SendFileCallback sendCallback = new SendFileCallback(result, lock);
            // A null URI selects the sendFile overload that takes only the participants and the
            // file data.
            if (broadcastUri != null) {
                COMLibApp.comLibInstance().apis().broadcast().sendFile(sendCallback, broadcastUri, participants, fileData);
            } else {
                COMLibApp.comLibInstance().apis().broadcast().sendFile(sendCallback, participants, fileData);
            }
            try {
                // wait has no timeout, so the thread blocks until the lock is notified.
                lock.wait();
            } catch (InterruptedException e) {
                // An interrupt becomes a RuntimeException, so no SendResult or history entry is
                // produced.
                throw new RuntimeException("sendFileInternal. Failed to send file: Synchronization failed");
            }
        }
        // The cast expects the callback to have stored a FileTransferInfo in result.value.
        final FileTransferInfo fti = (FileTransferInfo) result.value;
        UiLog.info(filePath, "sendFileInternal", DebugStrings.fileTransferInfoToString(fti));
        // The transfer is added to the history cache before the result is built.
        FileTransferUtils2.addToHistory(fti);
        return new SendResult(resourceData, recipient, fti);
    }
}
