/*
 * Forwards the result of a chatbot information lookup to a group chat list entry. Both outcomes
 * resolve a display name and a chatbot id, then call the owner's showSenderAndMessage on the UI
 * thread. When the owner has no fragment, the result is dropped.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class GroupChatEntryCallback implements PendingChatbotCallback {
    public final GroupChatListEntry owner;
    public final GroupChatListEntryBinding listener;
    public final String path;

    public GroupChatEntryCallback(GroupChatListEntry owner, GroupChatListEntryBinding listener, String path) {
        this.owner = owner;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public final void onGetChatbotInformationFailed(@NonNull String uri, int errorCode) {
        // The fragment is read once into a local, so the null check and the UI post use the same
        // instance.
        ResultForwardingFragment fragment = owner.fragment;
        if (fragment != null) {
            String displayName = ChatbotsUtils.getUsernameHandle(uri);
            String messagingName = ChatbotsUtils.checkChatbotId(path);
            // The error path shows the sender under its username handle, on the UI thread like the
            // success path.
            fragment.runOnUiThread(() -> owner.showSenderAndMessage(listener, displayName, messagingName));
        }
    }

    @Override
    public final void onGetChatbotInformationSuccess(@NonNull Chatbot bot) {
        ResultForwardingFragment resultForwardingFragment = this.owner.fragment;
        if (resultForwardingFragment != null) {
            // Uses the bot's name, or its address when there is no name. The error path uses the
            // username handle derived from the URI instead.
            String name = ChatbotsUtils.getChatbotNameOrAddress(bot);
            String chatbotId = ChatbotsUtils.checkChatbotId(path);
            GroupChatListEntryBinding binding = this.listener;
            resultForwardingFragment.runOnUiThread(() -> {
                owner.showSenderAndMessage(binding, name, chatbotId);
            });
        }
    }
}
