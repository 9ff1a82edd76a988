/*
 * Operation callback that receives a file transfer resize option through onResizeOption.
 */
package unnamed;

public interface ResizeCallback extends OperationCallback {
    void onResizeOption(FileTransferResize.ResizeOption resize);
}
