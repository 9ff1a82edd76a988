/*
 * Abstract view binding for a chat message layout that exposes an image view, a title text view
 * and an included text binding as final fields, all set once in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatMessageBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ChatMessageTextViewModel headerBinding;

    @NonNull
    public final FontTextView titleView;

    /** The included tap-to-preview layout: the same binding as {@link #headerBinding}. */
    @NonNull
    public final ChatMessageTextViewModel tapToPreviewBinding;

    public ChatMessageBaseBinding(Object bindingComponent, View root, ImageView imageView,
                                  ChatMessageTextViewModel headerBinding, FontTextView titleView) {
        // The third argument is the number of observable local fields the base binding tracks,
        // which is one here.
        super(bindingComponent, root, 1);
        this.imageView = imageView;
        this.headerBinding = headerBinding;
        this.tapToPreviewBinding = headerBinding;
        this.titleView = titleView;
    }
}
