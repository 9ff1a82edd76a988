/*
 * Data-binding class for a call-log row that binds no variables: it only finds the row's views and
 * hands them to its base class. The public constructor maps the inflated view tree into a 15-slot
 * array, and the private one casts each slot to its view type. After that the class tracks a
 * single dirty flag, which invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class CallLogItemBinding extends CallLogItemBaseBinding {

	/**
	 * Maps each child view id to its slot in the bindings array. Slot 0 is not in this table; the
	 * constructor reads that slot as the ConstraintLayout.
	 */
	@Nullable
	public static final SparseIntArray viewsWithIds;
	/**
	 * Dirty flag: -1 until the constructor's invalidateAll sets it to 1, then 0 after each
	 * executeBindings. Any non-zero value counts as pending.
	 */
	public long pendingFlags = -1L;

	static {
		SparseIntArray callLogIds = new SparseIntArray();
		viewsWithIds = callLogIds;
		callLogIds.put(R.id.iv_avatar, 1);
		callLogIds.put(R.id.tv_name, 2);
		callLogIds.put(R.id.tv_extra_info, 3);
		callLogIds.put(R.id.tv_line_used, 4);
		callLogIds.put(R.id.ll_icons_container, 5);
		callLogIds.put(R.id.iv_call_log_sim_slot, 6);
		callLogIds.put(R.id.iv_call_log_indicator, 7);
		callLogIds.put(R.id.iv_call_log_urgent, 8);
		callLogIds.put(R.id.iv_call_log_picture, 9);
		callLogIds.put(R.id.iv_call_log_location, 10);
		callLogIds.put(R.id.iv_call_log_shared_sketch_map, 11);
		callLogIds.put(R.id.tv_call_state, 12);
		callLogIds.put(R.id.tv_last_message_time, 13);
		callLogIds.put(R.id.iv_call_log_details, 14);
	}

	public CallLogItemBinding(
		@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
		// 15 is one more than the highest slot index in viewsWithIds (14), so slots 0 to 14 all
		// exist.
		this(bindingComponent, root,
			ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewsWithIds));
	}

	private CallLogItemBinding(
		DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts follow the base constructor's parameter order, not the slot order. Slot 14
		// comes second and slot 0 ninth, so reordering either list breaks the casts.
		super(
			bindingComponent,
			root,
			(WMCLottieImageView) bindings[1],
			(ImageView) bindings[14],
			(ImageView) bindings[7],
			(ImageView) bindings[10],
			(ImageView) bindings[9],
			(ImageView) bindings[11],
			(ImageView) bindings[6],
			(ImageView) bindings[8],
			(ConstraintLayout) bindings[0],
			(FontTextView) bindings[12],
			(FontTextView) bindings[3],
			(FontTextView) bindings[13],
			(FontTextView) bindings[4],
			(FontTextView) bindings[2]
		);
		// Clears the root layout's tag before setRootTag stores this binding on the root view.
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		// Marks the binding dirty and requests a rebind, so a first executeBindings follows
		// construction.
		this.invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// With no variables there is nothing to push to views. The only work is clearing the
			// flag under the same lock that hasPendingBindings reads.
			this.pendingFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.pendingFlags == 0L) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.pendingFlags = 1L;
		}

		this.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are bound, so no change ever triggers a rebind.
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable) {
		// Reports every variable id as handled, although none is stored.
		return true;
	}
}
