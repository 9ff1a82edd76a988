package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

/**
 * One callback object shared by two owner types; each method casts owner to the type that its own
 * interface implies, so the wrong owner throws ClassCastException.
 */
public final class GroupChatCallbacks implements ConnectionListener, SelectionListener {
    public final Object owner;

    public GroupChatCallbacks(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionSuspended(final int cause) {
        final ConnectionManager manager = (ConnectionManager) this.owner;
        manager.lock.lock();
        try {
            // A suspension is forwarded to the remote client only the first time after a
            // successful remote connection; any other case clears the flag and takes the local
            // path.
            if (!manager.remoteSuspended && manager.remoteResult != null && manager.remoteResult.isSuccess()) {
                manager.remoteSuspended = true;
                manager.remoteClient.onConnectionSuspended(cause);
            } else {
                manager.remoteSuspended = false;
                ConnectionManager.handleSuspended(manager, cause);
            }
        } finally {
            manager.lock.unlock();
        }
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        final ConnectionManager manager = (ConnectionManager) this.owner;
        manager.lock.lock();
        try {
            // Connection hints from several connects are merged into one bundle rather than
            // replaced.
            if (manager.connectionHint == null) {
                manager.connectionHint = bundle;
            } else if (bundle != null) {
                manager.connectionHint.putAll(bundle);
            }
            // Success only records the local result; tryComplete decides whether both sides are
            // done.
            manager.localResult = ConnectionResult.RESULT_SUCCESS;
            ConnectionManager.tryComplete(manager);
        } finally {
            manager.lock.unlock();
        }
    }

    @Override
    public void onGroupChatCreated(final GroupChatData groupChatData) {
        final ShareWithChatComposerFragment shareWithChatComposerFragment = (ShareWithChatComposerFragment) this.owner;
        TypingNotificationHelper.getSharedInstance().getClass();
        final Intent intent = new Intent();
        // The new group's URI is passed to the activity as the recipient.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI", groupChatData.uri);
        ((ShareWithActionActivity) shareWithChatComposerFragment.getActivity()).collectRecipients(intent);
    }

    @Override
    public void onGroupChatCreationCanceled() {
        UiLog.debug(((ShareWithChatComposerFragment) this.owner).logTag, "startGroupMMS.onGroupChatCreationCanceled", "Group chat creation canceled");
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult result) {
        final ConnectionManager manager = (ConnectionManager) this.owner;
        manager.lock.lock();
        try {
            // The failure result is stored under the lock the same way as a success, so
            // tryComplete sees a consistent state.
            manager.localResult = result;
            ConnectionManager.tryComplete(manager);
        } finally {
            manager.lock.unlock();
        }
    }
}
