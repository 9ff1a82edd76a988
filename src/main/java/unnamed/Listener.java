package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class Listener implements MessageSendResultCallback {
    public final GroupChatCreationCallback param;
    public final GroupChatData groupChatData;

    public Listener(GroupChatCreationCallback param, GroupChatData groupChatData) {
        this.param = param;
        this.groupChatData = groupChatData;
    }

    /**
     * On success, task kind 4 is posted to the owner fragment's UI thread. Failure is ignored.
     * Kind 4: the MMS went out in the group resolved for the new SIM (the invalid-SIM dialog says
     * group MMS conversations will use it), so that group's chat is opened on the new slot and the
     * old chat screen is finished, as the group composer does once a group is ready.
     */
    @Override
    public final void onSuccess() {
        final GroupMmsChatFragment owner = this.param.owner;
        final int simSlotId = this.param.type;
        this.param.owner.runOnUiThread(() -> {
            // Nothing moves when the fragment is gone or the group resolved is the one shown.
            if (!FragmentUtils.isFragmentAlive(owner) || this.groupChatData.uri.equals(owner.chatUri)) {
                return;
            }
            FragmentActivity activity = owner.requireActivity();
            owner.startActivity(IntentCreator.createChatIntent(activity, this.groupChatData.uri, true, null, simSlotId, false));
            activity.finish();
        });
    }

    @Override
    public final void onError(int code, String message) {
        // Failure is ignored: only a successful send posts task kind 4.
    }
}
