/*
 * Keeps the query and panel binding of a ListPresenter request until its contact list loads. It
 * then posts a ThumbnailRefreshTask built from all three to the presenter's fragment on the UI
 * thread.
 */
package unnamed;

import java.util.List;

public final class ListLoadedCallback implements ContactSelectionCallback {
    public final ListPresenter presenter;
    public final String query;
    public final PanelItemBinding binding;

    public ListLoadedCallback(ListPresenter listPresenter, String query, PanelItemBinding binding) {
        this.presenter = listPresenter;
        this.query = query;
        this.binding = binding;
    }

    @Override
    public final void onListLoaded(List contactList) {
        ListPresenter listPresenter = this.presenter;
        ResultForwardingFragment fragment = listPresenter.fragment;
        // A loaded list for a fragment that is no longer alive is dropped without posting
        // anything.
        if (FragmentUtils.isFragmentAlive(fragment)) {
            fragment.runOnUiThread(new ThumbnailRefreshTask(listPresenter, this.query, this.binding, contactList));
        }
    }
}
