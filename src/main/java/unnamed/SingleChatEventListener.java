package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Events of a one-to-one chat: presence, typing, message timeouts, transfers, mute/block state and
 * the composer. Optional callbacks; the chat's state queries are answered by the implementer.
 */
public interface SingleChatEventListener {
    default void onPresenceUpdated(PresenceData presence) {
        // Optional: presence of the peer changed.
    }

    default void onPresenceChanged(@NonNull GroupChatInfo groupChatInfo) {
        // Optional: presence in the chat's group info changed.
    }

    default void onBackgroundRefresh() {
        // Optional: the chat background is to be redrawn.
    }

    default void onAction(@NonNull TypedBundle args) {
        // Optional: an action chosen for the chat.
    }

    default void onEntriesRemoved(@NonNull ArrayList listPending, @NonNull ArrayList listUpdating, @NonNull List listDeleted) {
        // Optional: history entries of the chat were removed.
    }

    @WorkerThread
    default void onMessageStatusTimeout(@NonNull UiChatMessage msg) {
        // Optional: a message's delivery status timed out.
    }

    default void onMessageTimeout(@NonNull UiChatMessage msg) {
        // Optional: a message timed out.
    }

    default void onTypingChanged(HashSet uris) {
        // Optional: the set of participants typing changed.
    }

    default void onFileTransferProgress(long msg, long transferId) {
        // Optional: progress of a file transfer.
    }

    default void onDeviceStatus(@Nullable Contact contact) {
        // Optional: the peer's device status changed.
    }

    default void onChatMuteChanged(long muteUntil) {
        // Optional: the chat was muted or unmuted.
    }

    default void handleQuickShareDisabledAction() {
        // Optional: quick share was used while disabled.
    }

    default void onBlockStateChanged() {
        // Optional: the peer was blocked or unblocked.
    }

    default void onMmsTechStatusChanged(boolean isMms) {
        // Optional: the chat switched to or from MMS.
    }

    default void onConversationsChanged() {
        // Optional: the conversation list changed.
    }

    default void onTextBytesExceedsLimit(boolean exceedsLimit) {
        // Optional: the typed text crossed the size limit.
    }

    default void onContactUpdated(URI uri) {
        // Optional: the peer's contact changed.
    }

    default void onFileTransferStateChanged(long first, long second) {
        // Optional: a file transfer's state changed.
    }

    @WorkerThread
    default void onCapabilitiesChanged(@NonNull URI uri, boolean available) {
        // Optional: capabilities of a contact changed.
    }

    default void onPermissionsRequested() {
        // Optional: runtime permissions are about to be asked.
    }

    boolean isServiceNumber();

    boolean checkNotBlocked();

    int getComposerMode();
}
