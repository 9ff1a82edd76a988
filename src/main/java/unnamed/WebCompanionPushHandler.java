/*
 * Wraps push data in a DataBackedRequest. isEnabled logs a reconnection message and always returns
 * true, so this handler is never disabled.
 */
package unnamed;

import java.util.Map;

/**
 * Push notification handler for web companion reconnection requests.
 */
public final class WebCompanionPushHandler extends DataBackedRequest {

    public WebCompanionPushHandler(Map map) {
        super(map);
    }

    @Override
    public final boolean isEnabled() {
        UiLog.debug("WebCompanionPushNotificationHandler", "handle", "From WebCompanion. Reconnection...");
        return true;
    }
}
