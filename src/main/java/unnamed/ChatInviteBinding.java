/*
 * Data binding for the chat invitation row with reject and accept buttons. It binds no variables,
 * so its only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontButton;

public final class ChatInviteBinding extends GroupInvitationBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * Nonzero means a rebind is pending. Every read and write holds the instance lock, so
   * invalidation and execution on different threads see one value.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_chat_invite_reject, 1);
    sViewsWithIds.put(R.id.btn_chat_invite_accept, 2);
  }

  public ChatInviteBinding( Object bindingComponent, View root, FontButton btnChatInviteReject, FontButton btnChatInviteAccept, LinearLayout llChatInviteRequest )
  {
    super( bindingComponent, root, btnChatInviteReject, btnChatInviteAccept, llChatInviteRequest );
  }

  @Override
  public void executeBindings()
  {
    synchronized ( this ) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized ( this ) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized ( this ) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public boolean onFieldChange( int index, Object obj, int fieldId )
  {
    // No observable fields exist, so every field change reports that no rebind is needed.
    switch ( index ) {
      default: {
        return false;
      }
    }
  }

  @Override
  public boolean setVariable( int variableId, @Nullable Object variable )
  {
    // Reports every variable as handled without storing it, so no setter call on this binding ever
    // fails.
    return true;
  }
}
