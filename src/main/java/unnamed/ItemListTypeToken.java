package unnamed;

import java.util.ArrayList;

/**
 * Type token for a list of NotificationMessage, used for generic deserialization.
 */
class ItemListTypeToken extends TypeToken<ArrayList<NotificationMessage>> {
    public ItemListTypeToken() {
    }
}
