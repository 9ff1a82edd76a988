package unnamed;

import java.util.ArrayList;

/**
 * Source of the rows a sticker package shows (ItemsProvider).
 */
public interface ItemListSource {

    ArrayList getItems();
}
