/*
 * List setting that picks the camera used for quick-share photos, stored as an int preference
 * where 1 is front and 2 is back. It is enabled only while the quickSharePhoto setting is on.
 * Choosing an item reports it to analytics, saves it, and then tells the fragment to refresh.
 * Labels for both the items and the description come from getCameraLabel.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

/**
 * Setting item implementation.
 */
public final class CameraStateSettingItem extends ListProperty.ListItemBinder {

    @Override
    public final boolean isEnabled() {
        return ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.quickSharePhoto);
    }

    @NonNull
    @Override
    public final Object defaultItem() {
        /*
          Default camera picked is rear camera
         */
        return PreferencesManager.getInstance(false).getInt("default_quick_share_photo_camera", 2);
    }

    @NonNull
    @Override
    public final CharSequence formatLabel(@NonNull Object item) {
        final Integer cameraState = (Integer) item;

        return getCameraLabel(cameraState);
    }

    @Override
    public final void bindToFragment(final Fragment fragment, @NonNull final Object item) {
        final Integer cameraState = (Integer) item;

        ReportGenericData data = UxReportFactory.makeUxReport("ux-setting-quick-share-photo-camera");
        // Any value other than 2 is reported as "front"; putInt is called on the object
        // reportWithPayload returns, so the save happens after the report is built.
        AnalyticsHelper.reportWithPayload(data, "value", cameraState == 2 ? "back" : "front", data, false)
                .putInt("default_quick_share_photo_camera", cameraState);

        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull final BaseSetting onObtainValueSetting) {
        // Reads the saved preference again rather than taking a value from the setting, so the
        // description shows what is stored.
        return getCameraLabel(Integer.valueOf(PreferencesManager.getInstance(false).getInt("default_quick_share_photo_camera", 2)));
    }

    @NonNull
    public final CharSequence getCameraLabel(@NonNull final Integer cameraState) {
        switch (cameraState) {
            case 1:
                return COMLibApp.getContext().getString(R.string.setting_quick_share_photo_front_camera);
            case 2:
                return COMLibApp.getContext().getString(R.string.setting_quick_share_photo_back_camera);
            default:
                // A value other than 1 or 2 raises an assertion report and falls through to an
                // empty label, e.g. a stored 0 shows blank text.
                UiLog.reportAssertException(new IllegalStateException("CameraState state not found=" + cameraState));
        }
        return "";
    }
}
