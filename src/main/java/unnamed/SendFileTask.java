/*
 * Prepares and starts sending one file. It builds a media type from a base one and adds a charset
 * parameter for text files when object6 is 4. It then wraps the file path in a single resource and
 * hands the finished start state to FileTransferManager, with a history listener for the entry.
 */
package unnamed;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

public final class SendFileTask implements Runnable {
    public final FileTransferInfo object;
    public final FileStorePath object2;
    public final FtStartOperationState.Builder object3;
    public final HistoryEntry object4;
    public final ChatActionsController object5;
    public final int object6;
    public final MediaType baseMediaType;

    public SendFileTask(ChatActionsController chatActionsController, MediaType mediaType, FileTransferInfo fileTransferInfo, int i, FileStorePath fileStorePath, FtStartOperationState.Builder builder, HistoryEntry historyEntry) {
        this.object5 = chatActionsController;
        this.baseMediaType = mediaType;
        this.object = fileTransferInfo;
        this.object6 = i;
        this.object2 = fileStorePath;
        this.object3 = builder;
        this.object4 = historyEntry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.object5.getClass();
        MediaType.Builder builder = new MediaType.Builder(this.baseMediaType);
        int i = this.object6;
        boolean isText = false;
        // Charset detection runs only when object6 equals 4 and the transfer's file type is set
        // with major type "text". Every other case keeps the base media type unchanged.
        if (i == 4) {
            if (!MediaTypeUtils.isEmpty(this.object.getFileType())) {
                isText = "text".equals(this.object.getFileType().getMajortype());
            }
        }
        FileStorePath fileStorePath = this.object2;
        if (isText) {
            File file = new File(fileStorePath.getPath());
            Map<String, String> parameters = builder.getParameters();
            int charsetCode = CharsetUtils.getCharsetCode(file);
            // Code 106 adds no charset parameter. Any other code has its name looked up, and an
            // unsupported one is only logged, leaving the media type without a charset.
            if (charsetCode != 106) {
                try {
                    parameters.put("charset", CharsetTable.getCharsetName(charsetCode));
                } catch (UnsupportedEncodingException e) {
                    LogHelper.warn(charsetCode, "Unsupported charset value: ", "CharsetUtils", "addCharsetParamToMediaType");
                }
            }
        }
        String mediaType = builder.build().toString(2);
        // Remote paths go in as the file store's full path and local ones as the plain path, with
        // the temporary file name and the built media type string.
        ArrayList resources = (ListUtils2.listOf(new SimpleResourceObject(FileStoreUtils.isRemote(fileStorePath) ? FileStore.fullpath(fileStorePath) : fileStorePath.getPath(), "", fileStorePath.getTempFilename(), mediaType)));
        FtStartOperationState.Builder builder2 = this.object3;
        builder2.baseResources = resources;
        // The builder is built only after its resources are set. The listener from the callback
        // controller ties the transfer's results to the given history entry.
        FileTransferManager.getInstance().startFileTransfer(builder2.build(), this.object5.callbackController.createHistoryListener(this.object4));
    }
}
