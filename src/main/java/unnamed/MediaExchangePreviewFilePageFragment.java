/*
 * Preview page for a non-media file in the media exchange preview pager. newInstance stores the
 * conversation id, item position and chatbot flag in the fragment arguments. onActivityCreated
 * copies any present argument keys into the page's fields and calls loadPage(2). loadContent fills
 * in the file name and an icon chosen by file type and sets the click listeners. It returns early
 * if the view does not exist yet.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.io.File;

public final class MediaExchangePreviewFilePageFragment extends MediaExchangePreviewPage {
    /**
     * Set in loadContent; stays null until content has loaded, which onResume checks for.
     */
    public ImageView previewImage;

    public MediaExchangePreviewFilePageFragment() {
        // Gives the base page a log tag naming this class.
        this.logTag = "MediaExchangePreviewFilePageFragment";
    }

    public static MediaExchangePreviewFilePageFragment newInstance(int conversationId, int itemPosition, boolean isFromChatbot) {
        MediaExchangePreviewFilePageFragment fragment = new MediaExchangePreviewFilePageFragment();
        // The arguments are read back in onActivityCreated under the same keys.
        Bundle args = new Bundle(2);
        args.putInt("media_exchanged_preview_current_item_id", conversationId);
        args.putBoolean("media_exchanged_preview_is_from_chatbot", isFromChatbot);
        args.putInt("media_exchanged_preview_position", itemPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override // unnamed.MediaExchangePreviewPage
    public final void loadContent() {
        // With no view yet there is nothing to fill in, so the call is a no-op.
        if (getView() == null) {
            return;
        }
        getView().findViewById(R.id.fl_media_preview_container).setOnClickListener(new ContainerClickListener(this, 1));
        // The name comes from the last path segment of mediaId when it is set, for example
        // "/storage/docs/report.pdf" gives "report.pdf"; otherwise the page entry's display name
        // is used.
        String fileName = this.mediaId != null ? new File(this.mediaId).getName() : this.pageEntry.displayName;
        FontTextView fileNameTextView = (FontTextView) getView().findViewById(R.id.tv_file_name);
        fileNameTextView.setText(fileName);
        this.previewImage = (ImageView) getView().findViewById(R.id.iv_media_place_holder);
        // The icon depends on the media item and on the file name, so the name from the previous
        // steps also drives the icon.
        this.previewImage.setImageResource(FileTransferHelper.getFileIcon(getMediaItem(), fileName));
        this.previewImage.setOnClickListener(new LinkClickListener(this, 2));
    }

    @Override // unnamed.MediaExchangePreviewPage, androidx.fragment.app.Fragment
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each key is read only if present, so a missing key leaves the field at whatever value it
        // already had.
        if (getArguments() != null && !getArguments().isEmpty()) {
            if (getArguments().containsKey("media_exchanged_preview_current_item_id")) {
                this.conversationId = getArguments().getInt("media_exchanged_preview_current_item_id");
            }
            if (getArguments().containsKey("media_exchanged_preview_current_item_file_path")) {
                this.mediaId = getArguments().getString("media_exchanged_preview_current_item_file_path");
            }
            if (getArguments().containsKey("media_exchanged_preview_current_item_media_type")) {
                this.mediaItem = (MimeType) getArguments().getParcelable("media_exchanged_preview_current_item_media_type");
            }
            if (getArguments().containsKey("media_exchanged_preview_is_from_chatbot")) {
                this.chatbot = getArguments().getBoolean("media_exchanged_preview_is_from_chatbot");
            }
        }
        // Runs whether or not arguments were present, after the fields have been filled from them.
        loadPage(2);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached to the container here; the fragment manager attaches it.
        return inflater.inflate(R.layout.media_exchange_file_preview, container, false);
    }

    @Override // unnamed.MediaExchangePreviewPage, androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // previewImage is null until loadContent has run, so the reset happens only after content
        // has loaded.
        ImageView imageView = this.previewImage;
        if (imageView != null) {
            // Clears the activated state each time the page resumes.
            imageView.setActivated(false);
        }
    }
}
