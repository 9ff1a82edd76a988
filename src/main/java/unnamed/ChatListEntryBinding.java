/*
 * Data binding for a chat list row. sViewsWithIds maps eleven view ids to slots in a 12-slot
 * array, and the constructors pass those views to the ChatListItemBinding superclass. The binding
 * declares no variables, so executeBindings only clears the dirty flag that invalidateAll sets.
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
import com.lanretix.android.cmail.components.BadgeFontTextView;
import com.lanretix.android.cmail.components.ChatListEntryGroupTextView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatListEntryBinding extends ChatListItemBinding {
	@Nullable
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;

	static {
		// Maps each view id to its slot in the bindings array. Slot 0 has no entry here and is
		// passed to the superclass as the root ConstraintLayout.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_avatar, 1);
		sViewsWithIds.put(R.id.tv_name, 2);
		sViewsWithIds.put(R.id.tv_phone, 3);
		sViewsWithIds.put(R.id.tv_participant_name, 4);
		sViewsWithIds.put(R.id.tv_last_message, 5);
		sViewsWithIds.put(R.id.tv_last_message_time, 6);
		sViewsWithIds.put(R.id.notification_icons, 7);
		sViewsWithIds.put(R.id.iv_mute_groupchat, 8);
		sViewsWithIds.put(R.id.iv_draft_message, 9);
		sViewsWithIds.put(R.id.iv_message_status, 10);
		sViewsWithIds.put(R.id.tv_notification, 11);
	}

	public ChatListEntryBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
		// The array size of 12 covers slots 0 to 11.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
	}

	private ChatListEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		// The superclass arguments are not in slot order; for example, slot 9 (draft icon) is
		// passed before slot 10 (message status) and slot 8 (mute icon).
		super(bindingComponent, root, (WMCLottieImageView) bindings[1], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[8], (ConstraintLayout) bindings[0], (FontTextView) bindings[5], (FontTextView) bindings[6], (FontTextView) bindings[2], (BadgeFontTextView) bindings[11], (ChatListEntryGroupTextView) bindings[4], (FontTextView) bindings[3]);
		// -1 sets every bit dirty until invalidateAll narrows the flags to 1 below.
		mDirtyFlags = -1L;
		rootLayout.setTag(null);
		// setRootTag attaches this binding to the root view, so the binding can later be found
		// from that view.
		setRootTag(root);
		invalidateAll();
	}

	public void executeBindings() {
		synchronized (this) {
			// There are no variables to write, so clearing the flags is the whole binding pass.
			mDirtyFlags = 0L;
		}
	}

	public boolean hasPendingBindings() {
		synchronized (this) {
			// Returns true from invalidateAll until the next executeBindings runs.
			return !(mDirtyFlags == 0L);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// There are no observed fields, so no field change ever triggers a rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Accepts any variable id without storing it.
		return true;
	}

}
