/*
 * Supplies the soft keyboard height for the current orientation, caps heights to a share of the
 * screen, and shows or hides the keyboard through the input method manager. Heights are cached in
 * static fields per orientation, read from preferences when first needed, and otherwise taken from
 * a dimension resource.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

public final class SoftKeyboardUtils {

    private static final String TAG = "SoftKeyboardUtils";

    /**
     * Cached portrait and landscape heights; -1 means not loaded yet.
     */
    public static int portraitHeight = -1;

    public static int landscapeHeight = -1;


    /**
     * Returns the soft keyboard size.
     */
    public static int getKeyboardSize() {
        boolean debuggable = WmcApplication.debuggable;
        if (DisplayUtils.isDevicePortrait(COMLibApp.getContext())) {
            // Try to get the value from the local cache.
            int value = portraitHeight;

            // The preference value is cached even when it is -1, so an unset preference is read
            // again on every call, and the default dimension is never cached.
            if (value == -1) {

                // Get the value from the preferences.
                value = PreferencesManager.getDefault().getInt("keyboard_portrait_size", -1);
                portraitHeight = value;

                // If the value was unset, use the default size.
                if (value == -1) {
                    value = COMLibApp.getContext().getResources().getDimensionPixelSize( R.dimen.keyboard_portrait_height);
                }
            }

            return value;
        } else {

            // Try to get the value from the local cache.
            int value = landscapeHeight;
            // Same steps as the portrait branch, with the landscape key and dimension.
            if (value == -1) {

                // Get the value from the preferences.
                value = PreferencesManager.getDefault().getInt("keyboard_landscape_size", -1);
                landscapeHeight = value;

                // If the value was unset, use the default size.
                if (value == -1) {
                    value = COMLibApp.getContext().getResources().getDimensionPixelSize( R.dimen.keyboard_landscape_height);
                }
            }
            return value;
        }
    }

    /**
     * Returns the smaller of keyboardSize and the screen height times the configured fraction,
     * rounded down; for example, a height of 2000 and a fraction of 0.4 cap at 800, so 900 gives
     * 800 and 700 stays 700.
     */
    @Dimension
    public static int getMaxScreenHeightAllowed(int keyboardSize) {

        boolean debuggable = WmcApplication.debuggable;

        Resources resources = COMLibApp.getContext().getResources();

        float screenPercentage = resources.getFraction(R.fraction.quick_share_max_height_screen_percentage, 1, 1);
        int screenHeight = resources.getDisplayMetrics().heightPixels;

        int dimension = (int)Math.floor((double)(screenHeight * screenPercentage));
        int result = Math.min(keyboardSize, dimension);

        // Logged only when the cap applies.
        if (result != keyboardSize) {
            UiLog.debug(TAG, "getMaxScreenHeightAllowed", StringHelper.concat(keyboardSize, dimension, "keyboardSize=", ", maxScreenHeight="));
        }

        return result;
    }

    /**
     * Hides the keyboard attached to this view's window; the warning path covers a missing input
     * method service.
     */
    public static void hideKeyboard(View view) {

        boolean debuggable = WmcApplication.debuggable;

        InputMethodManager inputMethodManager = (InputMethodManager)COMLibApp.getContext().getSystemService("input_method");
        if (inputMethodManager == null) {
            UiLog.warn(TAG, "hideKeyboard", "InputMethodManager is not valid");
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uses the activity's decor view token; a null activity is logged and ignored.
     */
    public static void hideKeyboard(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            UiLog.warn(TAG, "hideKeyboard", "FragmentActivity is not valid");
            return;
        }

        boolean debuggable = WmcApplication.debuggable;

        InputMethodManager inputMethodManager = (InputMethodManager)(COMLibApp.getContext()).getSystemService("input_method");
        if (inputMethodManager == null) {
            UiLog.warn(TAG, "hideKeyboard", "InputMethodManager is not valid");
        } else {
            inputMethodManager.hideSoftInputFromWindow((fragmentActivity.getWindow()).getDecorView().getWindowToken(), 0);
        }
    }

    public static void showKeyboard(@NonNull View view) {
        boolean debuggable = WmcApplication.debuggable;

        InputMethodManager inputMethodManager = (InputMethodManager)((COMLibApp.getContext()).getSystemService("input_method"));
        if (inputMethodManager == null) {
            UiLog.warn(TAG, "showKeyboard", "InputMethodManager is not valid");
        } else {
            // Posted to the view's queue rather than run now, so the request waits until the view
            // has handled its pending work.
            view.post(new ActionRunnable13(1, view, inputMethodManager));
        }
    }
}
