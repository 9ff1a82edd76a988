package unnamed;

import androidx.annotation.NonNull;

/**
 * Store screen told about store items: a changed item to show again, or a reset of what it shows.
 */
public interface StoreNavigationListener {

    /** A store item changed; the screen redraws the row that shows it. */
    void onNavigate(@NonNull ChatMessage2 item);

    /** The store was reset. */
    void onReset();
}
