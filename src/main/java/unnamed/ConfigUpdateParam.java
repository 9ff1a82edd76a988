/*
 * Refreshable built by UriFileProcessingListener.setCancelable for one operation token. refresh
 * flags that operation as FALSE in FileProcessor.runningOperations, onDismiss does nothing, and
 * the hash comes from the listener host's data.
 */
package unnamed;

public final class ConfigUpdateParam implements Refreshable
{
    public final UriFileProcessingListener outer;
    public final OperationToken state;

    public ConfigUpdateParam(final UriFileProcessingListener callback,
                             final OperationToken state) {
        this.outer = callback;
        this.state = state;
    }

    @Override
    public void refresh() {
        final String operationUri = this.state.key;
        // Only an operation that isRunningOperation reports as running is overwritten, so refresh
        // adds no entry for an unknown key.
        if (FileProcessor.isRunningOperation(operationUri)) {
            FileProcessor.runningOperations.put(operationUri, Boolean.FALSE);
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public int hashCode() {
        return this.outer.host.data.hashCode();
    }
}
