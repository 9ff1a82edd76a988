package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Filled in from JSON through the JsonName field names; the entries field is null when the key is
 * absent.
 */
final class ReplyMenuResponse {

    @JsonName("entries")
    private List<MenuEntry> entries;

    public ReplyMenuResponse() {}

    @Nullable
    public List<MenuEntry> getEntries() {
        return entries;
    }

    public static final class MenuEntry {

        @JsonName("reply")
        private ChatbotButton reply;

        @JsonName("action")
        private RichAction action;

        /**
         * Also read from the "menu" key.
         */
        @JsonName(value = "nested", alternate = {"menu"})
        private MenuSection nested;

        @Nullable
        public ChatbotButton getReply() {
            return reply;
        }

        @Nullable
        public RichAction getAction() {
            return action;
        }

        @Nullable
        public MenuSection getNested() {
            return nested;
        }
    }

    public static final class MenuSection {

        @JsonName("displayText")
        private String displayText;

        @JsonName("entries")
        private List<MenuEntry> entries;

        /**
         * Marked NonNull, but the field is only filled from JSON and can still be null.
         */
        @NonNull
        public String getDisplayText() {
            return displayText;
        }

        @NonNull
        public List<MenuEntry> getEntries() {
            return entries;
        }
    }
}
