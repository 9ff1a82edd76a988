/*
 * Keeps the included tap-to-preview binding in step with this one: rebinding, pending checks,
 * invalidation and the lifecycle owner are all passed on to tapToPreviewBinding, while its own
 * state is two dirty bits guarded by this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Data binding for an MMS message layout that includes the tap-to-preview layout.
 */
public final class MessageMmsBinding extends MessageFooterBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * Bit 0x1 is set when the included binding reports field 0 changed and 0x2 by invalidateAll;
   * executeBindings clears both.
   */
  public long mDirtyFlags;

  static {
    INCLUDES.setIncludes(0,
            new String[] {"chat_message_tap_to_preview"},
            new int[] {1},
            new int[] {R.layout.chat_message_tap_to_preview});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_mms_content_wrapper, 2);
    sViewsWithIds.put(R.id.tv_mms_subject, 3);
    sViewsWithIds.put(R.id.tv_mms, 4);
    sViewsWithIds.put(R.id.iv_mms_more, 5);
  }

  public MessageMmsBinding(Object bindingComponent, View root, ImageView ivMmsMore, ChatMessageTapToPreviewBinding tapToPreview, FontTextView tvMms, FontTextView tvMmsSubject) {
    super(bindingComponent, root, ivMmsMore, tapToPreview, tvMms, tvMmsSubject);
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // The included layout is rebound on every pass, after this binding's own flags are cleared.
    ViewDataBinding.executeBindingsOn(tapToPreviewBinding);
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either this binding or the included one has work, so a change inside the include
    // alone still counts.
    if (tapToPreviewBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2, replacing any other bit; the included binding is invalidated as well before
        // a rebind is requested.
        mDirtyFlags = 0x2L;
    }
    tapToPreviewBinding.invalidateAll();
    requestRebind();
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the included binding, is observed, and only its field 0 marks this
    // binding dirty; other changes return false.
    if (localFieldId != 0) {
      return false;
    }
    ChatMessageTapToPreviewBinding tapToPreview = (ChatMessageTapToPreviewBinding) object;
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    tapToPreviewBinding.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id without storing the value.
    return true;
  }
}
