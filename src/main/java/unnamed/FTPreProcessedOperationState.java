/*
 * Operation state for file transfers that carry pre-processed items, a selected resize option and
 * a force flag, and it reports view type 4. The three-argument constructor passes the type and
 * both strings straight to the base class. toString prints the base class's id and name together
 * with this class's list, size and flag, but not outputDataTypes.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class FTPreProcessedOperationState
        extends BaseFileOperationState<ResultAttachment>
{
    @NonNull
    public List<PreProcessedItem> preProcessedTransfers;
    public FileTransferResize.ResizeOption selectedSize;
    public boolean forceSelectedSize = false;
    /** The output data types allowed for the processed files. */
    public int outputDataTypes;

    public FTPreProcessedOperationState()
    {
        super( 0, null, null );
        // always fails with a NullPointerException
        throw null;
    }

    public FTPreProcessedOperationState(int type, String def, String cond )
    {
        super( type, def, cond );
    }

    @Override
    public int getViewType()
    {
        return 4;
    }

    @Override
    public String toString()
    {
        return "FTPreProcessedOperationState{" +
                "mFileProcessType=" + id +
                ", mOperationKey='" + name + '\'' +
                ", mPreProcessedFileTransfers=" + preProcessedTransfers +
                ", mSelectedSize=" + selectedSize +
                ", mForceSelectedSize=" + forceSelectedSize +
                '}';
    }
}
