/*
 * Declares what a conversation list reads from its source. That covers a count, paged loading from
 * a start position into a listener, a membership check by ConversationId and the URIs in use. It
 * also has hooks for a callback, a listener, a filter and pausing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Interface used to provide conversation data.
 */
public interface ConversationDataSource
{
    int getCount();

    void setCallback(@NonNull ChatListListener callback);

    void addListener(@NonNull ChatListControllerParams adapter);

    void setFilter(@Nullable ChatListLoadedListener listener);

    void loadRange(int startPosition, int itemCount, @NonNull ChatListEntriesLoadedListener listener);

    boolean containsConversation(@NonNull ConversationId id);

    @NonNull
    List<URI> getUris();

    void pause();
}
