/*
 * Callback for transfer progress in sizes and percent, then completion.
 */
package unnamed;

public interface TransferCallback {

    void onProgress(int currentSize, int totalSize, int progressPct);

    void onFinished();
}
