package unnamed;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;

import androidx.annotation.UiThread;

/*
 * Callback interface that notifies the listener of loading states
 */
public interface ImageLoadCallback {

    /**
     * Every callback is delivered on the UI thread.
     */
    @UiThread
    void onPlaceholder(@Nullable Drawable placeholder);

    @UiThread
    void onLoadStarted();

    @UiThread
    void onLoadSucceeded();

    @UiThread
    void onLoadFailed();

}
