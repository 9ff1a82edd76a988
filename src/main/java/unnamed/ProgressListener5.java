/*
 * Callback that receives progress as a percentage value.
 */
package unnamed;

public interface ProgressListener5 {
    void onProgress(int percentage);
}
