/*
 * Callback interface for chat actions, where each method receives one kind of event, such as an
 * intent, text, call parameters, a link, a contact error or a request bundle. Every object
 * parameter is marked non-null.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Callbacks for chat actions.
 */
public interface ChatActionListener {

    void onIntent(@NonNull Intent intent);

    void onText(@NonNull String message);

    void onMessage(@NonNull StartCallParams params);

    void onStatus(int action, @NonNull CalendarEvent event, @NonNull String text);

    void onSelect(@NonNull String text);

    void onAction(int action, @NonNull StartCallParams params, boolean success);

    void onRemove(@NonNull String text);

    void onUpdate(@NonNull UrlLinkObject link);

    void onError(@NonNull Contact contact);

    void onLink(@NonNull URI uri);

    void onRequest(@NonNull String requestKey, @NonNull String value, @NonNull TypedBundle bundle);

    void onPost(int code, @NonNull Runnable runnable, @NonNull String... args);

}
