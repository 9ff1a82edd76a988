/*
 * Callback that receives card data as a map of string keys to values.
 */
package unnamed;

import java.util.Map;

public interface CardDataCallback {
    void getCardData(Map<String, Object> map);
}
