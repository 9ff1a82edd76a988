/*
 * Data binding for a tile item with an image, an icon and a name, but no bound variables. A dirty
 * flag guarded by the instance lock is its only state. invalidateAll sets the flag and requests a
 * rebind, executeBindings clears it without touching views, and hasPendingBindings reports whether
 * it is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class TileItemBinding extends BindingBase {
  public long dirtyFlags;
  @Nullable
  public static final SparseIntArray viewIdToIndex =
      new SparseIntArray();

  static {
    // Maps each child view id to an index from 1 to 3.
    viewIdToIndex.put(R.id.tile_image, 1);
    viewIdToIndex.put(R.id.tile_icon, 2);
    viewIdToIndex.put(R.id.tile_name, 3);
  }
  public TileItemBinding(Object holder, View root, ImageView tileImage, ImageView tileIcon,
      FontTextView tileName) {
    super(holder, root, tileImage, tileIcon, tileName);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return false
          || dirtyFlags != 0;
    }
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variable id, so setting an unknown variable is accepted and has no
    // effect.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
