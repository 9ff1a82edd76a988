/*
 * Shows a snackbar with the saved message or the saving-error message, chosen by the success flag.
 * It is attached to the preview fragment's getView(), so that view needs to exist when this runs.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;

public final class SavedImageSnackbar implements Runnable {

    public final ProfileImagePreviewFragment fragment;
    public final boolean success;

    public SavedImageSnackbar(ProfileImagePreviewFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        ProfileImagePreviewFragment fragment = this.fragment;
        Snackbar.make(fragment.getView(), success
            ? R.string.profile_image_preview_screen_success_saving_image
            : R.string.profile_image_preview_screen_error_while_saving_image, -1).show();
    }
}
