package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.dortatra.wcl.vcard.VCard;

import java.util.Collections;
import java.util.List;

/**
 * Media preview page for a vCard file. The cards are read from the file (VCardManager, through
 * ConversationListCallback); the page then shows the contact's name, or the number of contacts,
 * and the contact photo of a single card, or the themed vCard icons (VCardPreviewBinder). Adding
 * the contact or opening the list of contacts is done from the preview's toolbar.
 */
public final class VCardImageOwner extends MediaExchangePreviewPage {

    public ImageView previewImage;

    public FontTextView nameView;

    /**
     * VCardManager holds the load callback weakly, so the page keeps it until the cards arrive.
     */
    public ConversationListCallback vCardsCallback;

    public VCardImageOwner() {
        this.logTag = "MediaExchangePreviewVCardPageFragment";
    }

    /**
     * Returns a new instance of the page, with the same arguments as the other preview pages.
     *
     * @param itemId      id of the item to display
     * @param position    position of the item
     * @param fromChatbot whether the item comes from a chatbot
     */
    public static VCardImageOwner newInstance(int itemId, int position, boolean fromChatbot) {
        VCardImageOwner fragment = new VCardImageOwner();
        Bundle args = new Bundle(3);
        args.putInt("media_exchanged_preview_current_item_id", itemId);
        args.putBoolean("media_exchanged_preview_is_from_chatbot", fromChatbot);
        args.putInt("media_exchanged_preview_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The vCard file of this page: the path from the arguments (MMS parts), else the history
     * entry's file.
     */
    @Nullable
    public String getVCardPath() {
        if (mediaId != null) {
            return mediaId;
        }
        return pageEntry != null ? pageEntry.fullPath : null;
    }

    @Override
    public final void loadContent() {
        // Does nothing until the view exists, so calling it early is harmless.
        if (getView() == null) {
            return;
        }
        getView().findViewById(R.id.fl_media_preview_container).setOnClickListener(new ContainerClickListener(this, 1));
        previewImage = (ImageView) getView().findViewById(R.id.iv_media_place_holder);
        nameView = (FontTextView) getView().findViewById(R.id.tv_file_name);
        previewImage.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewVcardIcon));

        String path = getVCardPath();
        if (TextUtils.isEmpty(path)) {
            UiLog.warn(logTag, "loadContent", "Invalid vCard file path!");
            return;
        }
        // A file that is already cached still answers through the callback, on a worker thread.
        vCardsCallback = new ConversationListCallback(this, path);
        ImageLoaderProvider.get().loadVCards(path, vCardsCallback);
    }

    /**
     * Shows the cards read from the vCard file at path (FragmentTask kind 3, on the UI thread):
     * the name of a single contact or the number of contacts, and the photo of a single card.
     */
    @UiThread
    public final void onVCardsLoaded(@NonNull String path, @Nullable List<VCard> loaded) {
        // The page may have been left or recycled for another file while the cards were read.
        if (!FragmentUtils.isFragmentAlive(this) || previewImage == null || !path.equals(getVCardPath())) {
            return;
        }
        // A file that could not be read is cached as null by VCardManager: shown as no cards.
        List<VCard> vCards = loaded != null ? loaded : Collections.<VCard>emptyList();
        String name;
        switch (vCards.size()) {
            case 0:
                name = "";
                break;
            case 1:
                name = VCardUtils.getDisplayName(vCards.get(0));
                break;
            default:
                name = getString(R.string.chat_vcard_contacts_plural, vCards.size());
                break;
        }
        nameView.setText(name);

        if (vCards.size() == 1) {
            // The icon stays until the photo is read; a card without photo keeps the vCard icon.
            ImageLoaderProvider.get().loadVCardPhoto(path, -1, previewImage.getWidth(), previewImage.getHeight(),
                    new VCardPreviewBinder(this, previewImage));
        } else if (vCards.size() > 1) {
            previewImage.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewMultipleVCardsIcon));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A key that is missing keeps the field's current value.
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
        // Same entry type as the file, image and video pages.
        loadPage(2);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_exchange_file_preview, container, false);
    }
}
