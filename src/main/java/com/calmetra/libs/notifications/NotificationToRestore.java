package com.calmetra.libs.notifications;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Immutable triple of type, id and stored JSON used to rebuild a notification; the fields are set
 * once in the constructor.
 */
public class NotificationToRestore {

    private final int type;

    private final int id;

    @NonNull
    private final JSONObject json;

    /**
     * @param type the type of the notifications
     * @param id the id of the notification
     * @param json the models json for the notification to be restored
     */
    public NotificationToRestore(int type, int id, @NonNull JSONObject json) {

        this.type = type;
        this.id = id;
        // The JSON object is stored as given, so later changes by the caller are visible through
        // getJSONObject.
        this.json = json;
    }

    /**
     * @return the notifications id
     */
    public int getId() {

        return id;
    }

    /**
     * @return the notifications' json for restoring
     */
    @NonNull
    public JSONObject getJSONObject() {

        return json;
    }

    /**
     * @return the type of the notifications
     */
    public int getType() {

        return type;
    }
}
