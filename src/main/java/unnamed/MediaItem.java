/*
 * Holds an id, optional icon and description strings, and an account count, set once in the
 * constructor and only read afterwards.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Immutable model class for a chatbotCategory item
 */
public final class MediaItem {

    @Nullable
    private final String icon;
    @Nullable
    private final String description;
    private final int id;
    private final int numberOfAccounts;

    /**
     * Restricted to the library group, so only code within that group is meant to construct
     * instances.
     */
    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public MediaItem(int id, @Nullable String icon, @Nullable String description, int numberOfAccounts) {
        this.id = id;
        this.icon = icon;
        this.description = description;
        this.numberOfAccounts = numberOfAccounts;
    }

    public int getNumberOfAccounts() {
        return this.numberOfAccounts;
    }

    @Nullable
    public String getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    @Nullable
    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        // Labels the output ChatbotCategory with m-prefixed field names; a null icon or
        // description prints as 'null' inside the quotes.
        return "ChatbotCategory{mId=" + this.id + ", mIcon='" + this.icon + "', mDescription='" + this.description + "', mNumberOfAccounts=" + this.numberOfAccounts + '}';
    }
}
