/*
 * Data-binding base for a chat item that exposes an image view, a text view and a nested
 * ChatMessageTextViewModel from the inflated layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatItemBinding2 extends ViewDataBinding
{
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ChatMessageTextViewModel headerBinding;

    @NonNull
    public final FontTextView textView;

    public ChatItemBinding2(Object bindingComponent, View root, ImageView imageView, ChatMessageTextViewModel chatMessageTextViewModel, FontTextView fontTextView)
    {
        // The 1 is the number of observable local fields this binding tracks.
        super(bindingComponent, root, 1);

        this.imageView = imageView;
        this.headerBinding = chatMessageTextViewModel;
        this.textView = fontTextView;
    }
}
