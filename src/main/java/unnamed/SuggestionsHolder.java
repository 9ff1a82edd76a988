package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

/**
 * The suggestion chip list of a chatbot message, mapped from its JSON; the list stays null when
 * the key is absent.
 */
final class SuggestionsHolder {

    @SerializedName("suggestions")
    private java.util.List<SuggestionSchema> suggestions;

    public SuggestionsHolder() {}

    @Nullable
    public java.util.List<SuggestionSchema> getSuggestions() {
        return suggestions;
    }
}
