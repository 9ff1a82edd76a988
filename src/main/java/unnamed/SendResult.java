/*
 * Holds the three values passed to the constructor, which never change afterwards. toString prints
 * them under the labels mFileSent, mFtInfo and mBaseRecipient, in that order, which differs from
 * the field order.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.FileTransferInfo;

public final class SendResult {
    public final Identifiable fileSent;
    public final Recipient baseRecipient;
    public final FileTransferInfo ftInfo;

    public SendResult(Identifiable mFileSent, Recipient mBaseRecipient, FileTransferInfo mFtInfo) {
        fileSent = mFileSent;
        baseRecipient = mBaseRecipient;
        ftInfo = mFtInfo;
    }


    @NonNull
    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("COMLibSendResult");
        sb.append("{mFileSent=").append(fileSent);
        sb.append(", mFtInfo=").append(ftInfo);
        sb.append(", mBaseRecipient=").append(baseRecipient);

        sb.append('}');
        return sb.toString();
    }

}
