package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

import java.util.Objects;

/**
 * A chatbot row of the store lists (view type 7): the bot's service id and address, the texts
 * and avatar the row shows, and the bot's subscribe state (ChatbotsManagerImpl.getSubscribeState).
 */
public final class ChatbotItem implements ChatMessage2 {
    @NonNull
    public final String chatbotId;
    @Nullable
    public final URI uri;
    public final String title;
    public final String subtitle;
    public final String avatar;
    public final boolean verified;
    public final int state;

    public ChatbotItem(@NonNull String chatbotId, @Nullable URI uri, String title, String subtitle, String avatar,
                       boolean verified, int state) {
        this.chatbotId = chatbotId;
        this.uri = uri;
        this.title = title;
        this.subtitle = subtitle;
        this.avatar = avatar;
        this.verified = verified;
        this.state = state;
    }

    @Override
    public String getId() {
        return chatbotId;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatbotItem)) {
            return false;
        }
        ChatbotItem item = (ChatbotItem) o;
        return verified == item.verified && state == item.state && chatbotId.equals(item.chatbotId)
                && Objects.equals(uri, item.uri) && Objects.equals(title, item.title)
                && Objects.equals(subtitle, item.subtitle) && Objects.equals(avatar, item.avatar);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chatbotId, uri, title, subtitle, avatar, verified, state);
    }
}
