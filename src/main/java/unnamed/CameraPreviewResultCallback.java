package unnamed;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

/**
 * Callback that receives the final bitmap of the camera preview. A missing bitmap is logged and
 * handed back to the fragment; a valid one is reported to analytics, saved over the captured file
 * and returned as the photo result.
 */
public final class CameraPreviewResultCallback implements BitmapLoadCallback {

    /**
     * Camera preview fragment.
     */
    public final CameraPreviewFragment fragment;

    /**
     * Sketch photo action.
     */
    public final int photoAction;

    /**
     * Constructor.
     *
     * @param fragment    Camera preview fragment
     * @param photoAction Sketch photo action
     */
    public CameraPreviewResultCallback(final CameraPreviewFragment fragment,
                                       final int photoAction) {
        this.fragment = fragment;
        this.photoAction = photoAction;
    }

    @Override
    public final boolean onBitmapLoaded(final Bitmap photoResult) {
        final CameraPreviewFragment fragment = this.fragment;
        if (photoResult == null) {
            UiLog.error(fragment.logTag, "finishPreviewWithResult", "Invalid result bitmap!");
            fragment.runOnUiThread(new CameraPreviewAction(fragment, 0));
        } else {
            final int action = this.photoAction;
            // Only actions 1 and 3 produce a result
            if (action != 1 && action != 3) {
                // Any other action is only logged, and nothing is reported or posted.
                LogHelper.warn(action, "Unexpected SketchPhotoAction= ", fragment.logTag, "finishPreviewWithResult");
            } else {
                final CameraToolboxAdapter filterAdapter = fragment.getAdapter();
                final int selectedFilterIndex = fragment.getFilterPosition();
                // selectedFilterIndex must be a valid position in filterAdapter.filters, or the
                // lookup throws.
                final String filterName = fragment.getString(
                        filterAdapter.filters.get(selectedFilterIndex).textRes);
                final ReportGenericData data = UxReportFactory.makeUxReport("ux-share-camera-photo-edit-done");
                data.addPayload("filter-name", filterName);
                AnalyticsManager.getInstance().onReportSubmitted(data);
                fragment.setPhotoAction(action);
                final String filePath = FileLocatorHolder.getInstance().getFile(fragment.getCapturedFileId()).getPath();
                // The filtered photo replaces the captured file (same path as source and result),
                // then the UI thread dismisses the processing dialog and returns that path.
                fragment.runOnUiThread(new CameraPreviewAction(fragment, writePhoto(fragment, photoResult, filePath) ? 1 : 0, filePath));
            }
        }
        return false;
    }

    /**
     * Writes the filtered bitmap over the captured photo file as JPEG.
     *
     * @return false when the file could not be written
     */
    private static boolean writePhoto(final CameraPreviewFragment fragment, final Bitmap photo, final String filePath) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            return photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            UiLog.error(fragment.logTag, "finishPreviewWithResult", "Unable to save the filtered photo: " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
