/*
 * Subclass that lets Gson's TypeToken capture ArrayList<NotificationMessage> as a runtime type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class ItemListTypeToken extends TypeToken<ArrayList<NotificationMessage>> {
    public ItemListTypeToken() {
    }
}
