/*
 * Shared base for chat messages that show a vCard file transfer. bindVCardList decides the click
 * behaviour once and passes it to bindVCardRow for each of up to three rows. Each row takes its
 * icon from the transfer state and its text colours from the message direction. subscribeProgress
 * and unsubscribeProgress share the subscription field, and onRecycle always clears it, so a
 * recycled item can subscribe again.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.vcard.VCard;

import java.util.List;

/**
 * Used to handle common fields for incoming and outgoing {@link VCard vCards} file transfer.
 */
public abstract class VCardBaseItem<T extends ViewDataBinding> extends BaseChatMessage<T> implements ConversationAPI.EventFileTransferProgressCallback {

    // Subscriptions
    public EventSubscription subscription;

    public VCardBaseItem(@NonNull Context context, @NonNull BaseChatFragment baseChatFragment,
                  @NonNull HistoryEntry historyEntry) {
        super(context, baseChatFragment, historyEntry);
        // Every instance of every subclass uses this same log tag.
        logTag = "ChatMessageVCardBase";
    }

    @UiThread
    public static void setTransferStateIcon(@NonNull ImageView actionButton,
                                            @NonNull FileTransferInfo fileTransferInfo, boolean hideIfError) {
        // Transferred, sending and post-processing states show the share icon. Cancelled, failed
        // and expired states show it unless hideIfError is set. Any other state hides it.
        switch (fileTransferInfo.getState()) {
            case FT_STATE_TRANSFERRED:
            case FT_STATE_SENDING:
            case FT_STATE_POST_PROCESSING:
                break;
            case FT_STATE_CANCELLED_LOCALLY:
            case FT_STATE_CANCELLED_REMOTELY:
            case FT_STATE_FAILED:
            case FT_STATE_EXPIRED:
                if (hideIfError) {
                    actionButton.setVisibility(View.INVISIBLE);
                    // Returning here skips the image update and leaves the button's previous
                    // drawable in place.
                    return;
                }
                break;
            default:
                actionButton.setVisibility(View.INVISIBLE);
                return;
        }
        // The icon resource is resolved from the theme attribute on every call.
        actionButton.setVisibility(View.VISIBLE);
        int attrId = AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon);
        actionButton.setImageResource(attrId);
    }

    @Override
    public void onRecycle(boolean permissionRevoked) {
        super.onRecycle(permissionRevoked);
        // Runs after the superclass cleanup, so a recycled view stops getting progress events for
        // its old transfer.
        unsubscribeProgress();
    }

    @NonNull
    public FileTransferInfo getFileTransferInfo() {
        // Assumes the history entry is a HistoryEntryData whose data is a FileTransferInfo; any
        // other type makes a cast throw ClassCastException.
        return (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
    }

    @UiThread
    public final void bindVCardRow(@NonNull ItemLayoutBinding binding, @NonNull VCard vCard,
                              @NonNull FileTransferInfo fileTransferInfo, int index,
                              @Nullable StartActivityClickListener startActivityClickListener) {
        // Shows the container again in case an earlier bindVCardList call set it to GONE.
        binding.container.setVisibility(View.VISIBLE);
        // A shared listener from bindVCardList takes priority; without one, clicking the row saves
        // just this vCard at its index.
        View.OnClickListener clickListener = startActivityClickListener == null ? new VCardSaveClickListener(this, vCard, index) : startActivityClickListener;
        binding.container.setOnClickListener(clickListener);

        boolean showIcon;
        // Switches on the enum ordinal, so these numbers follow the declaration order of the
        // states and must be updated if that order changes.
        switch (fileTransferInfo.getState().ordinal()) {
            case 7:
            case 8:
            case 9:
            case 11:
                showIcon = true;
                break;
            case 3:
            case 10:
            case 12:
            case 13:
                // HTTP transfers with available actions keep the icon hidden
                showIcon = !(fileTransferInfo.getTech() == FileTransferInfo.Tech.FT_TECH_HTTP && hasAvailableActions());
                break;
            // For these states the icon shows only when the history entry's URI passes
            // ChatUtils.isValidUri.
            case 0:
            case 5:
            case 6:
                showIcon = ChatUtils.isValidUri(historyEntry.getURI());
                break;
            default:
                showIcon = false;
                break;
        }

        if (showIcon) {
            binding.icon.setVisibility(View.VISIBLE);

            //Set thumbnail to media item
            final String filePath = FileStore.fullpath(fileTransferInfo.getFilePath());
            final ImageView imageView = binding.icon;

            // Try to load photo from cache
            final Bitmap thumbnail = ImageLoaderProvider.get().getVCardPhotoFromCache(filePath, index, imageView.getWidth(), imageView.getHeight());
            if (thumbnail != null) {
                // Everything it's setup
                imageView.setImageBitmap(thumbnail);
            } else {
                // Try to load the photo (maybe it still present)
                imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon));
                // The placeholder set just before stays until the callback delivers the photo. The
                // size passed is the view's current size, which is 0 before the first layout.
                ImageLoaderProvider.get().loadVCardPhoto(filePath, index, imageView.getWidth(), imageView.getHeight(), new VCardPhotoLoadCallback(imageView));
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space, so rows keep the same alignment with
            // or without the icon.
            binding.icon.setVisibility(View.INVISIBLE);
        }

        String name = VCardUtils.getFormattedName(vCard);
        String phone = VCardUtils.getPhone(vCard);
        String email = VCardUtils.getEmail(vCard);

        // Records whether the name, phone or email was shown; if none was, the row falls back to a
        // default contact name.
        boolean hasContent = false;
        Context context = binding.title.getContext();

        if (TextUtils.isEmpty(name)) {
            binding.title.setVisibility(View.GONE);
        } else {
            hasContent = true;
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(name);

            // The name colour comes from a theme attribute chosen by direction, and the phone and
            // email lines below use the contact-point attributes in the same way.
            int attrId = isIncoming() ? R.attr.vCardEntryContactNameTextColorIncoming : R.attr.vCardEntryContactNameTextColorOutgoing;
            binding.title.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(attrId)));
        }

        if (TextUtils.isEmpty(phone)) {
            binding.action.setVisibility(View.GONE);
        } else {
            hasContent = true;
            binding.action.setVisibility(View.VISIBLE);

            int attrId = isIncoming() ? R.attr.vCardEntryContactPointTextColorIncoming : R.attr.vCardEntryContactPointTextColorOutgoing;
            binding.action.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(attrId)));

            binding.action.setText(phone);
        }

        if (TextUtils.isEmpty(email)) {
            binding.subtitle.setVisibility(View.GONE);
        } else {
            hasContent = true;
            binding.subtitle.setVisibility(View.VISIBLE);

            int attrId = isIncoming() ? R.attr.vCardEntryContactPointTextColorIncoming : R.attr.vCardEntryContactPointTextColorOutgoing;
            binding.subtitle.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(attrId)));

            binding.subtitle.setText(email);
        }

        // A vCard with no name, phone or email gets the default contact name as its title, in the
        // name colour, and both contact lines are hidden.
        if (!hasContent) {
            binding.title.setText(chatContext.getString(R.string.vcard_default_contact_name));
            binding.title.setVisibility(View.VISIBLE);

            int attrId = isIncoming() ? R.attr.vCardEntryContactNameTextColorIncoming : R.attr.vCardEntryContactNameTextColorOutgoing;
            binding.title.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(attrId)));

            binding.action.setVisibility(View.GONE);
            binding.subtitle.setVisibility(View.GONE);
        }
    }

    @UiThread
    public void bindVCardList(@NonNull ItemLayoutBinding firstContainer, @NonNull ItemLayoutBinding secondContainer, @NonNull ItemLayoutBinding thirdContainer, @NonNull TextView moreAuthor, @NonNull List<VCard> vCardList, @NonNull FileTransferInfo fileTransferInfo) {
        final StartActivityClickListener startActivityClickListener;
        // With more than three cards, every row and the "more" label open the whole file through
        // one shared listener instead of saving single cards.
        if (vCardList.size() > 3) {
            String filePath = FileStore.fullpath(fileTransferInfo.getFilePath());
            startActivityClickListener = new StartActivityClickListener(this, filePath);
        } else {
            startActivityClickListener = null;
        }
        // Reads index 0 unconditionally, so the list must not be empty, or get throws
        // IndexOutOfBoundsException.
        bindVCardRow(firstContainer, vCardList.get(0), fileTransferInfo, 0, startActivityClickListener);

        // The nested checks hide every container after the last card, and hide the "more" label
        // unless there are more than three cards.
        if (vCardList.size() > 1) {
            bindVCardRow(secondContainer, vCardList.get(1), fileTransferInfo, 1, startActivityClickListener);
            if (vCardList.size() > 2) {
                bindVCardRow(thirdContainer, vCardList.get(2), fileTransferInfo, 2, startActivityClickListener);
                if (vCardList.size() > 3) {
                    moreAuthor.setVisibility(View.VISIBLE);
                    // The count shown is the number of cards beyond the first three, e.g. 5 cards
                    // bind rows 0 to 2 and show 2.
                    moreAuthor.setText(moreAuthor.getContext().getString(R.string.chat_vcard_more, (vCardList.size() - 3)));
                    moreAuthor.setOnClickListener(startActivityClickListener);
                } else {
                    moreAuthor.setVisibility(View.GONE);
                }
            } else {
                thirdContainer.container.setVisibility(View.GONE);
                moreAuthor.setVisibility(View.GONE);
            }
        } else {
            secondContainer.container.setVisibility(View.GONE);
            thirdContainer.container.setVisibility(View.GONE);
            moreAuthor.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribe to file transfer progress event
     *
     * @param fileTransferInfo Affected {@link FileTransferInfo file}
     */
    public final void subscribeProgress(@NonNull FileTransferInfo fileTransferInfo) {
        // Subscribes at most once: later calls keep the first subscription, even for a different
        // transfer id, until unsubscribeProgress clears it.
        if (subscription == null) {
            subscription = COMLibApp.comLibInstance().apis().conversation().subscribeFilteredFileTransferProgressEvent(this, fileTransferInfo.getId());
        }
    }

    /**
     * Unsubscribe from previous file transfer progress event
     */
    public final void unsubscribeProgress() {
        RxUtils.unsubscribeConversation(subscription);
        // Resetting the field to null is what lets a later subscribeProgress call subscribe again.
        subscription = null;
    }
}
