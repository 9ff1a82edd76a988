package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holder of the view type annotation of chat header providers.
 */
public final class ChatListTypes {

    private ChatListTypes() {
    }

    /**
     * Int view type of a chat header provider.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }
}
