/*
 * Data-binding class for an incoming emoji chat message layout that binds no variables and only
 * tracks whether a rebind is pending. The public constructor collects the layout's views into an
 * 11-slot array. The private constructor casts each slot to its view type and hands them to the
 * MessageBalloonItemBinding superclass. It then marks everything dirty so a rebind is scheduled.
 * executeBindings only clears the pending state and assigns no view values.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageEmojisIncomingBindingImpl extends MessageBalloonItemBinding {

	@Nullable
	public static final SparseIntArray idToIndexMap;

	static {
		// Slot 0 of the bindings array is the layout root, so these IDs take slots 1 to 10.
		idToIndexMap  = new SparseIntArray();
		idToIndexMap.put(R.id.iv_contact_avatar, 1);
		idToIndexMap.put(R.id.tv_gc_contact_name, 2);
		idToIndexMap.put(R.id.rl_chat_message_wrapper, 3);
		idToIndexMap.put(R.id.ll_message_wrapper, 4);
		idToIndexMap.put(R.id.tv_message_text, 5);
		idToIndexMap.put(R.id.ll_message_info_container, 6);
		idToIndexMap.put(R.id.tv_message_status, 7);
		idToIndexMap.put(R.id.tv_message_sim_card_info, 8);
		idToIndexMap.put(R.id.tv_message_time, 9);
		idToIndexMap.put(R.id.tv_message_sent_status, 10);
	}

	/**
	 * Starts with every bit set, so bindings count as pending; the constructor's invalidateAll
	 * then narrows this to bit 0.
	 */
	public long dirtyFlags = -1L;

	public ChatMessageEmojisIncomingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
		// The count 11 must be one more than the highest index in idToIndexMap, because slot 0
		// holds the root.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, idToIndexMap));
	}

	private ChatMessageEmojisIncomingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		// Each cast must match the slot given in idToIndexMap: for example, slot 4 is
		// ll_message_wrapper, typed as ChatMessageBalloonView, and slot 0 is the root
		// RelativeLayout.
		super(bindingComponent, root, (ImageView) bindings[1], (ChatMessageBalloonView) bindings[4],
				(RelativeLayout) bindings[0], (RelativeLayout) bindings[3], (FontTextView) bindings[2],
				(FontTextView) bindings[10], (ImageView) bindings[8], (WMCLottieView) bindings[7],
				(FontTextView) bindings[5], (FontTextView) bindings[9]);
		firstContainer.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			// Clears the pending state without writing to any view, since this layout has no bound
			// variables.
			this.dirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x1L;
		}
		// Sets bit 0 before requesting the rebind, so hasPendingBindings reports true until
		// executeBindings runs.
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Reports every variable as accepted while ignoring its value.
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed field change ever triggers a rebind.
		return false;
	}

}
