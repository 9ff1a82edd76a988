package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Holds the views of the unread messages separator row: its wrapper and its text. The
 * constructor passes 0, so no field is observed for changes.
 */
public abstract class UnreadSeparatorBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FontTextView separatorText;

    public UnreadSeparatorBinding(Object bindingComponent, View root, LinearLayout llMessageWrapper,
            FontTextView tvUnreadMessagesSeparatorMessage) {
        super(bindingComponent, root, 0);
        this.root = llMessageWrapper;
        this.separatorText = tvUnreadMessagesSeparatorMessage;
    }
}
