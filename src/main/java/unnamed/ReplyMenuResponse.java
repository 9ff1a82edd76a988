/*
 * Gson model for a reply menu: a top-level list of entries, each with an optional reply button,
 * action and nested section. A section holds display text and its own entries, so menus nest to
 * any depth.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class ReplyMenuResponse {

    @SerializedName("entries")
    private List<MenuEntry> entries;

    public ReplyMenuResponse() {}

    @Nullable
    public List<MenuEntry> getEntries() {
        return entries;
    }

    public static final class MenuEntry {

        @SerializedName("reply")
        private ChatbotButton reply;

        @SerializedName("action")
        private RichAction action;

        /**
         * alternate lets Gson fill nested from either a "nested" or a "menu" key.
         */
        @SerializedName(value = "nested", alternate = {"menu"})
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

        @SerializedName("displayText")
        private String displayText;

        @SerializedName("entries")
        private List<MenuEntry> entries;

        /**
         * Gson leaves fields that are absent from the JSON as null, so the NonNull getters hold
         * only when the payload contains these keys.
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
