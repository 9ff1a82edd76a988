/*
 * Binding for an incoming file-transfer message layout whose one bound variable is the balloon
 * size. setBalloonSize stores the value, sets dirty bit 0x1, notifies property 3 and requests a
 * rebind. executeBindings then takes and clears the dirty bits and, if bit 0x1 or 0x2 is set,
 * applies the size's width and height to the balloon view. invalidateAll sets the bits to 0x2 so
 * the next pass reapplies the size. Every access to the dirty bits shown here holds the instance
 * lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class FileTransferMessageBinding extends ChatMessageFileTransferIncomingBinding
{
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long dirtyFlags;

    static
    {
        VIEW_ID_MAP.put(R.id.iv_contact_avatar, 2);
        VIEW_ID_MAP.put(R.id.tv_gc_contact_name, 3);
        VIEW_ID_MAP.put(R.id.iv_file_transfer_preview, 4);
        VIEW_ID_MAP.put(R.id.tv_filename, 5);
        VIEW_ID_MAP.put(R.id.bt_file_transfer_cancel, 6);
        VIEW_ID_MAP.put(R.id.pb_ft_progressbar, 7);
        VIEW_ID_MAP.put(R.id.bt_file_transfer_accept, 8);
        VIEW_ID_MAP.put(R.id.bt_file_transfer_resume, 9);
        VIEW_ID_MAP.put(R.id.ll_message_info_container, 10);
        VIEW_ID_MAP.put(R.id.tv_file_transfer_file_size, 11);
        VIEW_ID_MAP.put(R.id.tv_file_transfer_message, 12);
        VIEW_ID_MAP.put(R.id.tv_message_status, 13);
        VIEW_ID_MAP.put(R.id.tv_message_sim_card_info, 14);
        VIEW_ID_MAP.put(R.id.tv_message_time, 15);
        VIEW_ID_MAP.put(R.id.tv_message_sent_status, 16);
    }

    public FileTransferMessageBinding(Object component, View root, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, OverlayImageView overlayImageView, ChatMessageBalloonView balloonView, ProgressWheel progressWheel, RelativeLayout relativeLayout, FontTextView textView1, FontTextView textView2, FontTextView textView3, FontTextView textView4, FontTextView textView5, ImageView imageView5, WMCLottieView lottieView, FontTextView textView6)
    {
        super(component, root, imageView1, imageView2, imageView3, imageView4, overlayImageView, balloonView, progressWheel, relativeLayout, textView1, textView2, textView3, textView4, textView5, imageView5, lottieView, textView6);
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Snapshot and clear happen in one locked step, so a setBalloonSize that arrives
            // during the apply sets the bit again and is handled by the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BalloonSize state = this.balloonSize;
        int requiredWidth = 0;
        int requiredHeight = 0;
        // Example: bits 0x1 with a size of 200 by 80 call applySize(balloonView, 200, 80); bits
        // 0x2 with a null size call it with 0, 0; bits 0 skip it.
        if ((dirtyFlags & 0x3L) != 0 && state != null)
        {
            requiredWidth = state.width;
            requiredHeight = state.height;
        }

        if ((dirtyFlags & 0x3L) != 0)
        {
            ChatBalloonStyler.applySize(this.balloonView, requiredWidth, requiredHeight);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    /**
     * No observable fields are bound, so a field change never asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int i, Object object, int i2)
    {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value)
    {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false, telling the caller the value
        // was not used.
        if (3 == variableId)
        {
            setBalloonSize((BalloonSize) value);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBalloonSize(@Nullable BalloonSize value)
    {
        this.balloonSize = value;
        synchronized (this)
        {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

}
