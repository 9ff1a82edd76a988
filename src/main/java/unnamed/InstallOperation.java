/*
 * Installs a sticker package from a local zip archive as a task. execute unzips the archive into a
 * temporary folder under the package folder. moveFiles then places normal, fullscreen, selfie and
 * sound stickers in turn, marking each one installed with the sticker manager. tempDir and
 * archivePath are set by execute and read by cleanFiles, which fail and cancel both run. Progress
 * goes to progressListener as a percentage, and the inherited listener and the
 * InstallationListener hear start and the outcome.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.stickers.StickerManager;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.util.List;

public final class InstallOperation extends BaseTask {

    /**
     * Tag passed as the first argument of every UiLog call in this class.
     */
    private static final String CN = "InstallOperation";

    /**
     * The container handed to every InstallationListener callback and whose id goes with each
     * progress event.
     */
    public final StickerPackageContainer request;
    /**
     * Taken from request.stickerPackage by a cast in the constructor, so the container must hold a
     * StickerPackage or construction throws ClassCastException.
     */
    public final StickerPackage pack;
    /**
     * InstallationListener, kept apart from the BaseTask listener that gets onOperationStarted and
     * onOperationFinished.
     */
    public final InstallationListener listener4;
    public final FileEventListener progressListener;

    /**
     * Chooses the archive suffix, whether each sticker's thumbnail is moved, and whether the
     * package thumbnail is moved.
     */
    public final boolean withThumbnails;
    /**
     * Percentage built up by updateProgress; it starts at 0 and execute sends a separate 100 on
     * success.
     */
    public int progress;
    /**
     * Both stay null until execute computes them, and cleanFiles checks for that.
     */
    public String tempDir, archivePath;

    public InstallOperation(@NonNull final StickerPackageContainer request, final InstallationListener listener, final FileEventListener progressListener, final boolean withThumbnails) {
        super();
        this.request = request;
        pack = (StickerPackage) request.stickerPackage;
        this.listener4 = listener;
        this.withThumbnails = withThumbnails;
        this.progressListener = progressListener;
        progress = 0;
    }

    @Override
    public final void execute() {
        UiLog.debug(CN, "execute", "installing package " + pack.id + (withThumbnails ? " with " : " without ") + "thumbnails");

        // If cancelled before starting, cancel runs with tempDir and archivePath still null, so
        // only the type folders are removed, and listeners get finished or canceled with no
        // started event.
        if (cancelled) {
            UiLog.debug(CN, "execute", "operation is canceled");
            cancel();
            return;
        }

        UiLog.debug(CN, "onInstallationStarted", pack.id);

        // Start is reported in a fixed order: the inherited listener, then listener4, then a
        // progress event of 0.
        if (listener != null) {
            listener.onOperationStarted(this);
        }

        if (listener4 != null) {
            listener4.onInstallationStarted(request);
        }
        if (progressListener != null) {
            progressListener.onFileEvent(progress, request.id);
        }

        // find zip archive
        archivePath = StickerUtils.getStickersRootFolder() + File.separator + pack.id + (withThumbnails ? "_full.zip" : "_res.zip");

        // unzip data to the temporary folder
        tempDir = StickerUtils.getPackageFolder(pack.id) + File.separator + "temp";
        // For pack id abc with thumbnails, the archive is the stickers root plus abc_full.zip, or
        // abc_res.zip without thumbnails; either one unzips into the package folder's temp
        // subfolder.
        UiLog.debug(CN, "execute", "unzipping data to : " + tempDir);

        // A failed unzip goes straight to fail before any sticker file has been touched.
        if (!AssetPathChecker.unzipFile(archivePath, tempDir)) {
            UiLog.error(CN, "execute", "unable to unzip file");
            fail();
            return;
        }

        // move files in the corresponding folder
        UiLog.debug(CN, "execute", "moving files to final folders");
        // moveFiles stops at the first sticker that cannot be placed; files placed before that
        // stay where they are unless they lie in a folder that cleanFiles removes.
        if (!moveFiles()) {
            fail();
            return;
        }

        // move package thumbnail
        if (withThumbnails) {
            UiLog.debug(CN, "execute", "moving package thumbnail");
            // Runs after all sticker files are placed and before the temp folder is deleted,
            // because the thumbnail is read from tempDir.
            StickerUtils.movePackageThumbnail(pack.id, tempDir, pack.thumbnail);
        }

        // clean temporary files
        FileUtilsKt.deleteRecursively(new File(tempDir));

        // The temp folder is already deleted by this point, whatever the cancellation check below
        // decides.
        UiLog.debug(CN, "onInstallationFinished", pack.id);
        // Cancellation set while the work runs is only seen here. cancel then deletes the archive
        // and the fullscreen, selfie and sound folders just filled, and reports canceled instead
        // of finished.
        if (cancelled) {
            UiLog.debug(CN, "onInstallationFinished", "operation is canceled");
            cancel();
        }
        else {
            // A 100 is sent on its own, because the integer sums from updateProgress can stop
            // below 100.
            if (progressListener != null) {
                progressListener.onFileEvent(100, request.id);
            }

            if (listener != null) {
                listener.onOperationFinished(this);
            }
            if (listener4 != null) {
                listener4.onInstallationFinished(pack.id, request);
            }
        }
    }

    @NonNull
    @Override
    public final String getName() {
        // The task is named by the package id.
        return pack.id;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    /**
     * Returns true for an empty list and false at the first sticker that fails; later stickers are
     * not tried.
     */
    private boolean moveNormalStickersFiles(final String tempDir) {
        final List<Sticker> allSticker = pack.getNormalStickers();

        UiLog.info(CN, "moveFiles", "moving " + allSticker.size() + " normal stickers...");

        if (allSticker.isEmpty()) {
            return true;
        }

        for (final Sticker sticker : allSticker) {
            if (!moveNormalStickerFiles(tempDir, sticker)) {
                UiLog.error(CN, "moveFiles", "unable to move normal stickers files");
                return false;
            }
        }

        return true;
    }

    /**
     * Moves the thumbnail first when enabled. It then finds the file named by the sticker id in
     * tempDir, moves it to the full path of sticker.url, marks the sticker downloaded and
     * registers that path. The second path is empty because nothing is unzipped for normal
     * stickers.
     */
    private boolean moveNormalStickerFiles(final String tempDir, final Sticker sticker) {
        if (withThumbnails && !moveThumbnail(tempDir, sticker)) {
            return false;
        }

        // get file path in temporary directory
        final String oldFilePath = StickerUtils.findFileByName(tempDir, sticker.id);
        if (oldFilePath == null) {
            UiLog.error(CN, "moveNormalStickerFile", "unable to find sticker file on temporary folder");
            return false;
        }

        // move file to final folder
        final FileStorePath destinationPath = sticker.url;

        final String destinationFileName = FileStore.fullpath(destinationPath);
        if (!FileUtilsKt.moveFile(oldFilePath, destinationFileName)) {
            UiLog.error(CN, "moveNormalStickerFile", "unable to move " + oldFilePath + " to " + destinationFileName);
            return false;
        }

        // mark sticker as installed
        ((StickerManagerImpl) StickerManager.getInstance()).onStickerDownloadSuccess(sticker);

        // register in fileId
        FileLocatorHolder.getInstance().registerFileEntry(true, true, FileStore.fullpath(destinationPath), "");

        return true;
    }

    /**
     * The destination comes from the package id and previewUrl. The source is the file in tempDir
     * with the same file name as that destination, so the archive must hold each thumbnail under
     * that name.
     */
    public static boolean moveThumbnail(final String tempDir, final Sticker sticker) {
        final FileStorePath thumbnailDestinationPath = new FileStorePath(StickerUtils.getThumbnailPath(sticker.packageId, sticker.previewUrl));
        final String thumbnailOldFile = tempDir + File.separator + FileStore.filename(thumbnailDestinationPath);
        final String thumbnailDestinationFile = thumbnailDestinationPath.getPath();
        if (!FileUtilsKt.moveFile(thumbnailOldFile, thumbnailDestinationFile)) {
            UiLog.error(CN, "moveThumbnail", "unable to move thumbnail from " + thumbnailOldFile + " to " + thumbnailDestinationFile);
            return false;
        }
        return true;
    }

    /**
     * Follows the same loop rules as the normal stickers: true when empty, stop at the first
     * failure.
     */
    private boolean moveFullscreenStickersFiles(final String tempDir) {
        final List<Sticker> allStickers = pack.getFullscreenStickers();

        UiLog.info(CN, "moveFiles", "moving " + allStickers.size() + " full screen stickers...");

        if (allStickers.isEmpty()) {
            return true;
        }

        for (final Sticker sticker : allStickers) {
             if(!moveFullscreenStickerFile(tempDir, sticker)) {
                UiLog.error(CN, "moveFiles", "unable to move full screen stickers files");
                return false;
            }
        }

        return true;
    }

    /**
     * 1. copy the zip file from temporary folder to the resource folder.
     * 2. uncompress it
     * 3. notify the manager
     */
    private boolean moveFullscreenStickerFile(final String tempDir, final Sticker sticker) {
        if (withThumbnails && !moveThumbnail(tempDir, sticker)) {
            return false;
        }

        // get file path in temporary directory
        final String oldFilePath = StickerUtils.findFileByName(tempDir, sticker.id);
        if (oldFilePath == null) {
            UiLog.error(CN, "moveFullscreenStickerFile", "unable to find sticker file on temporary folder");
            return false;
        }

        // copy zip file to the resource folder
        final FileStorePath destinationPath = sticker.url;
        final String destinationFileName = FileStore.fullpath(destinationPath);
        // The zip is copied rather than moved because the unzip below still reads it from
        // oldFilePath in tempDir.
        if (!FileUtilsKt.copyFile(oldFilePath, destinationFileName)) {
            UiLog.error(CN, "moveFullscreenStickerFile", "unable to copy " + oldFilePath + " to " + destinationFileName);
            return false;
        }

        // unzip to raw folder
        final String unzipDestFolder = StickerUtils.getFullscreenFolder(sticker.packageId) + File.separator + sticker.id;
        // Unpacks into the pack's fullscreen folder under a subfolder named by the sticker id. The
        // metadata is recorded only after this step succeeds.
        if (!AssetPathChecker.unzipFile(oldFilePath, unzipDestFolder)) {
            UiLog.error(CN, "moveFullscreenStickerFile", "unable to unzip " + oldFilePath + " to " + unzipDestFolder);
            return false;
        }

        // read the metadata to record the sticker
        PackageMetadataParser.recordFullscreenSticker(sticker);

        // mark sticker as installed
        ((StickerManagerImpl) StickerManager.getInstance()).onStickerDownloadSuccess(sticker);

        // register in fileId
        FileLocatorHolder.getInstance().registerFileEntry(true, true, FileStore.fullpath(destinationPath), unzipDestFolder);

        // The registration pairs the zip copy at sticker.url with the unpacked folder.
        return true;
    }

    /**
     * Follows the same loop rules as the other sticker types.
     */
    private boolean moveSelfieStickersFiles(final String tempDir) {
        final List<Sticker> allStickers = pack.getSelfieStickers();

        UiLog.info(CN, "moveFiles", "moving " + allStickers.size() + " selfie stickers...");

        if (allStickers.isEmpty()) {
            return true;
        }

        for (final Sticker sticker : allStickers) {
            if(!moveSelfieStickerFile(tempDir, sticker)) {
                UiLog.error(CN, "moveFiles", "unable to move selfie stickers files");
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike fullscreen and sound stickers, the zip is unpacked straight from tempDir with no copy
     * kept at sticker.url, and no metadata is recorded and no file entry registered.
     */
    private boolean moveSelfieStickerFile(final String tempDir, final Sticker sticker) {
        if (withThumbnails && !moveThumbnail(tempDir, sticker)) {
            return false;
        }

        // get file path in temporary directory
        final String oldFilePath = StickerUtils.findFileByName(tempDir, sticker.id);
        if (oldFilePath == null) {
            UiLog.error(CN, "moveSelfieStickerFile", "unable to find sticker file on temporary folder");
            return false;
        }

        // unzip to raw folder
        final String unzipDestFolder = StickerUtils.getSelfieFolder(sticker.packageId) + File.separator + sticker.id;
        if (!AssetPathChecker.unzipFile(oldFilePath, unzipDestFolder)) {
            UiLog.error(CN, "moveSelfieStickerFile", "unable to unzip " + oldFilePath + " to " + unzipDestFolder);
            return false;
        }

        // mark sticker as installed
        ((StickerManagerImpl) StickerManager.getInstance()).onStickerDownloadSuccess(sticker);

        return true;
    }

    /**
     * Follows the same loop rules as the other sticker types.
     */
    private boolean moveSoundStickersFiles(final String tempDir) {
        final List<Sticker> allStickers = pack.getSoundStickers();

        UiLog.info(CN, "moveFiles", "moving " + allStickers.size() + " sound stickers files...");

        if (allStickers.isEmpty()) {
            return true;
        }

        for (final Sticker sticker : allStickers) {
            if(!moveSoundStickerFile(tempDir, sticker)) {
                UiLog.error(CN, "moveFiles", "unable to move sound stickers files");
                return false;
            }
        }

        return true;
    }

    /**
     * 1. copy the zip file from temporary folder to the resource folder.
     * 2. uncompress it
     * 3. notify the manager
     */
    private boolean moveSoundStickerFile(final String tempDir, final Sticker sticker) {
        if (withThumbnails && !moveThumbnail(tempDir, sticker)) {
            return false;
        }

        // get file path in temporary directory
        final String oldFilePath = StickerUtils.findFileByName(tempDir, sticker.id);
        if (oldFilePath == null) {
            UiLog.error(CN, "moveSoundStickerFile", "unable to find sticker file on temporary folder");
            return false;
        }

        // copy zip file to the resource folder
        final FileStorePath destinationPath = sticker.url;
        final String destinationFileName = FileStore.fullpath(destinationPath);
        // As with fullscreen stickers, the zip is copied so it is still in tempDir for the unzip
        // into the pack's sound folder.
        if (!FileUtilsKt.copyFile(oldFilePath, destinationFileName)) {
            UiLog.error(CN, "moveSoundStickerFile", "unable to copy " + oldFilePath + " to " + destinationFileName);
            return false;
        }

        // unzip to raw folder
        final String unzipDestFolder = StickerUtils.getSoundFolder(sticker.packageId) + File.separator + sticker.id;
        if (!AssetPathChecker.unzipFile(oldFilePath, unzipDestFolder)) {
            UiLog.error(CN, "moveSoundStickerFile", "unable to unzip " + oldFilePath + " to " + unzipDestFolder);
            return false;
        }

        // read the metadata to record the sticker
        PackageMetadataParser.recordSoundSticker(sticker);

        // mark sticker as installed
        ((StickerManagerImpl) StickerManager.getInstance()).onStickerDownloadSuccess(sticker);

        // register in fileId
        FileLocatorHolder.getInstance().registerFileEntry(true, true, FileStore.fullpath(destinationPath), unzipDestFolder);

        return true;
    }

    /**
     * The null checks cover runs that stopped before execute set the paths. The pack's fullscreen,
     * selfie and sound folders are always deleted whole, not just the files this run wrote.
     */
    public final void cleanFiles() {
        UiLog.debug(CN, "cleanFiles", "");
        if (archivePath != null) {
            FileUtilsKt.deleteRecursively(new File(archivePath));
        }
        if (tempDir != null) {
            FileUtilsKt.deleteRecursively(new File(tempDir));
        }

        FileUtilsKt.deleteRecursively(new File(StickerUtils.getFullscreenFolder(pack.id)));
        FileUtilsKt.deleteRecursively(new File(StickerUtils.getSelfieFolder(pack.id)));
        FileUtilsKt.deleteRecursively(new File(StickerUtils.getSoundFolder(pack.id)));
    }

    /**
     * An empty pack logs an error but returns true, so execute goes on to finish; returning early
     * also keeps updateProgress from dividing by a total of zero.
     */
    private boolean moveFiles() {
        final List<Sticker> allStickers = pack.getAllStickers();

        if (allStickers.isEmpty()) {
            UiLog.error(CN, "moveFiles", "package has no stickers");
            return true;
        }

        // == normal stickers files
        if (!moveNormalStickersFiles(tempDir)) {
            return false;
        }

        // Each group adds its share of the total. With 3 normal, 2 fullscreen, 0 selfie and 2
        // sound out of 7, progress goes 42, 70, 70, 98.
        updateProgress(pack.getNormalStickers().size(), allStickers.size());

        // == full screen stickers files
        if (!moveFullscreenStickersFiles(tempDir)) {
            return false;
        }

        updateProgress(pack.getFullscreenStickers().size(), allStickers.size());

        // == selfie stickers files
        if (!moveSelfieStickersFiles(tempDir)) {
            return false;
        }

        updateProgress(pack.getSelfieStickers().size(), allStickers.size());

        // == sound stickers files
        if (!moveSoundStickersFiles(tempDir)) {
            return false;
        }

        updateProgress(pack.getSoundStickers().size(), allStickers.size());

        return true;
    }

    /**
     * Reports to the inherited listener through onOperationFinished, the same call used on
     * success, and tells listener4 the install was canceled.
     */
    public final void cancel() {
        final StickerPackage stickerPackage = pack;
        UiLog.debug(CN, "onInstallationCanceled", stickerPackage.id);
        // delete temp folder and archive
        cleanFiles();

        // notify we're done
        if (listener != null) {
            listener.onOperationFinished(this);
        }
        if (listener4 != null) {
            listener4.onInstallationCanceled(stickerPackage.id, request);
        }
    }

    /**
     * Cleans up like cancel, but tells listener4 the install failed.
     */
    public final void fail() {
        final StickerPackage stickerPackage = pack;
        UiLog.debug(CN, "onInstallationFailed", stickerPackage.id);
        // delete temp folder and archive
        cleanFiles();

        // notify we've failed
        if (listener != null) {
            listener.onOperationFinished(this);
        }
        if (listener4 != null) {
            listener4.onInstallationFailed(stickerPackage.id, request);
        }
    }

    /**
     * Adds count*100/total to progress, using integer division. For example, 3 of 7 stickers adds
     * 42. When progress is exactly 100 it returns without change.
     */
    public final void updateProgress(final int nbOfRemaingFiles, final int nbOfTotalFiles) {

        // Once progress has reached 100 it is not raised further.
        if (progress == 100) {
            return;
        }

        // nbOfTotalFiles must be non-zero; moveFiles returns before the first call when the pack
        // is empty.
        progress += (nbOfRemaingFiles * 100 / nbOfTotalFiles);

        if (progressListener != null) {
            progressListener.onFileEvent(progress, request.id);
        }
    }

    /**
     * The started callback receives only the container; the outcome callbacks also receive the
     * package id.
     */
    public interface InstallationListener {
        void onInstallationFailed(String packageId, StickerPackageContainer data);

        void onInstallationFinished(String packageId, StickerPackageContainer data);

        void onInstallationStarted(StickerPackageContainer data);

        void onInstallationCanceled(String packageId, StickerPackageContainer data);
    }
}
