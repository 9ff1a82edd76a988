/*
 * Contract that a list screen's host implements. Through it, shared code can reach the host's
 * activity, title, parent fragment and RecyclerView, install a toolbar and a floating action
 * button container, and ask it to refresh, clear or show an empty state. Methods marked UiThread
 * must be called on the main thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public interface ListScreenHost {
	@Nullable
	FragmentActivity getActivity();

	@NonNull
	String getTitleText();

	@Nullable
	Fragment getParentFragment();

	@Nullable
	RecyclerView getRecyclerView();

	@UiThread
	void setToolbar(@Nullable CustomToolbar toolbar);

	@UiThread
	void setFabContainer(@Nullable CustomFabContainer fabContainer);

	@UiThread
	void refreshLayout();

	@UiThread
	void refreshContent();

	@UiThread
	void showEmptyState();

	@UiThread
	void updateActionBar();

	@UiThread
	void clearContent();

	default void onHostCreated() {
	}
}
