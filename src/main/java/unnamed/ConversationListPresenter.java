/*
 * Adapts a chat list model to the conversation data source interface. Counts, URI lists and
 * membership checks read the model's data, and range loads go to its dispatch method. One listener
 * is attached by setCallback and detached by pause. addListener and setFilter do nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every call assumes the model is a ManagedChatList. Any other model throws ClassCastException.
 */
public final class ConversationListPresenter implements ConversationDataSource {

    @NonNull
    public final MainChatList model;
    /**
     * Set only by setCallback and cleared by pause; it is null while no callback is attached.
     */
    @Nullable
    public ChatListListener listener;

    public ConversationListPresenter(@NonNull MainChatList model) {
        this.model = model;
    }

    @Override
    public void addListener(@NonNull ChatListControllerParams chatListListener) {

    }

    @Override
    public boolean containsConversation(@NonNull ConversationId conversationId) {
        Map<ConversationId, HistoryChatListEntry> list = ((ManagedChatList) model).dataSet.entriesByConversation;
        // A null map means no conversation can be present, so the result is false rather than an
        // exception.
        return list != null && list.containsKey(conversationId);
    }

    @Override
    public int getCount() {
        ArrayList<URI> data = ((ManagedChatList) model).getUris();
        // A null URI list counts as zero entries.
        return data != null ? data.size() : 0;
    }

    @Override
    public void setFilter(@Nullable ChatListLoadedListener listener) {

    }

    @Override
    public void loadRange(int offset, int number, @NonNull ChatListEntriesLoadedListener listener) {
        ((ManagedChatList) model).dispatch(offset, number, listener);
    }

    @NonNull
    @Override
    public List<URI> getUris() {
        ArrayList<URI> data = ((ManagedChatList) model).getUris();
        // A null URI list becomes a new empty list, so callers never receive null; otherwise the
        // model's own list object is returned.
        return data == null ? new ArrayList<>(0) : data;
    }

    @Override
    public void setCallback(@NonNull ChatListListener listener) {
        // The field is set before the model registers the listener, so pause can later remove this
        // exact instance.
        this.listener = listener;
        ((ManagedChatList) model).addListener(listener);
    }

    @Override
    public void pause() {
        ((ManagedChatList) model).listeners.remove(this.listener);
        // Clearing the field marks that no listener is attached until setCallback runs again.
        this.listener = null;
    }
}
