package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads back the data column of SYNC_PUSH_DATA, which the adapters store as the Gson JSON of a
 * string map.
 */
public final class StringMapConverter {
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() { }.getType();

    private StringMapConverter() {
    }

    public static Map<String, String> toMap(String json) {
        return new Gson().fromJson(json, MAP_TYPE);
    }
}
