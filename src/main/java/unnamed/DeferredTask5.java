/*
 * Runnable whose taskType picks one of two deferred jobs. Type 0 concludes file pre-processing for
 * an OperationHolder with ResizeOption.NONE. Any other type sends payload as a text message from a
 * SingleChatComposerFragment with an empty list as the last argument. target and payload are cast
 * to the types each job needs, and value is passed to either job unchanged.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

public final class DeferredTask5 implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;
    public final int value;

    public DeferredTask5(Object target, int value, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                FileTransferResize.ResizeOption resizeOption = FileTransferResize.ResizeOption.NONE;
                PreProcessor.concludePreProcessing((OperationHolder)target, (SparseArray) payload, value, resizeOption, false);
                break;
            }
            default: {
                SingleChatComposerFragment composer = (SingleChatComposerFragment) target;
                String message = (String) payload;
                ArrayList emptyList = new ArrayList<>();
                composer.sendMessage(message, value, true, emptyList);
            }
        }
    }
}
