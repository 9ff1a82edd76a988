/*
 * Interface for logging events and for reading, setting, clearing and counting user properties and
 * conditional user properties. ConditionalUserProperty is a plain holder for a property's name,
 * value, app id, origin, active flag, trigger, timeout and expiry event data, time to live and
 * timestamps.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import java.util.ArrayList;

public interface UserPropertyBridge {

    @TypeFieldMethodMarker
    public static final class ConditionalUserProperty {
        @TypeFieldMethodMarker
        public Bundle expiredParams;
        @TypeFieldMethodMarker
        public Object value;
        @TypeFieldMethodMarker
        public String appId;
        @TypeFieldMethodMarker
        public boolean active;
        @TypeFieldMethodMarker
        public String origin;
        @TypeFieldMethodMarker
        public Bundle triggerParams;
        @TypeFieldMethodMarker
        public String expiredEventName;
        @TypeFieldMethodMarker
        public Bundle timedOutParams;
        @TypeFieldMethodMarker
        public String timedOutEventName;
        @TypeFieldMethodMarker
        public String triggerEventName;
        @TypeFieldMethodMarker
        public long timeToLive;
        @TypeFieldMethodMarker
        public String name;
        @TypeFieldMethodMarker
        public long triggerTimeout;
        @TypeFieldMethodMarker
        public long lastEventTimestamp;
        @TypeFieldMethodMarker
        public long creationTimestamp;
    }

    @TypeFieldMethodMarker
    void clearConditionalProperty(@NonNull @Size(max = 24, min = 1) String str);

    /**
     * Annotated for a worker thread, and the argument must be at least 1 character long.
     */
    @WorkerThread
    @TypeFieldMethodMarker
    int countUserProperties(@NonNull @Size(min = 1) String str);

    /**
     * Annotated for a worker thread, and the argument must not be null.
     */
    @WorkerThread
    @TypeFieldMethodMarker
    ArrayList getConditionalProperties(@NonNull String str);

    /**
     * Annotated for a worker thread.
     */
    @WorkerThread
    @TypeFieldMethodMarker
    ArrayMap getUserProperties(boolean z);

    @TypeFieldMethodMarker
    void logEvent(@NonNull String str, @NonNull String str2, Bundle bundle);

    @TypeFieldMethodMarker
    void setConditionalProperty(@NonNull ConditionalUserProperty conditionalUserProperty);

    @TypeFieldMethodMarker
    void unsetUserProperty(String str);
}
