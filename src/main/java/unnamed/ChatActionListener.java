package unnamed;

import android.content.Intent;

import com.dortatra.wcl.URI;

/**
 * Callbacks for chat actions.
 */
public interface ChatActionListener {

    /**
     * Listener for chat UI events; each method reports one kind of action together with its data.
     */
    void onIntent(@i84 Intent intent);

    void onText(@i84 String message);

    void onMessage(@i84 StartCallParams params);

    void onStatus(int action, @i84 CalendarEvent event, @i84 String text);

    void onSelect(@i84 String text);

    void onAction(int action, @i84 StartCallParams params, boolean success);

    void onRemove(@i84 String text);

    void onUpdate(@i84 UrlLinkObject link);

    void onError(@i84 Contact contact);

    void onLink(@i84 URI uri);

    void onRequest(@i84 String requestKey, @i84 String value, @i84 TypedBundle bundle);

    void onPost(int code, @i84 Runnable runnable, @i84 String... args);

}
