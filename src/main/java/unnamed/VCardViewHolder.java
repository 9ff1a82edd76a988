/*
 * Base message item for vCard messages that fills up to three contact-card rows from parsed
 * vCards. areItemsTheSame adds an MMS part id check to the base comparison. bindVCard fills one
 * row: it sets a share click listener and an icon, starts photo loading, and shows name, phone and
 * email only where present, with colors chosen for incoming or outgoing items. When a card has
 * none of the three, it shows a default name. bindVCardList binds the first cards, hides the
 * unused rows, and shows a count of the remaining cards when there are more than three.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.vcard.VCard;

import java.util.List;

/**
 * 通讯录名片卡消息项
 */
public abstract class VCardViewHolder<T extends ViewDataBinding> extends MessageItem<T> {

    public VCardViewHolder(boolean fromMe,
                           MmsPart mmsPart,
                           FileTransferInfo fileTransferInfo,
                           boolean deliveryReportRequested,
                           boolean readReportRequested,
                           BaseChatFragment chatDetailsView) {
        super(fromMe, mmsPart, fileTransferInfo, deliveryReportRequested, readReportRequested, chatDetailsView);
    }

    @Override
    public final boolean areItemsTheSame(@NonNull final MessageItem messageItem) {
        // The base comparison runs first; the part check can only narrow a base match.
        if (!super.areItemsTheSame(messageItem)) {
            return false;
        }
        // Parts match when both are null, or both are present with equal ids; TextUtils.equals
        // treats two null ids as equal. One null part against a present part is a mismatch.
        if (mmsPart == null && messageItem.mmsPart == null
                || mmsPart != null && messageItem.mmsPart != null && TextUtils.equals(mmsPart.id, messageItem.mmsPart.id)) {
            return true;
        }
        return false;
    }

    /**
     * VCard 名片卡显示
     *
     * @param binding 名片主布局视图
     * @param vCard 需要绑定的名片卡信息
     * @param vCardPath vCard 文件地址
     * @param entryPosition 名片所在文件索引（如果文件包含多个名片）
     */
    @UiThread
    public final void bindVCard(@NonNull ItemLayoutBinding binding,
                                @NonNull VCard vCard,
                                @NonNull String vCardPath,
                                int entryPosition) {
        // Nothing is bound once the chat fragment is no longer alive, and the row's visibility is
        // left as it was.
        if (!FragmentUtils.isFragmentAlive(chat)) {
            return;
        }

        binding.container.setVisibility(View.VISIBLE);

        // The entry position identifies the card within a file that holds several.
        binding.container.setOnClickListener(new ShareVCardClickListener(this, vCardPath, vCard, entryPosition));

        binding.icon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon));
        // The icon's current size is passed, and both values may be 0 before layout.
        ImageLoaderProvider.get().loadVCardPhoto(vCardPath, entryPosition,
                binding.icon.getWidth(), binding.icon.getHeight(),
                new VCardPhotoLoadCallback(binding.icon));

        final String formattedName = VCardUtils.getFormattedName(vCard);
        final String phone = VCardUtils.getPhone(vCard);
        final String email = VCardUtils.getEmail(vCard);

        final Context context = binding.title.getContext();
        // Set by any non-empty field; it decides whether the default-name fallback below runs.
        boolean hasVCardData = false;

        if (TextUtils.isEmpty(formattedName)) {
            binding.title.setVisibility(View.GONE);
        } else {
            hasVCardData = true;
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(formattedName);
            // The name color attribute depends on whether the item is incoming or outgoing.
            binding.title.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(incoming ?
                    R.attr.vCardEntryContactNameTextColorIncoming :
                    R.attr.vCardEntryContactNameTextColorOutgoing)));
        }

        if (TextUtils.isEmpty(phone)) {
            binding.action.setVisibility(View.GONE);
        } else {
            hasVCardData = true;
            binding.action.setVisibility(View.VISIBLE);
            // Phone and email share the contact point color attributes, which differ from the
            // name's.
            binding.action.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(incoming ?
                    R.attr.vCardEntryContactPointTextColorIncoming :
                    R.attr.vCardEntryContactPointTextColorOutgoing)));
            binding.action.setText(phone);
        }

        if (TextUtils.isEmpty(email)) {
            binding.subtitle.setVisibility(View.GONE);
        } else {
            hasVCardData = true;
            binding.subtitle.setVisibility(View.VISIBLE);
            binding.subtitle.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(incoming ?
                    R.attr.vCardEntryContactPointTextColorIncoming :
                    R.attr.vCardEntryContactPointTextColorOutgoing)));
            binding.subtitle.setText(email);
        }

        // Example: a card with no name, phone or email shows the default contact name. The other
        // two lines were already hidden above, so these calls keep them hidden.
        if (!hasVCardData) {
            binding.title.setText(chat.getString(R.string.vcard_default_contact_name));
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(incoming ?
                    R.attr.vCardEntryContactNameTextColorIncoming :
                    R.attr.vCardEntryContactNameTextColorOutgoing)));
            binding.action.setVisibility(View.GONE);
            binding.subtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Binds up to three vCards and shows a "more" view when the list holds more than three.
     *
     * @param firstVCardItemBinding First vCard item binding
     * @param secondVCardItemBinding Second vCard item binding
     * @param thirdVCardItemBinding Third vCard item binding
     * @param viewAllVCardsTextView View all vCards view
     * @param vCardList List containing the vCards to be displayed
     * @param vCardPath vCard file path
     */
    @UiThread
    public final void bindVCardList(@NonNull final ItemLayoutBinding firstVCardItemBinding,
                                    @NonNull final ItemLayoutBinding secondVCardItemBinding,
                                    @NonNull final ItemLayoutBinding thirdVCardItemBinding,
                                    @NonNull final TextView viewAllVCardsTextView,
                                    @NonNull final List<VCard> vCardList,
                                    @NonNull final String vCardPath) {
        // The list must hold at least one card; an empty list makes get(0) throw.
        bindVCard(firstVCardItemBinding, vCardList.get(0), vCardPath, 0);
        if (vCardList.size() > 1) {
            bindVCard(secondVCardItemBinding, vCardList.get(1), vCardPath, 1);
            if (vCardList.size() > 2) {
                bindVCard(thirdVCardItemBinding, vCardList.get(2), vCardPath, 2);
                if (vCardList.size() > 3) {
                    // Example: five cards bind rows 0 to 2, and the more text gets 5 - 3 = 2; its
                    // click listener receives code 1, this item and the path.
                    viewAllVCardsTextView.setVisibility(View.VISIBLE);
                    final Context context = viewAllVCardsTextView.getContext();
                    viewAllVCardsTextView.setText(context.getString(R.string.chat_vcard_more, (vCardList.size() - 3)));
                    viewAllVCardsTextView.setOnClickListener(new TaggedClickListener(1, this, vCardPath));
                } else {
                    // With exactly three cards, all rows are bound and the more view is hidden.
                    viewAllVCardsTextView.setVisibility(View.GONE);
                }
            } else {
                // Rows are hidden here explicitly because bindVCard only ever makes its container
                // visible.
                thirdVCardItemBinding.container.setVisibility(View.GONE);
                viewAllVCardsTextView.setVisibility(View.GONE);
            }
        } else {
            // With a single card, only the first row stays bound and both other rows and the more
            // view are hidden.
            secondVCardItemBinding.container.setVisibility(View.GONE);
            thirdVCardItemBinding.container.setVisibility(View.GONE);
            viewAllVCardsTextView.setVisibility(View.GONE);
        }
    }
}
