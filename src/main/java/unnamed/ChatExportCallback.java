/*
 * Finishes a chat history export once the history API reports that saving is done. It dismisses
 * the compressing dialog and checks which of the two output files, history and attachments, have
 * content. Those files are offered through a share chooser as content URIs. If saving failed, the
 * fragment is gone, or neither file has content, it logs an error and posts TaskRunnable29 with
 * mode 1 to the fragment's UI thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.ArrayList;

public final class ChatExportCallback implements HistoryAPI.HistorySavedCallback {

    public final ChatDetailsFragment chat;
    public final FileStorePath historyFile;
    public final FileStorePath attachmentsFile;

    public ChatExportCallback(ChatDetailsFragment chat, FileStorePath historyFile, FileStorePath attachmentsFile) {
        this.chat = chat;
        this.historyFile = historyFile;
        this.attachmentsFile = attachmentsFile;
    }

    @Override
    public final void onHistorySaved(boolean success) {
        ChatDetailsFragment chat = this.chat;
        // Dismissed first, on success and failure alike.
        WmcDialogHelper.dismissDialog(chat, "com.lanretix.android.cmail.CHAT_DETAILS_COMPRESSING_DATA");
        LogHelper.debug(success, "success=", chat.logTag, "exportConversationHistory.runnable.saveChat");
        String[] files = null;
        if (success && FragmentUtils.isFragmentAlive(chat)) {
            // A file counts only if its size is above zero, so an empty file is left out of the
            // share.
            boolean existsHistoryFile = FileStoreUtils.getSize(this.historyFile) > 0;
            boolean existsAttachmentFile = FileStoreUtils.getSize(this.attachmentsFile) > 0;
            // Both files give two paths, one file gives just that path, and neither leaves files
            // null. E.g. history at 2 KB and attachments at 0 bytes shares only the history path.
            if (!existsHistoryFile || !existsAttachmentFile) {
                if (existsHistoryFile) {
                    files = new String[]{FileStore.fullpath(this.historyFile)};
                } else if (existsAttachmentFile) {
                    files = new String[]{FileStore.fullpath(this.attachmentsFile)};
                }
            } else {
                files = new String[]{FileStore.fullpath(this.historyFile), FileStore.fullpath(this.attachmentsFile)};
            }
            if (files != null) {
                Context context = chat.getActivity();
                // One type string covering both zip and text, used for the intent type and for the
                // clip data.
                String filetype = "application/zip|text/*";
                TypingNotificationHelper.getSharedInstance();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (String filePath : files) {
                    uris.add(FileAccess.instance.getUri(filePath, null));
                }
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                // read the shared content URIs.
                intent.addFlags(1);
                intent.setType(filetype);
                // The clip data carries the same URIs, so the read grant covers them as well.
                intent.setClipData(IntentCreator.createClipData(filetype, uris));
                context.startActivity(Intent.createChooser(intent, chat.getString(R.string.chat_export_conversation)));
                // Returning here means the error handling below runs only when no file had
                // content.
                return;
            }
            UiLog.error(chat.logTag, "exportConversationHistory.runnable.saveChat", "None of the files were created");
            chat.runOnUiThread(new TaskRunnable29(chat, 1));
        } else {
            UiLog.error(chat.logTag, "exportConversationHistory.runnable.saveChat", "Operation failed");
            chat.runOnUiThread(new TaskRunnable29(chat, 1));
        }
    }

}
