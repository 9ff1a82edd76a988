/*
 * Wraps the views of the backup threads screen for view binding: a LinearLayout root, the thread
 * ListRecyclerView and a nested ToolbarBinding held as emptyState. The static inflate call builds
 * all three at once, and getRoot hands back the LinearLayout so a caller can attach it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;
import com.lanretix.android.cmail.R;

public final class BackupThreadsFragmentBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final ListRecyclerView recyclerView;
	@NonNull
	public final ToolbarBinding emptyState;
	
	public BackupThreadsFragmentBinding(
		@NonNull LinearLayout rootLayout, @NonNull ListRecyclerView recyclerView,
		@NonNull ToolbarBinding emptyState) {
		this.rootLayout = rootLayout;
		this.recyclerView = recyclerView;
		this.emptyState = emptyState;
	}
	
	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

	/**
	 * Inflates backup_threads_fragment: the toolbar include (bound as emptyState) above the thread
	 * list.
	 */
	@NonNull
	public static BackupThreadsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
		// With a null parent and attachToRoot false, the root is not added to any container and
		// its layout_ attributes are not applied, so the caller must attach getRoot itself.
		LinearLayout root = (LinearLayout) inflater.inflate(R.layout.backup_threads_fragment, null, false);
		ListRecyclerView recyclerView = root.findViewById(R.id.recycler_view);
		ToolbarBinding toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar_binding));
		return new BackupThreadsFragmentBinding(root, recyclerView, toolbar);
	}
}
