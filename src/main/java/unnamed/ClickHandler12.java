package unnamed;

import android.view.View;

/**
 * kind 0: a tap on the camera splash of a barcode-scanning fragment. The splash is clickable only
 * while camera permission was already asked for and is still denied, so the tap asks for it
 * again with the request code of the first request (56).
 */
public final class ClickHandler12 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler12(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                final BaseBarcodeScannerFragment fragment = (BaseBarcodeScannerFragment) this.target;
                // A tap that arrives after the fragment went away has no activity to ask from.
                if (!FragmentUtils.isFragmentAlive(fragment)) {
                    UiLog.warn(fragment.logTag, "onSplashClick", "Fragment is not available anymore! Unable to request permission!");
                    return;
                }
                UiLog.debug(fragment.logTag, "onSplashClick", "Requesting camera permission again");
                PermissionUtils.requestPermissionsFromList(fragment.getActivity(), new String[]{"android.permission.CAMERA"}, 56);
                return;
            }
            default:
                UiLog.warn("ClickHandler12", "onClick", "Unknown kind " + this.kind);
        }
    }
}
