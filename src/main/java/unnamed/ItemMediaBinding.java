/*
 * Data-binding base for a media row with a thumbnail, a ChatMessageTextViewModel header, and title
 * and subtitle text views. It only keeps the views it is given.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ItemMediaBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ChatMessageTextViewModel header;
    @NonNull
    public final FontTextView title;
    @NonNull
    public final FontTextView subtitle;

    public ItemMediaBinding(Object dataBindingComponent, View root, ImageView thumbnail, ChatMessageTextViewModel header,
                             FontTextView title, FontTextView subtitle) {
        // The third argument is the data-binding count of observable local fields; this binding
        // declares one.
        super(dataBindingComponent, root, 1);
        this.thumbnail = thumbnail;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
    }
}
