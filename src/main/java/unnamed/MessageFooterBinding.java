/*
 * Holds the views of a small layout as final fields. Several fields point at the same object under
 * a second name, so the constructor takes four views and fills eight fields from them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class MessageFooterBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ChatMessageTextViewModel headerView;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final FontTextView subtitleText;
    /** The included tap-to-preview layout: the same binding as {@link #headerView}. */
    @NonNull
    public final ChatMessageTextViewModel tapToPreviewBinding;
    @NonNull
    public final ChatMessageTextViewModel tapToPreview;
    /** The more button and the message text, under the names the incoming subject row reads. */
    @NonNull
    public final ImageView ivMmsMore;
    @NonNull
    public final FontTextView tvMms;

    public MessageFooterBinding(Object _bindingComponent, View _root,
                                   ImageView icon,
                                   ChatMessageTextViewModel headerView,
                                   FontTextView titleText,
                                   FontTextView subtitleText
                                   ) {
        // Passes 1 as the local field count, which reserves one observed-field slot; the MMS row
        // binding passes 0.
        super(_bindingComponent, _root, 1);

        this.icon = icon;
        this.headerView = headerView;
        // tapToPreviewBinding, tapToPreview and headerView all refer to one object, so a change
        // made through any of them is visible through the others.
        this.tapToPreviewBinding = headerView;
        this.tapToPreview = headerView;
        // ivMmsMore is the same object as icon, and tvMms is the same object as titleText; setting
        // text on tvMms changes titleText.
        this.ivMmsMore = icon;
        this.tvMms = titleText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;

    }
}
