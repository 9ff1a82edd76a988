package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding for a message footer; the trailing 1 passed to super registers one observable local
 * field.
 */
public abstract class MessageFooterBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ChatMessageTextViewModel headerView;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final FontTextView subtitleText;

    public MessageFooterBinding(Object _bindingComponent, View _root,
                                   ImageView icon,
                                   ChatMessageTextViewModel headerView,
                                   FontTextView titleText,
                                   FontTextView subtitleText
                                   ) {
        // The count must match the number of observed fields in the generated subclass.
        super(_bindingComponent, _root, 1);

        this.icon = icon;
        this.headerView = headerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;

    }
}
