/*
 * Binding for a thumbnail ImageView and an incoming FontTextView with no variables. dirtyFlags
 * only tracks whether a rebind is pending: invalidateAll sets it to 1 and executeBindings clears
 * it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ThumbnailTextBinding extends ImageFontTextBinding
{
	@Nullable
    public static final SparseIntArray                          sViewsWithIds = new SparseIntArray();

	/**
	 * Starts at 0 because the constructor never calls invalidateAll, so a new binding reports no
	 * pending work.
	 */
	public long dirtyFlags;

	static
	{
		// Maps each view id to its binding slot, 1 for the thumbnail and 2 for the text.
		sViewsWithIds.put(ViewIds.iv_thumbnail, 1);
		sViewsWithIds.put(ViewIds.tv_incoming_text, 2);
	}

	public ThumbnailTextBinding(Object bindingComponent, View root, ImageView ivIncomingThumbnail, FontTextView tvIncomingText) {
		super(bindingComponent, root, ivIncomingThumbnail, tvIncomingText);
	}


	@Override
	public void executeBindings()
	{
		synchronized (this)
		{
			dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			return dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
	{
		return false;
	}

	@Override
	public boolean setVariable(final int localFieldId, @Nullable final Object variable)
	{
		return true;
	}

}
