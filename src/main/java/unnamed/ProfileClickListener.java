/*
 * One click listener serves three screens: kind chooses the behaviour, while owner and view supply
 * the controller or adapter and the clicked item. Kind 0 toggles a recipient chip in the chat
 * composer. Kind 1 starts an email or call action for a contact profile detail row. Any other kind
 * opens the contact behind a group chat delivery info row. The View passed to onClick is not used;
 * the item stored at construction is.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.composer.ComposerRecipientChip;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileDetailItem;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;
import com.lanretix.android.cmail.contacts.profile.ui.ProfileEntry;
import com.dortatra.wcl.URI;

import java.util.Objects;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object view;

    /**
     * The casts in onClick rely on owner and view matching kind. For example, kind 1 needs a
     * ContactProfileAdapter and one of its DetailsViewHolders, or a ClassCastException follows.
     */
    public ProfileClickListener(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.view;
        switch (this.kind) {
            case 0:
                ChatComposerRecipientsController controller = (ChatComposerRecipientsController) this.owner;
                ComposerRecipientChip composerRecipientChip = (ComposerRecipientChip) target;
                boolean isSelected = composerRecipientChip.isSelected();
                composerRecipientChip.setSelected(!isSelected);
                // Focus moves to the composer input and the keyboard shows only when the chip has
                // just become selected; deselecting changes nothing else.
                if (!isSelected) {
                    View inputField = controller.inputField;
                    inputField.requestFocus();
                    SoftKeyboardUtils.showKeyboard(inputField);
                    return;
                }
                return;
            case 1:
                ContactProfileAdapter adapter = (ContactProfileAdapter) this.owner;
                ContactProfileListener contactProfileListener = adapter.eventListener;
                if (contactProfileListener != null) {
                    int position = ((ContactProfileAdapter.DetailsViewHolder) target).getAdapterPosition();
                    // A position of -1 means the holder is no longer bound to an adapter item, so
                    // there is no entry to act on.
                    if (position == -1) {
                        return;
                    }
                    ProfileEntry viewModel = adapter.contacts.get(position);
                    ContactProfileFragment contactProfileFragment = (ContactProfileFragment) contactProfileListener;
                    ContactProfileDetailItem detailItem = (ContactProfileDetailItem) viewModel;
                    if (detailItem != null) {
                        // Phone numbers are acted on only when the app flag is enabled. Email data
                        // opens an email action, and any other contact data starts a call.
                        if ((detailItem.contactData instanceof PhoneNumber) && !ServiceFeatures.isAppFlagEnabled()) {
                            return;
                        }
                        contactProfileFragment.startAction(detailItem.contactData instanceof Email ? ActionType.EMAIL : ActionType.CS_CALL, detailItem.contactData, false);
                        return;
                    }
                    return;
                }
                return;
            default:
                DeliveryInfoAdapter listener = (DeliveryInfoAdapter) this.owner;
                int adapterPosition = ((RecyclerView.ViewHolder) target).getAdapterPosition();
                // As in kind 1, -1 means the row has no current adapter position, so the click is
                // ignored.
                if (adapterPosition != -1) {
                    GroupChatDeliveryInfoFragment groupChatDeliveryInfoFragment = listener.avatarLoader;
                    URI uri = ((GroupChatDeliveryInfo) groupChatDeliveryInfoFragment.adapter.items.get(adapterPosition)).uri;
                    int[] slotIndexes = ChatUtils.slotIndexes;
                    Contact contact = uri == null ? null : ContactUtils2.findContactByUri(uri);
                    if (uri == null) {
                        UiLog.error("ChatUtils", "handleInChatContactClicked", "Invalid uri!");
                        return;
                    }
                    // URIs the chat utilities cannot handle are ignored silently. A known contact
                    // opens its contact card, after the delivery info sheet is closed if it is
                    // showing. An unknown contact gets an external contact intent instead.
                    if (ChatUtils.canHandleUri(uri)) {
                        if (contact != null) {
                            if (WmcOverlayHelper.isOverlayVisible(groupChatDeliveryInfoFragment, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_GROUP_CHAT_DELIVERY_INFO")) {
                                WmcOverlayHelper.dismissOverlays(groupChatDeliveryInfoFragment, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_GROUP_CHAT_DELIVERY_INFO");
                            }
                            ContactUtils2.openContactCard(groupChatDeliveryInfoFragment.requireContext(), contact);
                            return;
                        }
                        ContactUtils2.handleModeSwitch();
                        IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
                        FragmentActivity activity = groupChatDeliveryInfoFragment.getActivity();
                        // Throws NullPointerException if there is no shared intent creator, before
                        // the intent is built.
                        Objects.requireNonNull(sharedInstance);
                        Intent intent = IntentCreator.createContactIntentForUri(activity, uri);
                        // A false result means no activity took the intent, so the failure is
                        // logged and a snackbar tells the user.
                        if (AppUtils.safeStartActivity(groupChatDeliveryInfoFragment, intent)) {
                            return;
                        }
                        UiLog.error("ChatUtils", "handleInChatContactClicked", "No application to handle intent. " + intent);
                        AppUtils.showSnackbar(R.string.action_cant_be_started, 0, groupChatDeliveryInfoFragment.getActivity());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
