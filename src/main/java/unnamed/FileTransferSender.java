/*
 * Sends one file to a multiple-recipient target and blocks until the transfer library answers.
 * matches accepts recipients of type 5 that are MultipleRecipientTarget instances. createOperation
 * clears the resource's file entry, builds the FileData, calls the broadcast sendFile API and
 * waits on a private lock. It then records the returned FileTransferInfo in history and wraps it
 * in a SendResult.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferInfo;

import java.util.HashSet;

public final class FileTransferSender extends FileTransferUtils2 {

    @Override
    public final boolean matches(@NonNull Recipient recipient) {
        return recipient.type == 5 && recipient instanceof MultipleRecipientTarget;
    }

    @Override
    public final SendResult createOperation(@NonNull Identifiable envelopeBody, @NonNull Recipient envelope,
                                            @NonNull ProcessedResource outbound, @Nullable Identifiable contentMetadata) {
        UiLog.debug(this.tag, "sendFile", "resourceData= "
                + envelopeBody + " recipient=" + envelope + " processedResource=" + outbound + " thumbnailResource=" + contentMetadata);

        if (!(envelope instanceof MultipleRecipientTarget)) {
            throw new RuntimeException("Recipient not supported");
        }

        MultipleRecipientTarget recipient = (MultipleRecipientTarget) envelope;

        FileTransferUtils2.removeFileEntry(outbound);
        // Copying the uris into a HashSet drops duplicate addresses before sending.
        HashSet uris = new HashSet<>(recipient.uris);
        FileData fileData = FileTransferUtils2.buildFileData(outbound, contentMetadata);

        UiLog.debug(this.tag, "sendFileInternal",
                "recipient=" + uris + " | " + DebugStrings.fileDataToString(fileData));

        Object lock = new Object();
        ApduResponse response = new ApduResponse();

        // sendFile is called while the lock is held, so a callback that synchronizes on the same
        // lock cannot notify before wait releases it.
        synchronized (lock) {
            COMLibApp.comLibInstance().apis().broadcast().sendFile(
                    new SendFileCallback(response, lock), uris, fileData);
            try {
                lock.wait();
            } catch (InterruptedException e) {
                throw new RuntimeException("sendFileInternal." +
                        " Failed to send file: Synchronization failed");
            }
        }

        // response.value is read only after waking and must hold a FileTransferInfo, or the cast
        // throws a ClassCastException.
        FileTransferInfo ftInfo = (FileTransferInfo) response.value;
        UiLog.trace(this.tag, "sendFileInternal", "File sent. " +
                DebugStrings.fileTransferInfoToString(ftInfo));

        FileTransferUtils2.addToHistory(ftInfo);
        return new SendResult(envelopeBody, envelope, ftInfo);
    }

}
