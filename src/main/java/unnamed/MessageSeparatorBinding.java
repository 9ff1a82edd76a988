/*
 * Data binding for a message separator made of a frame container and a text view. No variables are
 * bound, so the binding only tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class MessageSeparatorBinding extends ActionMessageBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * 1 after invalidateAll and 0 after executeBindings. It is guarded by the instance lock so
   * threads share one view of it.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_container, 1);
    sViewsWithIds.put(R.id.tv_separator_message, 2);
  }

  public MessageSeparatorBinding( View root, FrameLayout flContainer, FontTextView tvSeparatorMessage, Object bindingComponent )
  {
    super( root, flContainer, tvSeparatorMessage, bindingComponent );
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
    // With no observable fields, any field change is reported as needing no rebind.
    switch ( index ) {
      default: {
        return false;
      }
    }
  }

  @Override
  public boolean setVariable( int variableId, @Nullable Object variable )
  {
    return true;
  }
}
