package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The chatbot API's own small key-value store: one private SharedPreferences file per name (the
 * name comes from the chatbot configuration). ChatbotApi keeps the base catalogue request time and
 * the failed-request counts per chatbot in it. Writes are applied asynchronously.
 */
final class ChatbotPreferences {

    private static final Map<String, ChatbotPreferences> INSTANCES = new HashMap<>();

    @NonNull
    private final SharedPreferences preferences;

    private ChatbotPreferences(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The store of the given file name, created on first use and shared afterwards.
     */
    @NonNull
    static synchronized ChatbotPreferences getInstance(@NonNull Context context, @NonNull String name) {
        ChatbotPreferences instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new ChatbotPreferences(
                    context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    long getLong(@NonNull String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    void putLong(@NonNull String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    int getInt(@NonNull String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    void putInt(@NonNull String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    void remove(@NonNull String key) {
        preferences.edit().remove(key).apply();
    }
}
