package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Host contract for a chat list container.
 */
public interface ChatListHost {

    /**
     * @return current selection, non-null.
     */
    @NonNull
    @UiThread
    List<AppGuideType> getSelectedItems();

    /**
     * @return current chat id, non-null.
     */
    @NonNull
    String getChatId();

    /**
     * @return owning activity, or null if detached.
     */
    @Nullable
    @UiThread
    FragmentActivity getActivity();

    /**
     * @return view model, non-null.
     */
    @NonNull
    @UiThread
    IWmcOverlay getViewModel();

    /**
     * Resolves the host view that renders the given item.
     */
    @Nullable
    @UiThread
    View getViewForItem(AppGuideType itemData);
}
