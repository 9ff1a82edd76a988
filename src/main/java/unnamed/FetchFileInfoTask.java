/*
 * Runnable that, when run, asks the conversation API for the file transfer info of the stored
 * transfer id, passing a new ReflectionUtils instance.
 */
package unnamed;

/**
 * 获取传输文件信息
 */
public final class FetchFileInfoTask implements Runnable {
    public final int transferId;

    public FetchFileInfoTask(final int transferId) {
        this.transferId = transferId;
    }

    @Override
    public final void run() {
        PreferenceResetTask.conversationApi().getFileTransferInfo(new ReflectionUtils(), transferId);
    }
}
