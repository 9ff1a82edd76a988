package unnamed;

/**
 * Shows the leave-group dialog once available, if the fragment is still added.
 */
public final class FragmentCallback implements AvailabilityCallback {

    public final GroupChatDetailsFragment fragment;

    public FragmentCallback(GroupChatDetailsFragment f) {
        fragment = f;
    }

    @Override
    public final void onAvailable() {
        GroupChatDetailsFragment fragment = this.fragment;
        // The availability result may arrive after the fragment is detached, and showing a dialog
        // then would need a fragment that is no longer added.
        if (fragment.isAdded()) {
            ChatUtils.showLeaveGroupDialog(fragment,
                    null,
                    fragment.groupChatData.owner);
        }
    }
}
