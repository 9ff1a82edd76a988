/*
 * Relays child add and remove events in a phone-number container to static helpers on
 * ContactEditorFragment, passing the owning fragment, the container and a controls view for those
 * helpers to update.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Forwards child additions and removals in the phone container to the editor fragment.
 */
public final class PhoneHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final ContactEditorFragment owner;
    public final ViewGroup phoneContainer;
    public final View numberControlsView;

    public PhoneHierarchyListener(ContactEditorFragment owner, ViewGroup phoneContainer,
                                  View numberControlsView) {
        this.owner = owner;
        this.phoneContainer = phoneContainer;
        this.numberControlsView = numberControlsView;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only the child is passed on; the parent argument is dropped because the container is
        // already held.
        ContactEditorFragment.refreshHintAfterAdd(owner, phoneContainer, child, numberControlsView);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        ContactEditorFragment.removeRowAndRefreshHint(owner, phoneContainer, child, numberControlsView);
    }
}
