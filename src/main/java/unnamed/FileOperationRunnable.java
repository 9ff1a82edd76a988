package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a file operation for a single chat composer fragment.
 */
public final class FileOperationRunnable implements Runnable {

    /** Fragment */
    public final SingleChatComposerFragment f;
    public final int code;
    public final List items;
    public final Refreshable l;

    public FileOperationRunnable(SingleChatComposerFragment f, int code, ArrayList items, Refreshable l) {
        this.f = f;
        this.code = code;
        this.items = items;
        this.l = l;
    }

    /**
     * Shows the not-whitelisted file type dialog with the captured fragment, count, items and
     * callback.
     */
    @Override
    public final void run() {
        FileOperationHelper.showNotWhitelistedSendingDialog(this.f, this.code, this.items, this.l);
    }
}
