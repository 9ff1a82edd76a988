/*
 * Handles a click in one of two ways, chosen by the actionType given at construction. With 0,
 * owner is a BaseChatMessage, anchorView its view and fileInfo a FileTransferInfo. The click then
 * toggles selection in selection mode, or else hides the view and rejects the transfer. Any other
 * value treats owner as a ContactProfileAdapter, anchorView as its DetailsViewHolder and fileInfo
 * as an ActionType, and starts that action on the row's contact.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileDetailItem;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;
import com.lanretix.android.cmail.contacts.profile.ui.ProfileEntry;
import com.dortatra.wcl.FileTransferInfo;

/**
 * Click listener shared by chat file transfer messages and contact profile detail rows.
 */
public final class ClickHandler9 implements View.OnClickListener
{
    public final int actionType;
    public final Object owner;
    public final Object anchorView;
    public final Object fileInfo;

    public ClickHandler9(Object owner, Object anchorView, int actionType, Object fileInfo)
    {
        this.actionType = actionType;
        this.owner = owner;
        this.anchorView = anchorView;
        this.fileInfo = fileInfo;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionType)
        {
            case 0:
            {
                BaseChatMessage message = (BaseChatMessage) this.owner;

                BaseChatFragment chatFragment = message.chatContext;
                if (chatFragment.isSelectionEnabled())
                {
                    // Select the item or un select
                    int adapterPosition = message.position;
                    // The item's adapter position is read first and used to redraw that row after
                    // its selected state flips.
                    chatFragment.toggleSelection(message);
                    message.animationHelper.refreshItem(adapterPosition);
                }
                else
                {
                    message.hideViewAndResetPadding((View) anchorView);
                    message.rejectFileTransfer((FileTransferInfo) fileInfo);
                }
                break;
            }

            default:
            {
                ContactProfileAdapter adapter = (ContactProfileAdapter) this.owner;
                // Notify the click event.
                ContactProfileListener eventListener = adapter.eventListener;
                // With no listener the click is ignored. A listener that is not a
                // ContactProfileFragment would fail the cast below.
                if (eventListener == null)
                    return;
                // The row is looked up at the view holder's current adapter position, and its
                // entry must be a ContactProfileDetailItem. The action is started with false as
                // its third argument.
                ProfileEntry entry = adapter.contacts.get(((ContactProfileAdapter.DetailsViewHolder)anchorView).getAdapterPosition());
                ContactPoint cp = ((ContactProfileDetailItem)entry).contactData;
                ActionType actionType = (ActionType)fileInfo;
                ((ContactProfileFragment)eventListener).startAction(actionType, cp, false);
            }
        }
    }
}
