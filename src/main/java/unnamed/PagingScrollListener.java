/*
 * Scroll listener that maps its base class's hide and show requests onto the visibility of the
 * contacts list fragment's floating action button.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment;

public final class PagingScrollListener extends ScrollVisibilityListener {

    public final ContactsListFragment fragment;

    public PagingScrollListener(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHideRequested() {
        fragment.setFabVisible(false);
    }

    @Override
    public final void onShowRequested() {
        fragment.setFabVisible(true);
    }
}
