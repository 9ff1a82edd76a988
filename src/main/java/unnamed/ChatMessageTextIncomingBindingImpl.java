/*
 * Data-binding class for an incoming text chat message row. The static block lays out 14 view
 * slots, one of them an included tap-to-preview layout and the rest looked up by view id, and the
 * constructor casts those slots into the base binding's fields. The row binds no values of its
 * own: executeBindings only clears its dirty flags and then runs the included layout's bindings.
 * Invalidation, pending checks and the lifecycle owner are all passed on to that included binding,
 * while the dirty flags are guarded by the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageTextIncomingBindingImpl extends ChatMessageTextIncomingBinding {
	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Initialised to -1, then set to 2 by the invalidateAll call in the constructor; 0 means
	 * nothing is pending.
	 */
	public long mDirtyFlags = -1L;

	public ChatMessageTextIncomingBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
	{
		// 14 is the total slot count; mapBindings fills the array using sIncludes and
		// sViewsWithIds, which gives the indices the private constructor casts.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
	}

	private ChatMessageTextIncomingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
	{
		super(bindingComponent, view, (ImageView) bindings[3], (LinearLayout) bindings[13], (RelativeLayout) bindings[0], (LinearLayout) bindings[8], (ChatMessageBalloonView) bindings[1], (RelativeLayout) bindings[5], (ChatMessageTextViewModel) bindings[2], (FontTextView) bindings[4], (FontTextView) bindings[12], (ImageView) bindings[10], (WMCLottieView) bindings[9], (FontTextView) bindings[7], (FontTextView) bindings[11]);
		FrameLayout messageTextLayout = (FrameLayout) bindings[6];
		bubbleLayout.setTag(null);
		messageBalloon.setTag(null);
		// Registers the included layout's binding as a child of this row.
		setContainedBinding(includedHeader);
		setRootTag(view);

		invalidateAll();
	}

	static {
		IncludedLayouts includedLayouts2 = new ViewDataBinding.IncludedLayouts(14);

		// Includes the tap-to-preview layout into slot 2, nested under the view in slot 1.
		includedLayouts2.setIncludes(1, new String[]{"chat_message_tap_to_preview"}, new int[]{2}, new int[]{R.layout.chat_message_tap_to_preview});

		SparseIntArray sparseIntArray2 = new SparseIntArray();
		sViewsWithIds = sparseIntArray2;

		sparseIntArray2.put(R.id.iv_contact_avatar, 3);
		sparseIntArray2.put(R.id.tv_gc_contact_name, 4);
		sparseIntArray2.put(R.id.rl_message_wrapper, 5);
		sparseIntArray2.put(R.id.fl_message_text, 6);

		sparseIntArray2.put(R.id.tv_message_text, 7);
		sparseIntArray2.put(R.id.ll_message_info_container, 8);
		sparseIntArray2.put(R.id.tv_message_status, 9);
		sparseIntArray2.put(R.id.tv_message_sim_card_info, 10);
		sparseIntArray2.put(R.id.tv_message_time, 11);
		sparseIntArray2.put(R.id.tv_message_sent_status, 12);
		sparseIntArray2.put(R.id.links_container, 13);

		sIncludes = includedLayouts2;
	}

	@Override
	public final void executeBindings()
	{
		synchronized(this) {
			mDirtyFlags = 0L;
		}
		ViewDataBinding.executeBindingsOn(this.includedHeader);
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized(this) {
			if(mDirtyFlags != 0L) {
				return true;
			}
		}
		// Pending work in the included layout also counts as pending for this row.
		if(this.includedHeader.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public final void invalidateAll()
	{
		synchronized(this) {
			// Assignment rather than OR, so any earlier change bit is dropped and only bit 2
			// remains until the next executeBindings.
			this.mDirtyFlags = 2L;
		}
		this.includedHeader.invalidateAll();
		requestRebind();
		return;
	}

	@Override
	public final boolean onFieldChange(int id, Object object, int fieldId)
	{
		// Only observed object 0 is tracked. fieldId 0 ORs in bit 1 and returns true, so the
		// binding library schedules a rebind; any other case returns false.
		if(id != 0) {
			return false;
		}
		ChatMessageTextViewModel merged = (ChatMessageTextViewModel) object;

		if(fieldId == 0) {
			synchronized(this) {
				this.mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)
	{
		super.setLifecycleOwner(lifecycleOwner);
		this.includedHeader.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final boolean setVariable(int id, @Nullable Object object)
	{
		// Returns true for any id without storing anything.
		return true;
	}
}
