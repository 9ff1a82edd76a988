/*
 * Holds a generated binding whose work is limited to a dirty flag guarded by the object's lock;
 * the views are handed to the superclass and nothing is ever written to them here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Data binding for a chat message layout with file transfer views. It binds no variables
 * and only tracks a dirty flag.
 */
public final class ChatMessageMmsOutgoingBindingImpl extends ChatMessageMmsOutgoingBinding {
  /**
   * Filled once at class load, mapping each layout view id to an index from 1 to 17; index 0 is
   * not used in this map.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Zero means nothing pending; invalidateAll sets 0x1 and executeBindings clears it, each access
   * under the lock on this.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds.put(R.id.rl_balloon_wrapper, 1);
    sViewsWithIds.put(R.id.ll_message_wrapper, 2);
    sViewsWithIds.put(R.id.rl_pending_container, 3);
    sViewsWithIds.put(R.id.tv_file_transfer_pending_title, 4);
    sViewsWithIds.put(R.id.actions_container, 5);
    sViewsWithIds.put(R.id.bt_file_transfer_cancel, 6);
    sViewsWithIds.put(R.id.pb_ft_progressbar, 7);
    sViewsWithIds.put(R.id.bt_file_transfer_resume, 8);
    sViewsWithIds.put(R.id.bt_file_transfer_failed, 9);
    sViewsWithIds.put(R.id.tv_file_transfer_message_info, 10);
    sViewsWithIds.put(R.id.rv_mms_body, 11);
    sViewsWithIds.put(R.id.ll_message_info_container, 12);
    sViewsWithIds.put(R.id.tv_file_transfer_message, 13);
    sViewsWithIds.put(R.id.tv_message_time, 14);
    sViewsWithIds.put(R.id.tv_message_sim_card_info, 15);
    sViewsWithIds.put(R.id.tv_message_status, 16);
    sViewsWithIds.put(R.id.tv_message_read_status, 17);
  }

  /**
   * Passes every view straight to the superclass in the same order, so the argument order must
   * match the superclass constructor.
   */
  public ChatMessageMmsOutgoingBindingImpl(Object bindingComponent, View root, FrameLayout flDeliveredHeader, ImageView ivAvatar, ImageView ivProjectIcon, ImageView ivSimCard, RelativeLayout rlBalloonWrapper, LinearLayout llMessageInfoContainer, ChatMessageBalloonView balloonView, ProgressWheel pwFtInfoProgressbar, RelativeLayout rlPendingContainer, RelativeLayout rlActionsContainer, RecyclerView rvMmsBody, FontTextView tvFileTransferMessage, FontTextView tvMessageTime, FontTextView tvMessageStatus, FontTextView tvFileTransferMessageInfo, ImageView ivMessageReadStatus, WMCLottieView wmclvSendingMessageAnimation, FontTextView tvMessageSimCardInfo) {
    super(bindingComponent, root, flDeliveredHeader, ivAvatar, ivProjectIcon, ivSimCard, rlBalloonWrapper, llMessageInfoContainer, balloonView, pwFtInfoProgressbar, rlPendingContainer, rlActionsContainer, rvMmsBody, tvFileTransferMessage, tvMessageTime, tvMessageStatus, tvFileTransferMessageInfo, ivMessageReadStatus, wmclvSendingMessageAnimation, tvMessageSimCardInfo);
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public final boolean hasPendingBindings() {
    // The flag is read under the lock so a concurrent invalidateAll is seen.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The flag is set before requestRebind so the scheduled rebind and hasPendingBindings see
        // pending work.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever marks this binding dirty.
    return false;
  }
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id without storing the value.
    return true;
  }
}
