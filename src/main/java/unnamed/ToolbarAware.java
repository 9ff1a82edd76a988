package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Interface which represents a component which works with the toolbar.
 */
public interface ToolbarAware {

    /**
     * @return A title which can be used by the component to represent itself in the toolbar.
     */
    @NonNull
    String getTitle();

    /**
     * Hands the current toolbar to the component.
     *
     * @param toolbar The current toolbar instance
     */
    @UiThread
    void setToolbar(@Nullable CustomToolbar toolbar);

    /**
     * Allows the component to refresh its current state.
     */
    @UiThread
    void refresh();

    /**
     * Called on the UI thread to tell the component the toolbar can be used. setToolbar hands over
     * the instance itself.
     */
    @UiThread
    void onToolbarReady();

    /**
     * @return the activity associated with this component
     */
    @Nullable
    FragmentActivity getActivity();

    /**
     * Return the parent's fragment instance.
     *
     * @return fragment instance
     */
    @Nullable
    Fragment getParentFragment();

}
