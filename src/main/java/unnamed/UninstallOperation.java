/*
 * Removes an installed sticker package as a background task. For the package's normal, fullscreen
 * and sound stickers, each file that exists is unregistered from the file locator, and the
 * package's selfie folder is deleted recursively. Progress goes to the task's general listener and
 * to an optional UninstallCallback, and each step is logged. A task already cancelled when execute
 * runs reports failure and touches no files.
 */
package unnamed;

import com.dortatra.wcl.sdk.filestore.FileStore;

import java.io.File;
import java.util.List;

public final class UninstallOperation extends BaseTask {

    private static final String TAG = "UninstallOperation";

    /**
     * Passed back unchanged to every UninstallCallback method.
     */
    public final StickerPackageContainer operation;
    /**
     * The container's sticker package, cast to StickerPackage, so the constructor throws
     * ClassCastException for any other type.
     */
    public final StickerPackage packageInfo;
    public final UninstallCallback listener3;

    public UninstallOperation(StickerPackageContainer operation, UninstallCallback listener3) {
        this.operation = operation;
        this.packageInfo = (StickerPackage) operation.stickerPackage;
        this.listener3 = listener3;
    }

    @Override
    public final void execute() {
        UiLog.info(TAG, "onUninstallStarted", "package: " + packageInfo.id);

        // A cancelled task reports failure and returns without removing any files.
        if (this.cancelled) {
            UiLog.debug(TAG, "onUninstallStarted",
                    "uninstall operation for (" + packageInfo.id + ") was canceled");
            UiLog.info(TAG, "onUninstallFailed", "package: " + packageInfo.id);

            // On cancel, onOperationFinished fires here once and the method returns.
            if (this.listener != null) {
                this.listener.onOperationFinished(this);
            }

            if (listener3 != null) {
                listener3.onUninstallFailed(this.operation);
            }
            return;
        } else {
            // Each listener is optional, and a null one is skipped.
            if (this.listener != null) {
                this.listener.onOperationStarted(this);
            }

            if (listener3 != null) {
                this.listener3.onUninstallStarted(this.operation);
            }
        }

        // normal stickers

        UiLog.info(TAG, "uninstallNormalStickers", "uninstalling normal stickers...");

        // Normal, fullscreen and sound stickers are handled alike. Each sticker whose url exists
        // in the file store has its full path unregistered from the file locator, and each missing
        // one is only logged.
        final List<Sticker> normalStickers = packageInfo.getNormalStickers();

        if (normalStickers.isEmpty()) {
            UiLog.debug(TAG, "uninstallNormalStickers", "no normal stickers on the package to uninstall");
        } else {

            // Counts only stickers whose file existed. With three stickers and one missing, the
            // log reads "2 normal stickers uninstalled".
            int stickerDeletedCount = 0;
            for (Sticker sticker : normalStickers) {
                if (FileStoreUtils.exists(sticker.url)) {
                    // FileStore.fullpath expands the url to a full path before it is unregistered.
                    FileLocatorHolder.getInstance().unregisterFileFromPath(FileStore.fullpath(sticker.url));
                    stickerDeletedCount++;
                } else {
                    UiLog.warn(TAG, "uninstallNormalStickers", "sticker file does not exist");
                }
            }

            UiLog.debug(TAG, "uninstallNormalStickers", stickerDeletedCount + " normal stickers uninstalled");
        }

        // fullscreen stickers

        UiLog.info(TAG, "uninstallFullscreenStickers", "uninstalling fullscreen stickers...");

        final List<Sticker> fullscreenStickers = packageInfo.getFullscreenStickers();

        if (fullscreenStickers.isEmpty()) {
            UiLog.debug(TAG, "uninstallFullscreenStickers",
                    "no fullscreen stickers on the package to uninstall");
        } else {
            int fullscreenStickersDeletedCount = 0;

            for (Sticker sticker : fullscreenStickers) {
                if (FileStoreUtils.exists(sticker.url)) {
                    FileLocatorHolder.getInstance().unregisterFileFromPath(FileStore.fullpath(sticker.url));
                    fullscreenStickersDeletedCount++;
                } else {
                    UiLog.warn(TAG, "uninstallFullscreenStickers",
                            "fullscreen sticker folder does not exist");
                }
            }

            UiLog.debug(TAG, "uninstallFullscreenStickers",
                    fullscreenStickersDeletedCount + " fullscreen stickers uninstalled");

        }

        UiLog.info(TAG, "uninstallSelfieStickers", "uninstalling selfie stickers...");

        // Selfie stickers are removed by deleting the package's whole selfie folder rather than
        // one sticker at a time.
        String packageFolder = StickerUtils.getSelfieFolder(packageInfo.id);
        final File selfieFolder = new File(packageFolder);

        if (!selfieFolder.exists()) {
            UiLog.debug(TAG, "uninstallSelfieStickers", "no selfie stickers on the package to uninstall");
        } else {
            // A failed deletion is only logged; the task goes on and still reports finished.
            if (!FileUtilsKt.deleteRecursively(selfieFolder)) {
                UiLog.warn(TAG, "uninstallSelfieStickers", "failed to delete selfie stickers folder");
            }
        }

        // sound sticker

        UiLog.info(TAG, "uninstallSoundStickers", "uninstalling sound screen stickers...");

        final List<Sticker> soundStickers = packageInfo.getSoundStickers();

        if (soundStickers.isEmpty()) {
            UiLog.debug(TAG, "uninstallSoundStickers", "no sound stickers on the package to uninstall");
        } else {
            int soundStickerDeletedCount = 0;
            for (Sticker sticker : soundStickers) {
                if (FileStoreUtils.exists(sticker.url)) {
                    FileLocatorHolder.getInstance().unregisterFileFromPath(FileStore.fullpath(sticker.url));
                    soundStickerDeletedCount++;
                } else {
                    UiLog.warn(TAG, "uninstallSoundStickers", "sound sticker folder file does not exists");
                }
            }

            UiLog.debug(TAG, "uninstallSoundStickers", soundStickerDeletedCount + " sound stickers uninstalled");
        }

        // Finished is reported even when some files were missing or the selfie folder could not be
        // deleted.
        UiLog.info(TAG, "onUninstallFinished", "package: " + packageInfo.id);

        // The final callbacks run only in the non-cancelled case.
        if (this.listener != null) {
            this.listener.onOperationFinished(this);
        }

        if (listener3 != null) {
            this.listener3.onUninstallFinished(operation);
        }
    }

    /**
     * Every uninstall task has the fixed priority 1.
     */
    @Override
    public final int getPriority() {
        return 1;
    }

    /**
     * The package id serves as the task's name.
     */
    @Override
    public final String getName() {
        return packageInfo.id;
    }

    /**
     * execute sends failed only for a cancelled task. Otherwise started comes before the work and
     * finished after it.
     */
    public interface UninstallCallback {
        void onUninstallFailed(StickerPackageContainer containerList);

        void onUninstallStarted(StickerPackageContainer containerList);

        void onUninstallFinished(StickerPackageContainer containerList);
    }
}
