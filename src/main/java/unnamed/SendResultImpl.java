/*
 * Operation state for a processed file operation, shown with view type 5. toString prints the id
 * and name under the labels mFileProcessType and mOperationKey.
 */
package unnamed;

public final class SendResultImpl extends BaseFileOperationState<ResultAttachment> {
    @Override
    public final int getViewType() {
        return 5;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FTProcessedOperationState{mFileProcessType=");
        sb.append(this.id);
        sb.append(", mOperationKey='");
        return StringBuilderUtils.appendAndBuild(sb, this.name, "'}");
    }

    public SendResultImpl(int i, String str, String str2) {
        super(i, str, str2);
    }
}
