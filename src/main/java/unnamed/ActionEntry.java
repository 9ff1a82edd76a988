/*
 * Immutable value holder for an entry with an id, title, subtitle, url and an integer count; each
 * getter returns its stored field unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ActionEntry {

    private final int count;
    private final @NonNull String id;
    private final @NonNull String title;
    private final @NonNull String subtitle;
    private final @NonNull String url;

    /**
     * The count comes last, after the four strings, and every argument is stored exactly as given
     * without any checks.
     */
    public ActionEntry(@NonNull String id, @NonNull String title, @NonNull String subtitle, @NonNull String url, int count) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public @NonNull String getSubtitle() {
        return subtitle;
    }

    public @NonNull String getUrl() {
        return url;
    }

    public @NonNull String getId() {
        return id;
    }

    public @NonNull String getTitle() {
        return title;
    }
}
