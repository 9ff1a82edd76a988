/*
 * Binds the views of a chat message balloon layout. The static table maps thirteen view ids to
 * slots 1 to 13, and the constructor looks them up once and casts each slot to its view type for
 * the superclass. The binding has no variables or observed fields, so a rebind only clears the
 * dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageBalloonBinding extends AbstractChatMessageBalloonBinding {

	@Nullable
    public static final SparseIntArray sViewsWithIds;
	/**
	 * Starts as -1, with every bit set, so hasPendingBindings is true until the first
	 * executeBindings; invalidateAll later sets it to 1.
	 */
	public long mDirtyFlags = -1L;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ll_message_wrapper, 1);
		sViewsWithIds.put(R.id.ll_text_container, 2);
		sViewsWithIds.put(R.id.tv_urgent, 3);
		sViewsWithIds.put(R.id.tv_text, 4);
		sViewsWithIds.put(R.id.ll_multimedia_container, 5);
		sViewsWithIds.put(R.id.iv_image, 6);
		sViewsWithIds.put(R.id.rl_location_container, 7);
		sViewsWithIds.put(R.id.iv_map, 8);
		sViewsWithIds.put(R.id.tv_map_name, 9);
		sViewsWithIds.put(R.id.ll_message_info_container, 10);
		sViewsWithIds.put(R.id.tv_message_status, 11);
		sViewsWithIds.put(R.id.tv_message_sim_card_info, 12);
		sViewsWithIds.put(R.id.tv_message_time, 13);
	}

	public ChatMessageBalloonBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
		// Allocates 14 slots, 0 to 13; slot 0 has no entry in the id table and is cast as a
		// RelativeLayout by the next constructor.
		this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
	}

	private ChatMessageBalloonBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent, Object[] bindings) {
		super(bindingComponent, root,
			  (ImageView) bindings[6],
			  (ImageView) bindings[8],
			  (ChatMessageBalloonView) bindings[1],
			  (LinearLayout) bindings[5],
			  (LinearLayout) bindings[2],
			  (RelativeLayout) bindings[0],
			  (RelativeLayout) bindings[7],
			  (FontTextView) bindings[9],
			  (ImageView) bindings[12],
			  (WMCLottieView) bindings[11],
			  (FontTextView) bindings[13],
			  (FontTextView) bindings[4],
			  (FontTextView) bindings[3]);
		// Clears the view tag on rootLayout, then tags the root with this binding and marks
		// everything dirty to schedule a first rebind.
		this.rootLayout.setTag((Object) null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Nothing is bound to any view; executing only marks the binding clean, under the same
			// lock that invalidateAll and hasPendingBindings use.
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}

		this.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable) {
		// Accepts any variable id and ignores the value.
		return true;
	}
}
