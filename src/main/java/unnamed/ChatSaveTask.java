/*
 * Runs one chat-history save on the core history API. The constructor only stores the fragment,
 * both store paths, the filter and the exporter. run() passes them to saveChat together with the
 * fragment's URI. A ChatExportCallback built from the same fragment and paths is the first
 * argument, so the result is reported against exactly the paths that were saved.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * A runnable that, when executed, will trigger the saving of the chat.
 */
public final class ChatSaveTask implements Runnable {
    public final ChatDetailsFragment host;

    public final FileStorePath sourcePath;

    public final FileStorePath targetPath;

    public final HistoryFilter filter;

    public final ChatHistoryExporter callback;

    public ChatSaveTask(ChatDetailsFragment host, FileStorePath path, FileStorePath targetPath, HistoryFilter filter, ChatHistoryExporter callback) {
        this.host = host;
        this.sourcePath = path;
        this.targetPath = targetPath;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FileStorePath filePath = this.sourcePath;
        FileStorePath expectedPath = this.targetPath;
        HistoryFilter filter = this.filter;
        // The URI is read from the host when run() executes, not when the task is built. The
        // callback and the save call get the same two paths, in the same source-then-target order.
        COMLibApp.comLibCoreInstance().apis().history().saveChat(new ChatExportCallback(this.host, filePath, expectedPath), this.host.getUri(), filter, filePath, expectedPath, this.callback);
    }
}
