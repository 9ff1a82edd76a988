package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.COMLibApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtain sketches list from the json config
 */
public final class SketchParser implements Continuation {

    /**
     * Load sketch json file from Assets
     *
     * @param fileName
     *            - Sketch json file name
     * @return JSONObject
     */
    public static JSONObject loadSketchJson(String fileName) {
        // Returns null if the file is missing or cannot be read or parsed; callers must handle
        // null.
        InputStream is = null;
        BufferedReader buffer = null;
        JSONObject jsonObject = null;

        try {
            boolean debuggable = WmcApplication.debuggable;
            is = COMLibApp.getContext().getAssets().open(fileName);
            buffer = new BufferedReader(new InputStreamReader(is));
            final StringBuilder src = new StringBuilder();
            String buff;
            // Lines are joined without separators, which JSON accepts between tokens.
            while((buff = buffer.readLine()) != null) {
                src.append(buff);
            }
            jsonObject = new JSONObject(src.toString());

        } catch(FileNotFoundException e) {
            UiLog.debug("SketchParser", "loadSketchCategoryFromFile", "Sketches json file " + fileName + " does not exists!");
        } catch(Exception e) {
            UiLog.error("SketchParser", "loadSketchCategoryFromFile", "Failed reading sketches json file " + fileName + " : " + e.getMessage() + e);
        } finally {
            // Only the reader is closed, which also closes the stream it wraps; if the reader was
            // never created, the stream stays open.
            AppUtils.closeQuietly(buffer);
        }
        return jsonObject;
    }

    /**
     * Parse crop frames list from the json object.
     *
     * @param crop_json
     *            Crop json object
     * @return List<CropFrame> crop list
     */
    @NonNull
    public static List<CropFrame> parseCropFrames(@Nullable JSONObject crop_json) throws JSONException {
        List<CropFrame> cropList = new ArrayList<>();
        String folder = Constants3.CROP_FOLDER;

        // A null object gives an immutable empty list, but a non-null object gives a list that can
        // be changed.
        if (crop_json == null) {
            return Collections.emptyList();
        }

        // The cast throws ClassCastException if "crop" is not an array, and a missing key throws
        // JSONException.
        JSONArray crop_array = (JSONArray) crop_json.get("crop");
        CropFrame cropFrame;
        for (int i = 0; i < crop_array.length(); i++) {
            JSONObject object = (JSONObject) crop_array.get(i);
            int nCropLabel = AppUtils.getResourceIdByName(R.string.class, object.getString("crop_frame_label"));
            String strCropFileUri = "file:///android_asset/" + folder + File.separator + object.getString("crop_frame_file_name");
            int nCropAspectRatioType = object.getInt("crop_frame_aspect_ratio_type");
            cropFrame = new CropFrame();
            cropFrame.cropLabel = nCropLabel;
            cropFrame.cropFileUri = strCropFileUri;
            cropFrame.cropFrameAspectRatioType = nCropAspectRatioType;

            cropList.add(cropFrame);
        }

        return cropList;
    }

    /**
     * Parse sketch json model data and add it in an array list
     *
     * @param obj
     *            - Sketch json model object
     * @return sketchArrayList - Sketch json model object stored in an array list
     */
    public static ArrayList<SketchItem> parseThumbnails(JSONObject obj) throws JSONException {
        ArrayList<SketchItem> sketchArrayList = new ArrayList<>();
        SketchItem sketchItem;
        JSONArray arrThumbnails = obj.getJSONArray("imageThumbnailNames");
        JSONArray arrThumbnailImages = obj.getJSONArray("imageNames");

        if(arrThumbnailImages != null) {
            // The loop counts imageNames, so imageThumbnailNames must be at least as long, or
            // get(i) throws.
            for(int i = 0; i < arrThumbnailImages.length(); i++) {
                final String thumbnailImageUri = Constants3.SKETCH_FOLDER + File.separator + obj.getString("category") + File.separator + arrThumbnails.get(i).toString();
                final String imageUri = Constants3.SKETCH_FOLDER + File.separator + obj.getString("category") + File.separator + arrThumbnailImages.get(i).toString();
                sketchItem = new SketchItem(imageUri, thumbnailImageUri);
                sketchArrayList.add(sketchItem);
            }
        }
        return sketchArrayList;
    }

    /**
     * Converts a float into an integer. Rounds to the nearest integer and rounds halfway
     * cases away from zero.
     */
    public static int roundToInt(float value) {
        // Adds or subtracts 0.5 before truncating: 2.5 gives 3, -2.5 gives -3, 2.4 gives 2.
        return (int) (value + (value < 0 ? -0.5f : 0.5f));
    }

    /**
     * Sum the array given values
     *
     * @param nValues
     *            Input values
     * @return Value sum
     */
    public static int sum(int[] nValues) {
        int nSum = 0;
        for(int nValue : nValues) {
            // Can overflow with no check; the sum wraps around.
            nSum += nValue;
        }

        return nSum;
    }

    /**
     * Sets the left settings icon of the toolbar when the activity is a {@link TabNavActivity}.
     *
     * @param activity The activity holding the toolbar.
     * @param toolbar The toolbar we want to apply the new icon.
     * @param showFilledIcon Whether the app guide variant of the icon should be used.
     */
    public static final void updateToolbarIcon(@Nullable FragmentActivity activity, @Nullable CustomToolbar toolbar, boolean showFilledIcon) {
        if (toolbar == null) {
            return; 
        }

        // Only a TabNavActivity gets the icon; any other activity, or a null toolbar, leaves the
        // toolbar as it is.
        if (!(activity instanceof TabNavActivity)) {
            return;
        }

        int backIconResId;
        boolean showStoreEntryBadge = SettingsValueUtils.shouldShowStoreEntry();

        // The two flags choose one of four theme attributes, which are resolved to a resource ID.
        if (showFilledIcon) {
            backIconResId = showStoreEntryBadge ? R.attr.toolbarLeftSettingsIconBadgeAppGuide : R.attr.toolbarLeftSettingsIconAppGuide;
        } else {
            backIconResId = showStoreEntryBadge ? R.attr.toolbarLeftSettingsIconBadge : R.attr.toolbarLeftSettingsIcon;
        }

        toolbar.setBackAction(AttributeManager.INSTANCE.getResourceId(backIconResId), new ActionClickListener4(activity, 4));
    }

    /**
     * Extracts the registration token from the task's result bundle.
     *
     * @param task the task holding the result bundle
     * @throws Exception if no token could be obtained.
     */
    @Override
    public Object then(@NonNull Task task) throws Exception {
        Bundle result = (Bundle) task.getResult();
        // A null result counts as the service being unavailable.
        if (result == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }

        String token = result.getString("registration_id");
        if (token != null) {
            return token;
        }

        // An "unregistered" value is returned just like a token.
        token = result.getString("unregistered");
        if (token != null) {
            return token;
        }

        String err = result.getString("error");
        // "RST" becomes INSTANCE_ID_RESET; any other error string is thrown as it is.
        if ("RST".equals(err)) {
            throw new IOException("INSTANCE_ID_RESET");
        }

        if (err != null) {
            throw new IOException(err);
        }

        // Nothing useful came back, so it is logged with a stack trace and treated as unavailable.
        String valueOf = String.valueOf(result);
        Log.w("FirebaseInstanceId",
                new StringBuilder(valueOf.length() + 21).append("Unexpected response: ").append(valueOf).toString(),
                new Throwable());

        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
