package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Column maps for rows of the contacts provider's Data table.
 */
public final class ContactDataMaps {

    private ContactDataMaps() {
    }

    /**
     * Puts the values in the generic data columns in order: the first under "data1", the second
     * under "data2", and so on. A null value is kept, so the column is written empty.
     */
    public static Map<String, Object> fromDataValues(String[] values) {
        final Map<String, Object> columns = new HashMap<>(values.length);
        for (int i = 0; i < values.length; i++) {
            columns.put("data" + (i + 1), values[i]);
        }
        return columns;
    }
}
