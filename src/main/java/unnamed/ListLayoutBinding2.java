package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * View binding for a list screen whose root is a LinearLayout holding the recycler view and a
 * nested binding.
 */
public final class ListLayoutBinding2 implements ViewBinding {
	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final ListRecyclerView recyclerView;
	@NonNull
	public final ToolbarBinding emptyState;
	
	public ListLayoutBinding2(
		@NonNull LinearLayout rootLayout, @NonNull ListRecyclerView recyclerView,
		@NonNull ToolbarBinding emptyState) {
		this.rootLayout = rootLayout;
		this.recyclerView = recyclerView;
		this.emptyState = emptyState;
	}
	
	@Override
	@NonNull
	public final View getRoot() {
		// The root is the LinearLayout passed in, so callers attach or inflate against that view.
		return rootLayout;
	}
}
