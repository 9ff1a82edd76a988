/*
 * Data binding for the MSISDN provisioning form, which embeds the wmc_dialog_progress layout as an
 * included binding. Dirty state uses two bits: value 1 records a change reported by the included
 * layout, and value 2 records a full invalidation. Pending checks, execution, invalidation and the
 * lifecycle owner all cascade to the included binding, so the form counts as pending while either
 * part is.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class MsisdnProvisioningBinding extends FormLayoutBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
    // Nine views in total. The include inside view index 1 places wmc_dialog_progress at binding
    // index 2, and indexes 3 to 8 map the fixed view ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, new String[]{"wmc_dialog_progress"}, new int[]{2}, new int[]{R.layout.wmc_dialog_progress});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_msisdn_provisioning_image, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.tv_subtitle, 5);
    sViewsWithIds.put(R.id.sp_country, 6);
    sViewsWithIds.put(R.id.et_number, 7);
    sViewsWithIds.put(R.id.btn_next, 8);
  }

  public MsisdnProvisioningBinding( Object bindingComponent, View root, FontButton btnNext, FontTextInputEditText etNumber, FontTextBinding wmcLayoutProgressId, Spinner spCountry, FontTextView tvSubtitle )
  {
    super( bindingComponent, root, btnNext, etNumber, wmcLayoutProgressId, spCountry, tvSubtitle );
  }

  @Override
  public void executeBindings()
  {
    synchronized ( this ) {
      this.mDirtyFlags = 0L;
    }
    // Own flags are cleared before the included layout runs its bindings; the parent itself binds
    // nothing.
    ViewDataBinding.executeBindingsOn( this.includedLayout );
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized ( this ) {
      if ( this.mDirtyFlags != 0L ) {
        return true;
      }
    }
    // Even when its own flags are clean, the form is pending while the included layout is.
    if ( this.includedLayout.hasPendingBindings() ) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized ( this ) {
      // 2 marks a full rebind. The include is invalidated too, so both parts rebind on the next
      // pass.
      this.mDirtyFlags = 2L;
    }
    this.includedLayout.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean onFieldChange( int index, Object obj, int propertyId )
  {
    // Index 0 is the only observed field, the included progress binding.
    switch ( index ) {
      case 0:
        return this.onChangeWmcLayoutProgress((FontTextBinding) obj, propertyId);
      default:
        return false;
    }
  }

  private boolean onChangeWmcLayoutProgress( FontTextBinding binding, int index )
  {
    // Only property id 0 sets bit value 1 and asks for a rebind; any other id returns false and
    // changes nothing.
    switch ( index ) {
      case 0:
        synchronized ( this ) {
          this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        return true;
      default:
        return false;
    }
  }

  @Override
  public void setLifecycleOwner( @Nullable LifecycleOwner lifecycleOwner )
  {
    super.setLifecycleOwner( lifecycleOwner );
    // The included layout gets the same owner, so it observes under the same lifecycle as the
    // form.
    this.includedLayout.setLifecycleOwner( lifecycleOwner );
  }

  @Override
  public boolean setVariable( int variableId, @Nullable Object variable )
  {
    return true;
  }
}
