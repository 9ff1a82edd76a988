/*
 * View binding for a row whose root RelativeLayout holds an image plus title and subtitle font
 * text views; getRoot returns that layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class TextImageRowBinding implements ViewBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout mboundView0;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final FontTextView titleText;

    /**
     * Takes views already found and looks nothing up itself, so callers must pass the row's
     * matching children in title, subtitle order.
     */
    public TextImageRowBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull FontTextView fontTextView, @NonNull FontTextView fontTextView2) {
        this.mboundView0 = relativeLayout;
        this.imageView = imageView;
        this.titleText = fontTextView;
        this.subtitleText = fontTextView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.mboundView0;
    }
}
