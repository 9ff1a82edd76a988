package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.vcard.VCard;
import com.dortatra.wcl.vcard.VCardProperty;
import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the incoming and outgoing chatbot contact balloons: a shared chatbot contact is a
 * vCard file whose first card carries the chatbot's name, short message (NOTE) and photo. Until the
 * card is read the balloon shows the default contact name and the transfer state icon.
 */
public abstract class FileTransferMessageItem extends VCardBaseItem<ViewDataBinding> {

    public FileTransferMessageItem(@NonNull Context context, @NonNull BaseChatFragment fragment,
                                   @NonNull HistoryEntry entry) {
        super(context, fragment, entry);
        logTag = "ChatMessageVCardChatbotContactBase";
    }

    /**
     * The progress wheel of the bound view, or null while nothing is bound.
     */
    @Nullable
    public abstract ProgressWheel getProgressWheel();

    /**
     * Shows the transfer state of the chatbot contact file: the contact container stays hidden, the
     * name view shows the default contact name and the preview shows the transfer state icon.
     */
    @UiThread
    public final void bindFileTransferState(@NonNull LinearLayout contactContainer, @NonNull TextView nameText,
                                            @NonNull ImageView stateIcon, @NonNull TextView sizeText,
                                            @NonNull FileTransferInfo info) {
        contactContainer.setVisibility(View.GONE);

        nameText.setVisibility(View.VISIBLE);
        nameText.setText(chatContext.getString(R.string.vcard_default_contact_name));

        VCardBaseItem.setTransferStateIcon(stateIcon, info, hasAvailableActions());
        bindVCardSizeText(sizeText, info);
    }

    /**
     * Reads the chatbot contact from the vCard cache, or loads it, and shows it in contactBinding.
     * The name view must carry the file path as tag: a result that arrives after the view was bound
     * to another entry is dropped.
     */
    @UiThread
    public final void loadVCardAndBind(@NonNull LinearLayout contactContainer, @NonNull TextView nameText,
                                       @NonNull TextView sizeText, @NonNull ImageView stateIcon,
                                       @NonNull ChatVCardBinding contactBinding, @NonNull FileTransferInfo info) {
        final String fullPath = FileStore.fullpath(info.getFilePath());
        final VCardManager manager = ImageLoaderProvider.get();
        final List<VCard> cachedVCards = manager.getVCardsFromCache(fullPath);
        if (cachedVCards != null) {
            showChatbotContact(contactContainer, nameText, sizeText, stateIcon, contactBinding, info, cachedVCards);
            return;
        }
        // Loaded on a worker thread; the views are only touched back on the UI thread.
        manager.loadVCards(fullPath, vCardList -> chatContext.runOnUiThread(
                () -> showChatbotContact(contactContainer, nameText, sizeText, stateIcon, contactBinding, info,
                        vCardList)));
    }

    /**
     * Applies a vCard load result; an empty result falls back to the transfer state view.
     */
    @UiThread
    public final void showChatbotContact(@NonNull LinearLayout contactContainer, @NonNull TextView nameText,
                                         @NonNull TextView sizeText, @NonNull ImageView stateIcon,
                                         @NonNull ChatVCardBinding contactBinding, @NonNull FileTransferInfo info,
                                         @NonNull List<VCard> vCards) {
        if (!info.getFilePath().equals(nameText.getTag())) {
            // Discard result: the view shows another entry now
            return;
        }
        if (vCards.isEmpty()) {
            UiLog.debug(logTag, "showChatbotContact", "No valid vCard read");
            bindFileTransferState(contactContainer, nameText, stateIcon, sizeText, info);
            return;
        }

        bindVCardSizeText(sizeText, info);
        nameText.setVisibility(View.GONE);
        stateIcon.setVisibility(View.INVISIBLE);
        contactContainer.setVisibility(View.VISIBLE);

        final VCard vCard = vCards.get(0);
        contactBinding.nameView.setText(VCardUtils.getFormattedName(vCard));

        // The chatbot's short message is stored as the card's note.
        final ArrayList<VCardProperty> notes = VCardUtils.getPropertiesByName(vCard, VCardProperty.VCARD_NOTE);
        final String description = VCardUtils.getPropertyValue(notes.isEmpty() ? null : notes.get(0));
        if (TextUtils.isEmpty(description)) {
            contactBinding.descriptionView.setVisibility(View.GONE);
        } else {
            contactBinding.descriptionView.setVisibility(View.VISIBLE);
            contactBinding.descriptionView.setText(description);
        }

        final ImageView photoView = contactBinding.imageView;
        final String fullPath = FileStore.fullpath(info.getFilePath());
        final VCardManager manager = ImageLoaderProvider.get();
        final Bitmap photo = manager.getVCardPhotoFromCache(fullPath, 0, photoView.getWidth(), photoView.getHeight());
        if (photo != null) {
            photoView.setImageBitmap(photo);
        } else {
            photoView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon));
            manager.loadVCardPhoto(fullPath, 0, photoView.getWidth(), photoView.getHeight(),
                    new VCardPhotoLoadCallback(photoView));
        }
    }

    /**
     * The size is hidden only for a vCard that has no available actions; every other case shows the
     * formatted size.
     */
    public final void bindVCardSizeText(@NonNull TextView sizeText, @NonNull FileTransferInfo info) {
        if (UriChecks.isVCard(info) && !hasAvailableActions()) {
            sizeText.setVisibility(View.GONE);
        } else {
            sizeText.setText(NavigationUtils.formatFileSize(sizeText.getContext(), info.getFileSize()));
            sizeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEventFileTransferProgress(int fileId, long transferred, long total,
                                            FileTransferDefinitions.FileTransferProgressStep step,
                                            Pair<Long, Long> speed) {
        // Progress events can arrive off the UI thread, so the wheel is updated on it.
        chatContext.runOnUiThread(() -> {
            final ProgressWheel progressWheel = getProgressWheel();
            if (progressWheel == null) {
                return;
            }
            // Cached on the item so the value stays known when the balloon is bound again.
            cachedTransferValue = UriChecks.calculateProgress(transferred, total, speed);
            showTransferProgress(progressWheel, cachedTransferValue);
        });
    }
}
