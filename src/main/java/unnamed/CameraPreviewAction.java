package unnamed;

/**
 * UI-thread step of the filtered camera preview result (CameraPreviewResultCallback). Kind 0: the
 * filtered bitmap could not be made or saved, so only the processing dialog is dismissed and the
 * preview stays open for another try. Kind 1: the filtered photo was written to {@code path}; the
 * dialog is dismissed and, for the sketch photo actions that produce a result (1 and 3), the path
 * is handed back to the calling activity.
 */
public final class CameraPreviewAction implements Runnable {

    public final CameraPreviewFragment fragment;
    public final int kind;
    public final String path;

    public CameraPreviewAction(final CameraPreviewFragment fragment, final int kind) {
        this(fragment, kind, null);
    }

    public CameraPreviewAction(final CameraPreviewFragment fragment, final int kind, final String path) {
        this.fragment = fragment;
        this.kind = kind;
        this.path = path;
    }

    @Override
    public final void run() {
        final CameraPreviewFragment fragment = this.fragment;
        // The dialog is dismissed first in both kinds, so it closes even when nothing is returned.
        WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO");
        if (kind != 1) {
            return;
        }
        final int action = fragment.getPhotoAction();
        if (action == 1 || action == 3) {
            UiLog.debug(fragment.logTag, "finishPreviewWithResult", "Image processed. Finishing activity");
            IntentCreator.returnPhotoResult(fragment, path);
        } else {
            UiLog.warn(fragment.logTag, "finishPreviewWithResult", "Unexpected SketchPhotoAction= " + action);
        }
        // Reset so a later finish cannot reuse a stale action.
        fragment.setPhotoAction(-1);
    }
}
