/*
 * Click listener for the chat input form, with two actions chosen by kind. Kind 0 removes one
 * attachment: the target is an AttachmentPreviewAdapter whose listener is the input form fragment,
 * and the click updates that fragment's selected list, its running size total, its adapter's list
 * and the attachments view, then reports the remaining selection to an optional observer. Any
 * other kind passes the item, cast to QuickShareAction, to the fragment's share actions listener.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class ClickHandler13 implements View.OnClickListener
{
    public final int kind;

    public final Object target;

    public final Parcelable item;

    public ClickHandler13(Object adapter, Parcelable item, int kind)
    {
        this.kind = kind;
        this.target = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.kind)
        {
            case 0:
            {
                // Removes one attachment preview from the input form

                AttachmentPreviewAdapter adapter = (AttachmentPreviewAdapter) this.target;

                // With no listener attached, the click does nothing at all.
                ChatInputFormFragment attachmentRemovedListener = adapter.listener;
                if (attachmentRemovedListener != null)
                {
                    AttachmentItem attachment = (AttachmentItem) this.item;

                    ChatInputFormFragment inputFormFragment = attachmentRemovedListener;

                    // Remove item from attachments list
                    inputFormFragment.getSelectedAttachments().remove(attachment);

                    // Update attachments' sizes
                    inputFormFragment.attachmentsSize -= attachment.getSize();

                    // Remove item from its adapter
                    AttachmentPreviewAdapter attachmentPreviewAdapter = inputFormFragment.attachmentsAdapter;
                    ArrayList fileTransferAttachmentPreviews = attachmentPreviewAdapter.attachments;
                    // indexOf finds the first equal entry; at -1 the adapter is left as is, but
                    // the view refresh and observer call below still run.
                    int index = fileTransferAttachmentPreviews.indexOf(attachment);
                    if (index != -1)
                    {
                        // The list entry is removed before the notification, so both refer to the
                        // same position: removing index 2 of 4 leaves 3 items and notifies
                        // position 2.
                        fileTransferAttachmentPreviews.remove(index);
                        attachmentPreviewAdapter.notifyItemRemovedSafely(index);
                    }

                    inputFormFragment.updateAttachmentsView(true);

                    // The observer is optional and receives the selection list as it stands after
                    // the removal.
                    ListResultListener attachmentsListener = inputFormFragment.getAttachmentsObserver();
                    if (attachmentsListener != null)
                    {
                        attachmentsListener.onResult(inputFormFragment.getSelectedAttachments());
                    }
                }
                return;
            }

            default:
            {
                // Here the target is the fragment itself rather than an adapter.
                ChatInputFormFragment chatInputFormFragment = (ChatInputFormFragment) this.target;
                chatInputFormFragment.shareActionsListener.onShareAction((QuickShareAction) this.item);
                return;
            }
        }
    }
}
