/*
 * Data-binding class for a vCard message row that embeds three copies of one row layout and
 * forwards binding work to them. A four-bit dirty mask tracks changes: bits 1, 2 and 4 mark the
 * top, bottom and middle rows, and bit 8 marks a full invalidation. Work counts as pending when
 * the mask is non-zero or any row has its own pending bindings, and executeBindings clears the
 * mask before running each row's bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class VcardMessageBinding extends ListItemBinding2 {

  /**
   * Slots run from 0 to 10: the includes take 2 to 4 and the id-mapped views 5 to 10, so the array
   * needs 11 entries.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
      11);

  static {
    // The three included layouts sit inside the view at slot 1 and take slots 2, 3 and 4; all
    // three inflate the same layout resource.
    sIncludes.setIncludes(1, new String[]{"chat_message_row_vcard", "chat_message_row_vcard",
        "chat_message_row_vcard"},
        new int[]{2, 3, 4},
        new int[]{R.layout.chat_message_row_vcard, R.layout.chat_message_row_vcard,
            R.layout.chat_message_row_vcard});
  }

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Views found by id take slots 5 to 10, after the included rows.
    sViewsWithIds.put(R.id.tv_vcards_more, 5);
    sViewsWithIds.put(R.id.iv_vcard_photo, 6);
    sViewsWithIds.put(R.id.ll_vcard_info_wrapper, 7);
    sViewsWithIds.put(R.id.tv_vcard_contact_name, 8);
    sViewsWithIds.put(R.id.tv_vcard_phone_number, 9);
    sViewsWithIds.put(R.id.tv_vcard_email, 10);
  }

  /*
   * ===============================================================
   * Override methods
   * ===============================================================
   */

  public long dirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // The mask is cleared before the rows run, so a change a row raises during its own binding
      // sets a bit again instead of being wiped afterwards.
      dirtyFlags = 0L;
    }
    // executeBindingsOn runs each included row's pending bindings, in the order top, bottom,
    // middle.
    executeBindingsOn(this.topRow);
    executeBindingsOn(this.bottomRow);
    executeBindingsOn(this.middleRow);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The rows are checked as well, so a row with its own pending work counts as pending even when
    // this mask is 0.
    if (this.topRow.hasPendingBindings()) {
      return true;
    }
    if (this.bottomRow.hasPendingBindings()) {
      return true;
    }
    if (this.middleRow.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Sets bit 8 alone, apart from the per-row bits 1, 2 and 4, then invalidates every row
      // before asking for one rebind of the whole tree.
      dirtyFlags = 8;
    }
    this.topRow.invalidateAll();
    this.bottomRow.invalidateAll();
    this.middleRow.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0, 1 and 2 are the top, bottom and middle row bindings; any other id is
    // ignored and returns false.
    switch (localFieldId) {
      case 0:
        return onChangeTopRow((ItemLayoutBinding) object, fieldId);
      case 1:
        return onChangeBottomRow((ItemLayoutBinding) object, fieldId);
      case 2:
        return onChangeMiddleRow((ItemLayoutBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTopRow(ItemLayoutBinding TopRow, int fieldId) {
    boolean changed = false;
    // Only fieldId 0 counts as a change of this row. It ORs in bit 1, so a mask already holding 4
    // becomes 5 and both changes stay pending.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1L;
      }

      changed = true;
    }

    return changed;
  }

  private boolean onChangeBottomRow(ItemLayoutBinding BottomRow, int fieldId) {
    boolean changed = false;
    if (fieldId == 0) {
      synchronized (this) {
        // Bit 2 marks the bottom row; for example, a mask of 1 becomes 3.
        dirtyFlags |= 2L;
      }

      changed = true;
    }

    return changed;
  }

  private boolean onChangeMiddleRow(ItemLayoutBinding MiddleRow, int fieldId) {
    boolean changed = false;
    if (fieldId == 0) {
      synchronized (this) {
        // Bit 4 marks the middle row; with bits 1 and 2 already set, the mask becomes 7.
        dirtyFlags |= 4L;
      }

      changed = true;
    }

    return changed;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner owner) {
    super.setLifecycleOwner(owner);

    // The rows get the same owner as this binding, so their observation follows the same
    // lifecycle.
    topRow.setLifecycleOwner(owner);
    bottomRow.setLifecycleOwner(owner);
    middleRow.setLifecycleOwner(owner);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every variable id without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  /*
   * ===============================================================
   * Constructor
   * ===============================================================
   */

  public VcardMessageBinding(Object bindingComponent, View root, ImageView attachmentIcon,
      ItemLayoutBinding topRow, ItemLayoutBinding bottomRow, ItemLayoutBinding middleRow,
      LinearLayout mainContainer, LinearLayout rootLayout, FontTextView text,
      FontTextView text2, FontTextView tvInfoDate, FontTextView tvVCardsMore) {
    super(bindingComponent, root, attachmentIcon, topRow, bottomRow, middleRow, mainContainer,
        rootLayout, text, text2, tvInfoDate, tvVCardsMore);
  }
}
