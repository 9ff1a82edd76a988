package unnamed;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Store package request kinds 1 to 3 (StoreManager.packageRequest): downloads the thumbnails (1),
 * resources (2) or full (3) archive of one package into the stickers root folder as
 * "id_thumbs.zip", "id_res.zip" or "id_full.zip", the archives the package handlers unzip
 * (StickerManagerImpl.handlePackageThumbnails / installPackage), and reports the result to the
 * request's package callback. Failures are retried while the request's refCount allows.
 */
public final class InstallRequestRunnable extends Operation {

    public Call<ResponseBody> call;

    public InstallRequestRunnable(ConnectionParams connectionParams, OperationsManager operationsManager) {
        super(connectionParams, operationsManager);
        // OperationsManager hands no client to package downloads, so the current one is taken.
        provider = operationsManager.api;
    }

    @Override
    public final void run() {
        execute();
    }

    /**
     * 2 thumbnails, 3 resources, 4 full package, as OperationsManager.hasPendingOperation
     * compares them.
     */
    @Override
    public final int type() {
        return request.packageRequestType + 1;
    }

    @Override
    public final String getKey() {
        return "Package|" + contentName().toUpperCase() + "|" + request.packageId;
    }

    /**
     * Manual installs (no retry flag) go before automatic ones.
     */
    @Override
    public final int getPriority() {
        return request.retry ? 1 : 6;
    }

    @Override
    public final void cancel() {
        SharedState.current.debug("InstallRequestRunnable", "cancel", "");
        canceled = true;
        Call<ResponseBody> c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private String contentName() {
        switch (request.packageRequestType) {
            case 1:
                return "thumbnails";
            case 2:
                return "resources";
            default:
                return "full";
        }
    }

    private String archiveSuffix() {
        switch (request.packageRequestType) {
            case 1:
                return "_thumbs.zip";
            case 2:
                return "_res.zip";
            default:
                return "_full.zip";
        }
    }

    @Override
    public final void execute() {
        SharedState.current.debug("InstallRequestRunnable", "execute", describe());
        if (canceled) {
            notifyCanceled();
            return;
        }

        SharedState.current.debug("InstallRequestRunnable", "onOperationStarted", "");
        operationsManager.onOperationStarted(this);

        File archive = new File(StickerUtils.getStickersRootFolder() + File.separator + request.packageId + archiveSuffix());
        // The download goes to a temporary file first, so a broken download never leaves an
        // archive that the handlers would take as complete.
        File partial = new File(archive.getPath() + ".part");

        call = provider.downloadPackage(request.packageId, request.catalogType, request.version, contentName(), request.headers);
        try {
            Response<ResponseBody> response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                SharedState.current.warn("InstallRequestRunnable", "execute", "download failed, code = " + response.code());
                handleFailure();
                return;
            }
            if (!FileUtilsKt.saveToFile(partial, body.byteStream(), false)) {
                partial.delete();
                handleFailure();
                return;
            }
            if (canceled) {
                partial.delete();
                notifyCanceled();
                return;
            }
            archive.delete();
            if (!partial.renameTo(archive)) {
                SharedState.current.error("InstallRequestRunnable", "execute", "unable to move " + partial + " to " + archive);
                partial.delete();
                handleFailure();
                return;
            }
        } catch (IOException e) {
            SharedState.current.error("InstallRequestRunnable", "execute", "IOException e = " + e.getMessage());
            partial.delete();
            handleFailure();
            return;
        }

        SharedState.current.debug("InstallRequestRunnable", "onOperationFinished", "");
        operationsManager.onOperationFinished(this);
        PackageOperationCallback callback = request.packageCallback;
        if (callback == null) {
            SharedState.current.error("InstallRequestRunnable", "onPackageOperationSuccess", "Invalid callback. Discard event.");
        } else {
            callback.onPackageOperationSuccess(request, null, null);
        }
    }

    public final void handleFailure() {
        if (canceled) {
            notifyCanceled();
            return;
        }
        if (request.refCount > 0) {
            SharedState.current.debug("InstallRequestRunnable", "onOperationFailed", "retrying...");
            request.decrementRefCount();
            execute();
            return;
        }
        SharedState.current.debug("InstallRequestRunnable", "onOperationFailed", "");
        operationsManager.onOperationFailed(this);
        PackageOperationCallback callback = request.packageCallback;
        if (callback == null) {
            SharedState.current.error("InstallRequestRunnable", "onPackageOperationFailed", "Invalid callback. Discard event.");
        } else {
            callback.onPackageOperationFailed(request);
        }
    }

    public final void notifyCanceled() {
        SharedState.current.debug("InstallRequestRunnable", "onOperationCanceled", "");
        operationsManager.onOperationCanceled(this);
    }
}
