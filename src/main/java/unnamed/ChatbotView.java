package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Lets a presenter drive a chatbot screen: it pushes status, loaded data, chatbot, category, theme
 * and item-range changes, and asks whether the screen is ready or empty.
 */
public interface ChatbotView {
    void onStatusChanged(int status);

    void onDataLoaded(TechInfo request, OverlayCallbacks error);

    void onChatbotLoaded(@Nullable ChatHost chatbot);

    boolean isReady();

    void onCategoryChanged(@Nullable ShareActivityResultListener category);

    /**
     * Marked as UI-thread only, so callers must switch threads before applying a theme.
     */
    @UiThread
    void applyTheme(@NonNull ChatTheme chatTheme);

    boolean isEmpty();

    void onRefresh();

    void onDismiss();

    void onItemsChanged(int positionStart, int itemCount);
}
