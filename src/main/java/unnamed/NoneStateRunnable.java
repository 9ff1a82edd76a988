/*
 * Concludes pre-processing for the entry at the given index with the NONE resize option, passing
 * true as the final argument, on whatever thread runs it.
 */
package unnamed;

import android.util.SparseArray;

public final class NoneStateRunnable implements Runnable {
    public final int index;
    public final OperationHolder owner;
    public final SparseArray states;

    @Override
    public final void run() {
        PreProcessor.concludePreProcessing(this.owner, this.states, this.index, FileTransferResize.ResizeOption.NONE, true);
    }

    public NoneStateRunnable(OperationHolder operationHolder, SparseArray sparseArray, int index) {
        this.owner = operationHolder;
        this.states = sparseArray;
        this.index = index;
    }
}
