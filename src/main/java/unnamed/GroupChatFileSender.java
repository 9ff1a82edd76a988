/*
 * Sends a processed file to a group chat session and blocks the calling thread until the
 * conversation API reports the resulting transfer, which it then wraps in a SendResult. matches
 * picks the recipients this sender handles, and createOperation builds the FileData and performs
 * the blocking send.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

public final class GroupChatFileSender extends FileTransferUtils2 {

    @Override
    public boolean matches(@NonNull Recipient recipient) {
        int type = recipient.type;
        // Both the numeric type and the ChatSession class must match, because createOperation
        // relies on the ChatSession cast.
        if (type != 3) return false;
        return recipient instanceof ChatSession;
    }

    @Override
    public SendResult createOperation(@NonNull Identifiable resourceData, @NonNull Recipient recipient, @NonNull ProcessedResource processed, @Nullable Identifiable thumbnailData) {
        UiLog.debug(this.filePath, "sendFile", "resourceData= " + resourceData + " recipient=" + recipient + " processedResource=" + processed + " thumbnail=" + thumbnailData);
        FileTransferUtils2.removeFileEntry(processed);
        FileData fileData = FileTransferUtils2.buildFileData(processed, thumbnailData);
        if (!(recipient instanceof ChatSession)) {
            throw new RuntimeException("Recipient not supported");
        }
        ChatSession uriRecipient = (ChatSession)recipient;
        URI uri = uriRecipient.mURI;
        UiLog.debug(this.filePath, "sendFileInternal", "recipient=" + uri + " | " + DebugStrings.fileDataToString(fileData));
        Object lock = new Object();
        ApduResponse fileTransferData = new ApduResponse();
        // sendFile is issued while this thread holds lock, so a callback that synchronizes on the
        // same lock cannot notify before wait() has released it.
        synchronized (lock) {
            COMLibApp.comLibInstance().apis().conversation().sendFile(new ForwardingCallback2(fileTransferData, lock), uri, fileData, FileTransferInfo.Tech.FT_TECH_NONE);
            try {
                lock.wait();
            } catch (InterruptedException e) {
                // An interrupt while waiting ends the send with an unchecked exception, and no
                // result is returned.
                throw new RuntimeException("sendFileInternal. Failed to send file: Synchronization failed");
            }
        }
        // Read only after the wait returns; the cast requires the holder's value to be a
        // FileTransferInfo or null.
        FileTransferInfo fileEntry = (FileTransferInfo)fileTransferData.value;
        UiLog.trace(this.filePath, "sendFileInternal", DebugStrings.fileTransferInfoToString(fileEntry));
        return new SendResult(resourceData, recipient, fileEntry);
    }
}
