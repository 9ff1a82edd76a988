package unnamed;

import com.dortatra.wcl.FileTransferInfo;

/**
 * Told how the upload of a call composer file goes: started once the file is on its way to the
 * callee, or failed.
 */
public interface CallComposerUploadCallback {
    void onUploadStarted(FileTransferInfo fileTransferInfo);

    void onUploadFailed(FileTransferInfo fileTransferInfo);
}
