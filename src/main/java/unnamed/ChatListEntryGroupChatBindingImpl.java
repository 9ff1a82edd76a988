/*
 * Binds one group chat list row. At construction it finds the row's thirteen views through a fixed
 * id-to-slot table and hands them to the base binding. dirtyFlags records whether a rebind is
 * pending and is guarded by synchronizing on the instance. invalidateAll sets the flag and
 * requests a rebind, while executeBindings only clears it and writes nothing to the views.
 * Variables and field changes are not acted on.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.BadgeFontTextView;
import com.lanretix.android.cmail.components.ChatListEntryGroupTextView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatListEntryGroupChatBindingImpl extends GroupChatListEntryBinding

{
    @Nullable
    public final static SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 1. Any
     * nonzero value means a binding is pending.
     */
    public long dirtyFlags = -1L;

    static
    {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // which has no entry here, and the constructor's casts depend on these slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.iv_broadcast, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_participants_counter, 4);
        sViewsWithIds.put(R.id.tv_participant_name, 5);
        sViewsWithIds.put(R.id.tv_last_message, 6);
        sViewsWithIds.put(R.id.tv_last_message_time, 7);
        sViewsWithIds.put(R.id.notification_icons, 8);
        sViewsWithIds.put(R.id.iv_mute_groupchat, 9);
        sViewsWithIds.put(R.id.iv_draft_message, 10);
        sViewsWithIds.put(R.id.iv_message_status, 11);
        sViewsWithIds.put(R.id.tv_notification, 12);
    }

    public ChatListEntryGroupChatBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
    {
        // 13 is the slot count: the root in slot 0 plus the twelve ids in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, null, sViewsWithIds));
    }

    private ChatListEntryGroupChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingsViewHolder)
    {
        super(bindingComponent, root,
              (WMCLottieImageView) bindingsViewHolder[1],
              (ImageView) bindingsViewHolder[2],
              (ImageView) bindingsViewHolder[10],
              (ImageView) bindingsViewHolder[11],
              (ImageView) bindingsViewHolder[9],
              (ConstraintLayout) bindingsViewHolder[0],
              (FontTextView) bindingsViewHolder[6],
              (FontTextView) bindingsViewHolder[7],
              (FontTextView) bindingsViewHolder[3],
              (BadgeFontTextView) bindingsViewHolder[12],
              (ChatListEntryGroupTextView) bindingsViewHolder[5],
              (FontTextView) bindingsViewHolder[4]);
        LinearLayout notificationIcons = (LinearLayout) bindingsViewHolder[8];
        // Clears the tag on the root layout view and links the binding to root before the first
        // rebind is requested.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Any set bit counts as pending work, including the initial -1.
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)
    {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }
}
