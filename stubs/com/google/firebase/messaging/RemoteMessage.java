// Stand-in for the push message of Firebase Cloud Messaging (com.google.firebase:firebase-messaging,
// not served): a message read from the extras that the push intent carries, with the called
// members only.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    @NonNull
    private final Bundle bundle;
    @Nullable
    private Map<String, String> data;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    @Nullable
    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data payload: every string extra except the reserved ones. */
    @NonNull
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    public long getSentTime() {
        Object value = bundle.get("google.sent_time");
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    @NonNull
    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }

    /** The notification part, present when the message carries "gcm.n.e" = "1". */
    @Nullable
    public Notification getNotification() {
        return "1".equals(bundle.getString("gcm.n.e")) ? new Notification(bundle) : null;
    }

    public static final class Notification {
        @NonNull
        private final Bundle bundle;

        Notification(@NonNull Bundle bundle) {
            this.bundle = bundle;
        }

        @Nullable
        public String getTitle() {
            return bundle.getString("gcm.n.title");
        }

        @Nullable
        public String getTitleLocalizationKey() {
            return bundle.getString("gcm.n.title_loc_key");
        }

        @Nullable
        public String[] getTitleLocalizationArgs() {
            return args("gcm.n.title_loc_args");
        }

        @Nullable
        public String getBody() {
            return bundle.getString("gcm.n.body");
        }

        @Nullable
        public String getBodyLocalizationKey() {
            return bundle.getString("gcm.n.body_loc_key");
        }

        @Nullable
        public String[] getBodyLocalizationArgs() {
            return args("gcm.n.body_loc_args");
        }

        /** Localization arguments travel as a JSON array of strings. */
        @Nullable
        private String[] args(@NonNull String key) {
            String json = bundle.getString(key);
            if (json == null) {
                return null;
            }
            try {
                JSONArray array = new JSONArray(json);
                String[] result = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    result[i] = array.optString(i);
                }
                return result;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
