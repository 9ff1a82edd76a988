/*
 * Data binding for a layout with an image, a clearable text field and a message list. It declares
 * no binding variables, so its only state is a dirty flag: invalidateAll sets it and asks for a
 * rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontEditTextClear;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class EnrichedCallMessagesBinding extends EnrichedCallViewBinding {
	@Nullable
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Read and written only under this object's monitor. 0 means nothing pending, and
	 * invalidateAll sets it to 1.
	 */
	public long mDirtyFlags;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		sViewsWithIds = sparseIntArray;
		sparseIntArray.put(R.id.iv_call_composer, 1);
		sparseIntArray.put(R.id.et_call_composer, 2);
		sparseIntArray.put(R.id.rv_enriched_call_messages, 3);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags == 0) {
				return false;
			}
			return true;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int i, Object obj, int i2) {
		return false;
	}

	@Override
	public final boolean setVariable(int i, @Nullable Object obj) {
		// Any variable id is reported as handled and nothing is stored.
		return true;
	}

	public EnrichedCallMessagesBinding(Object obj, View view, FontEditTextClear fontEditTextClear, RelativeLayout relativeLayout, ListRecyclerView listRecyclerView) {
		super(obj, view, fontEditTextClear, relativeLayout, listRecyclerView);
	}
}
