/*
 * Shows a grid of a QuickShareAction's sub-actions. onActivityCreated restores the action from
 * saved state and builds a ShareTargetAdapter over its subActions with the recipient settings. It
 * then adds spacing and measures the grid's parent through SizeDeterminer. onViewStateChanged
 * repeats that measurement when newSize is at least 2. setDragHolder sets the host toolbar's title
 * and cancel back action. Several other interface methods do nothing or return false.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * ShareMoreFragment is the fragment used to display all the share options.
 */
public final class ShareMoreFragment extends ResultForwardingFragment
        implements ShareContent {

    public GridRecyclerView gridView;

    public ShareTargetAdapter adapter;

    /**
     * Read only when the adapter is built, so assigning a new value later does not reach the
     * adapter.
     */
    public ShareSettings shareRecipients;

    /**
     * Source of the grid options; it is saved and restored under "share_action", and without it no
     * grid is built.
     */
    public QuickShareAction shareAction;

    public ChatHost toolbarHost;

    public ShareMoreFragment() {
        // Required empty public constructor
    }

    /**
     * The options grid's adapter (null until the grid is built in onActivityCreated).
     */
    public ShareTargetAdapter getFullAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved bundle replaces any action set earlier; a bundle without the key yields null,
        // and so no grid.
        if (savedInstanceState != null) {
            shareAction = savedInstanceState.getParcelable("share_action");
        }

        // Returning here leaves gridView and adapter null.
        if (shareAction == null) {
            return;
        }

        gridView = (GridRecyclerView) getView().findViewById(R.id.gv_share_more);

        List<QuickShareAction> shareOptions = shareAction.subActions;
        adapter = new ShareTargetAdapter();
        new ArrayList<>();
        // The adapter holds the action's own subActions list, not a copy, so changes to that list
        // show up in the adapter.
        adapter.items = shareOptions;
        adapter.setSettings(shareRecipients);
        gridView.setAdapter(adapter);

        int gridSpacing = getResources().getDimensionPixelSize(R.dimen.quick_share_share_more_divider_space);
        gridView.addItemDecoration(new SpacingItemDecoration(gridSpacing));

        // The grid's parent view is measured, not the grid itself; ViewSizeCallback receives that
        // view and this fragment.
        final View view = (View) gridView.getParent();

        new SizeDeterminer().determineSize(view, true, new ViewSizeCallback(view, this));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.share_more_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the action so onActivityCreated can rebuild the same grid after the fragment is
        // recreated.
        outState.putParcelable("share_action", shareAction);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void setDragHolder(@Nullable ChatHost activity) {
        // The host is stored even when it is null; toolbar changes are made only for a non-null
        // host.
        toolbarHost = activity;

        // Assumes every non-null host is a BottomSheetController; another type throws
        // ClassCastException.
        if (activity != null) {
            ((BottomSheetController) activity).host.getToolbar().clearMenu();
            ((BottomSheetController) toolbarHost).host.getToolbar().setTitle(R.string.tab_share);

            ((BottomSheetController) toolbarHost).host.getToolbar().setBackAction(
                    AttributeManager.INSTANCE.getResourceId(R.attr.actionBarCancelIcon), new ActionClickListener14(this, 3));
        }
    }

    public void onHidden() {
        // nothing to do
    }

    @Override
    public void applyChatTheme(@NonNull ChatTheme theme) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setShareCallback(@Nullable ShareActivityResultListener callback) {

    }

    @Override
    public void setTech(TechInfo item, OverlayCallbacks control) {

    }

    @Override
    public boolean isEditing() {
        // The options grid has nothing to edit.
        return false;
    }

    @Override
    public boolean handleBackPress() {
        // Always false, so the fragment never consumes the back press itself.
        return false;
    }

    @Override
    public void onViewStateChanged(int count, int newSize) {
        // A new size below 2 skips re-measuring: newSize 1 returns here, while newSize 2
        // re-measures the grid's parent.
        if (newSize < 2) {
            return;
        }

        final View view = (View) gridView.getParent();

        new SizeDeterminer().determineSize(view, true, new ViewSizeCallback(view, this));
    }

    @Override
    public void setDisplayMode(int count) {

    }
}
