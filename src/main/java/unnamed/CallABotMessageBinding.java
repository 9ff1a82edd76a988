/*
 * Data-binding class for a call-a-bot chat message row that sets the name label's start padding
 * from the incoming flag. Pending changes are held in a dirty-flag bitmask guarded by the object
 * lock. setIncoming adds bit 1 and invalidateAll sets bit 2. executeBindings takes and clears the
 * mask in one step, then applies the padding if either bit was set.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class CallABotMessageBinding extends CallABotMessageBindingBase
{
	/**
	 * Maps layout view ids to their slots in the binding's view array; it is filled once in the
	 * static block.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;

	@Override
	public final void executeBindings()
	{
		long dirtyFlags;
		synchronized ( this )
		{
			// Reading and clearing under the same lock means a change made during binding sets a
			// fresh bit and causes another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}

		float cbv = 0.0F;

		final boolean incoming = mIncoming;
		if ( ( dirtyFlags & 3L ) != 0L )
		{
			if ( ( dirtyFlags & 3L ) != 0 )
			{
				if ( incoming )
				{
					dirtyFlags |= 8L;
				}
				else
				{
					dirtyFlags |= 4L;
				}
			}

			// Example: incoming true takes the incoming call-a-bot name margin and false takes the
			// balloon left padding; getDimension returns the value in pixels.
			cbv = nameLabel.getResources().getDimension( incoming ? R.dimen.chat_message_incoming_call_a_bot_name_margin_left : R.dimen.chat_message_balloon_left_padding );
		}

		if ( ( dirtyFlags & 3L ) != 0L )
		{
			ViewBindingAdapter.setPaddingStart( nameLabel, cbv );
		}
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized ( this )
		{
			if ( mDirtyFlags != 0 )
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final void invalidateAll()
	{
		synchronized ( this )
		{
			// Assigning rather than OR-ing drops a pending bit 1, but either bit makes
			// executeBindings recompute from mIncoming, so the update still happens.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange( final int localFieldId, final Object object, final int fieldId )
	{
		return false;
	}

	@Override
	public final boolean setVariable( final int variableId, final @Nullable Object variable )
	{
		boolean ret = true;
		// Variable id 4 is incoming, the same id passed to notifyPropertyChanged; any other id
		// returns false and changes nothing.
		if ( 4 == variableId )
		{
			// Unboxing the cast value means a null variable throws NullPointerException here.
			setIncoming( ( Boolean ) variable );
		}
		else
		{
			ret = false;
		}
		return ret;
	}

	@Override
	public final void setIncoming( final boolean incoming )
	{
		mIncoming = incoming;
		synchronized ( this )
		{
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged( 4 );
		super.requestRebind();
	}

	public CallABotMessageBinding( final Object bindingComponent, final View root, final Space callABotSpace, final FontTextView callABotName, final FontTextView contents, final ListRecyclerView keepHistoryButton, final ConstraintLayout timestamp, final FontTextView typingIndicator )
	{
		super( bindingComponent, root, callABotSpace, callABotName, contents, keepHistoryButton, timestamp, typingIndicator );
	}

	static
	{
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put( R.id.tv_gc_contact_name, 2 );
		sViewsWithIds.put( R.id.call_a_bot_space, 3 );
		sViewsWithIds.put( R.id.contents, 4 );
		sViewsWithIds.put( R.id.card_timestamp, 5 );
	}
}
