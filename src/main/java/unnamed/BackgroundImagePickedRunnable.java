/*
 * Applies a picked background image to a sketch fragment. The path goes into the fragment's editor
 * state, then either a filter is reapplied or all layer transformations are cleared, and finally
 * the background and the color picker's selected image are refreshed.
 */
package unnamed;

import android.text.TextUtils;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCLayerImageView;

public final class BackgroundImagePickedRunnable implements Runnable {

    public final SetImageFromUriCallback callback;
    public final SimpleResourceObject resource;
    public final int index;

    public BackgroundImagePickedRunnable(SetImageFromUriCallback callback, SimpleResourceObject resource, int index) {
        this.callback = callback;
        this.resource = resource;
        this.index = index;
    }

    @Override
    public final void run() {
        SetImageFromUriCallback callback = this.callback;
        SimpleResourceObject resource = this.resource;
        String path = resource.getResource();
        SketchFragment fragment = callback.fragment;

        // A null or empty path only logs a warning and leaves the editor state and views
        // unchanged.
        if (TextUtils.isEmpty(path)) {
            UiLog.warn(fragment.logTag, "onBackgroundImagePicked", "Invalid photo file path!");
        } else {
            SketchEditorState taskData = fragment.controller;
            // Rotation is reset to 0 together with storing the new path.
            taskData.rotation = 0;
            taskData.imagePath = path;
            // An index of -1 means no filter, so the layer view's transformations are cleared
            // instead of calling applyFilter.
            if (index != -1) {
                fragment.applyFilter(index, false);
            } else {
                WMCLayerImageView imageView = fragment.binding.layerImageView;
                imageView.clearTransformations(imageView.getClearAllTransformationsType());
            }

            fragment.applyBackgroundSource();
            fragment.binding.colorPickerView.setSelectedImage(fragment.backgroundImageRes);
        }
    }
}
