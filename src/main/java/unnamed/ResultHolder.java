package unnamed;

/**
 * Where the processing step of one file operation reports: its pre-processed state and the
 * operation's result listener.
 */
public final class ResultHolder {
    public final FTPreProcessedOperationState request;
    public final FileOperationStepCallback listener;

    public ResultHolder(FTPreProcessedOperationState request, FileOperationStepCallback listener) {
        this.request = request;
        this.listener = listener;
    }
}
