/*
 * Data-binding class for a chat message row that shows up to three contact cards. The static block
 * lays out 23 view slots: the same row layout is included three times, and the other views are
 * mapped by view id. The class binds nothing itself; its real work is passing each call on to the
 * three included card bindings. executeBindings, pending checks, invalidation and the lifecycle
 * owner all reach every card once this row's own dirty flags have been handled under the instance
 * lock.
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
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageVcardBinding extends ChatMessageVcardBaseBinding {
	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	public static final SparseIntArray sViewsWithIds;

	/**
	 * Observed ids 0, 1 and 2 set bits 1, 2 and 4, and invalidateAll sets 8; 0 means nothing
	 * pending.
	 */
	public long mDirtyFlags;

	public ChatMessageVcardBinding(@NonNull View view, @Nullable DataBindingComponent component)
	{
		// 23 is the slot count; mapBindings returns an array indexed as laid out in sIncludes and
		// sViewsWithIds.
		this(component, view, ViewDataBinding.mapBindings(component, view, 23, sIncludes, sViewsWithIds));
	}

	private ChatMessageVcardBinding(DataBindingComponent component, View view, Object[] bindings)
	{
		// Arguments follow the base constructor's order, not slot order. The three included cards
		// are passed from slots 2, 4 and 3 in that order, and the root layout comes from slot 0.
		super(component, view, (ImageView) bindings[12],
				(ImageView) bindings[13],
				(ImageView) bindings[15],
				(ImageView) bindings[5],
				(ImageView) bindings[9],
				(ItemLayoutBinding) bindings[2],
				(ItemLayoutBinding) bindings[4],
				(ItemLayoutBinding) bindings[3],
				(ChatMessageBalloonView) bindings[7],
				(LinearLayout) bindings[1],
				(ProgressWheel) bindings[14],
				(RelativeLayout) bindings[0],
				(FontTextView) bindings[17],
				(FontTextView) bindings[18],
				(FontTextView) bindings[6],
				(FontTextView) bindings[22],
				(ImageView) bindings[20],
				(WMCLottieView) bindings[19],
				(FontTextView) bindings[21],
				(FontTextView) bindings[11],
				(FontTextView) bindings[10],
				(FontTextView) bindings[8]);

		// Overwritten with 8 by the invalidateAll call at the end of this constructor.
		mDirtyFlags = -1L;
		LinearLayout infoContainer = (LinearLayout) bindings[16];

		// Registers the three included card bindings as children of this row.
		setContainedBinding(firstVcardBinding);
		setContainedBinding(thirdVcardBinding);
		setContainedBinding(secondVcardBinding);
		vcardsLayout.setTag(null);
		vcardMessageLayout.setTag(null);

		setRootTag(view);
		invalidateAll();
	}

	static {
		IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(23);

		// The same row layout is included three times, into slots 2, 3 and 4, all nested under the
		// layout in slot 1.
		includedLayouts.setIncludes(1, new String[]{"chat_message_row_vcard",
						"chat_message_row_vcard",
						"chat_message_row_vcard"},
				new int[]{2, 3, 4},
				new int[]{R.layout.chat_message_row_vcard, R.layout.chat_message_row_vcard,
								R.layout.chat_message_row_vcard});

		SparseIntArray sviewsWithIds = new SparseIntArray();
		sViewsWithIds = sviewsWithIds;
		sviewsWithIds.put(R.id.iv_contact_avatar, 5);
		sviewsWithIds.put(R.id.tv_gc_contact_name, 6);
		sviewsWithIds.put(R.id.ll_message_wrapper, 7);
		sviewsWithIds.put(R.id.tv_vcards_more, 8);

		sviewsWithIds.put(R.id.iv_vcard_state, 9);

		sviewsWithIds.put(R.id.tv_vcard_state, 10);
		sviewsWithIds.put(R.id.tv_vcard_size, 11);

		sviewsWithIds.put(R.id.bt_file_transfer_accept, 12);
		sviewsWithIds.put(R.id.bt_file_transfer_cancel, 13);
		sviewsWithIds.put(R.id.pb_ft_progressbar, 14);
		sviewsWithIds.put(R.id.bt_file_transfer_resume, 15);
		sviewsWithIds.put(R.id.ll_message_info_container, 16);
		sviewsWithIds.put(R.id.tv_file_transfer_file_size, 17);
		sviewsWithIds.put(R.id.tv_file_transfer_message, 18);
		sviewsWithIds.put(R.id.tv_message_status, 19);
		sviewsWithIds.put(R.id.tv_message_sim_card_info, 20);
		sviewsWithIds.put(R.id.tv_message_time, 21);
		sviewsWithIds.put(R.id.tv_message_sent_status, 22);

		sIncludes = includedLayouts;
	}

	@Override
	public final void executeBindings()
	{
		synchronized(this) {
			mDirtyFlags = 0L;
		}
		// Besides clearing the flags, a rebind of this row consists only of running each included
		// card's pending bindings.
		ViewDataBinding.executeBindingsOn(firstVcardBinding);
		ViewDataBinding.executeBindingsOn(secondVcardBinding);
		ViewDataBinding.executeBindingsOn(thirdVcardBinding);
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized(this) {
			if(this.mDirtyFlags != 0L) {
				return true;
			}
		}
		// Stops at the first card with pending work; the method returns false only when this row
		// and all three cards are clean.
		if(this.firstVcardBinding.hasPendingBindings()) {
			return true;
		}
		if(this.secondVcardBinding.hasPendingBindings()) {
			return true;
		}
		if(this.thirdVcardBinding.hasPendingBindings()) {
			return true;
		}

		return false;
	}

	@Override
	public final void invalidateAll()
	{
		synchronized(this) {
			// Assignment rather than OR, so any card-change bits are dropped and only bit 8
			// remains.
			this.mDirtyFlags = 8L;
		}
		this.firstVcardBinding.invalidateAll();
		this.secondVcardBinding.invalidateAll();
		this.thirdVcardBinding.invalidateAll();
		this.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int id, Object object, int fieldId)
	{
		// Worked case: id 1 with fieldId 0 ORs in 2, so flags of 8 become 10 and true is returned.
		// Any other fieldId, or an id outside 0 to 2, returns false and leaves the flags
		// unchanged.
		if(id != 0) {
			if(id != 1)  {
				if(id != 2) {
					return false;
				} else {
					ItemLayoutBinding binding = (ItemLayoutBinding) object;

					boolean test = (fieldId == 0);
					if(test) {
						synchronized(this) {
							mDirtyFlags |= 4;
						}
						return true;
					}
				}
			} else {
				ItemLayoutBinding binding = (ItemLayoutBinding) object;
				boolean bvar = (fieldId == 0);
				if(bvar) {
					synchronized(this) {
						this.mDirtyFlags |= 2L;
					}
					return true;
				}
				return false;
			}
		} else {
			ItemLayoutBinding binding = (ItemLayoutBinding) object;
			boolean changed = (fieldId == 0);
			if(changed) {
				synchronized(this) {
					this.mDirtyFlags |= 1L;
				}
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)
	{
		// The same owner is handed to each card so their observers follow this row's lifecycle.
		super.setLifecycleOwner(lifecycleOwner);
		this.firstVcardBinding.setLifecycleOwner(lifecycleOwner);
		this.secondVcardBinding.setLifecycleOwner(lifecycleOwner);
		this.thirdVcardBinding.setLifecycleOwner(lifecycleOwner);
		return;
	}

	@Override
	public final boolean setVariable(int id, @Nullable Object var)
	{
		// Accepts any variable id and stores nothing.
		return true;
	}
}
