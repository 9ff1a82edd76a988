package unnamed;

/**
 * Starts the camera of a scanning fragment's barcode view. It is posted on the barcode view once
 * the scanner is set up, and removed again when the fragment pauses.
 */
public final class CameraStartRunnable implements Runnable {
    public final BaseBarcodeScannerFragment fragment;
    public final int kind;

    public CameraStartRunnable(BaseBarcodeScannerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A post that runs after the fragment is gone must not open the camera.
        if (!FragmentUtils.isFragmentAlive(this.fragment)) {
            UiLog.warn(this.fragment.logTag, "startCamera.runnable", "Fragment is not alive anymore! kind=" + this.kind);
            return;
        }
        this.fragment.barcodeView.resume();
    }
}
