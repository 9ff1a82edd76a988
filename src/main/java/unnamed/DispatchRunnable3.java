/*
 * Runnable with two behaviours fixed by the constructor that built it. Kind 0 shows the
 * not-whitelisted sending dialog on a ConversationView with the error code, file list and
 * callback. Kind 1 finishes pre-processing for an OperationHolder with the file SparseArray, error
 * code and resize option, passing false. Fields are stored as Object and cast back in run, so each
 * constructor's argument types must match the casts for its kind.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class DispatchRunnable3 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object items;
    public final int code;
    public final Object callback;

    public DispatchRunnable3(ConversationView source, int errorCodeType, ArrayList fileItems, TransferUriCallback confirmationListener) {
        this.kind = 0;
        this.target = source;
        this.code = errorCodeType;
        this.items = fileItems;
        this.callback = confirmationListener;
    }

    public DispatchRunnable3(OperationHolder source, SparseArray fileInstances, int errorCodeType, FileTransferResize.ResizeOption resizeOption) {
        this.kind = 1;
        this.target = source;
        this.items = fileInstances;
        this.code = errorCodeType;
        this.callback = resizeOption;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ConversationView conversationView = (ConversationView) target;
                conversationView.getClass();
                FileOperationHelper.showNotWhitelistedSendingDialog(conversationView, code, (List) items, (Refreshable) callback);
                return;
            default:
                PreProcessor.concludePreProcessing((OperationHolder) target, (SparseArray) items, code, (FileTransferResize.ResizeOption) callback, false);
                return;
        }
    }
}
