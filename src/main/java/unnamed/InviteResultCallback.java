/*
 * Handles the result of inviting participants to a group chat. Success does nothing. Failure logs
 * a warning and shows a snackbar if the fragment's activity is still alive.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;

public final class InviteResultCallback implements InviteCallback {

    public final GroupChatDetailsFragment fragment;

    public InviteResultCallback(GroupChatDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInviteResult(boolean success) {
        GroupChatDetailsFragment fragment = this.fragment;
        if (!success) {
            UiLog.warn(fragment.logTag, "onActivityResult.inviteGroupChatParticipants", "Failed to invite participants");
            FragmentActivity activity = fragment.getActivity();
            if (FragmentUtils.isActivityAlive(activity)) {
                AppUtils.showSnackbar(R.string.group_chat_add_participant_failed, -1, activity);
            }
        }
    }
}
