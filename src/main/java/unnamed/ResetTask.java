/*
 * Runnable whose code picks one of two maintenance jobs. 0 resets the store configuration and
 * sticker modules, and any other value deletes every row of the backup state table.
 */
package unnamed;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.stickers.StickerManager;
import com.lanretix.android.cmail.store.dependencies.StoreConfiguration;

public final class ResetTask implements Runnable {
    public final int code;

    public ResetTask(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                UiLog.debug("ControlManagerImpl", "handleDisabledConfigState.runnable", "Reconfiguring Store components!");
                StoreConfiguration.resetModule();
                StickerManager.resetModule();
                // Requested only after both modules have been reset.
                StoreConfiguration.getInstance();
                break;
            default:
                WmcDatabase.getInstance().getBackupStateDao().deleteAll();
                UiLog.debug("NabRemoteTaskScheduler", "deleteAllContactPairs.Runnable", "");
                break;
        }
    }
}
