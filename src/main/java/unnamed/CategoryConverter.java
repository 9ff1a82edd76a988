package unnamed;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room converter that stores the categories of a chatbot as one JSON array column.
 */
public final class CategoryConverter {

    private static final Gson GSON = new Gson();
    private static final Type CATEGORIES_TYPE = new TypeToken<List<String>>() {}.getType();

    /**
     * @return the JSON array, or null for null categories
     */
    @TypeConverter
    @Nullable
    public String categoriesToString(@Nullable List<String> categories) {
        return categories == null ? null : GSON.toJson(categories, CATEGORIES_TYPE);
    }

    /**
     * @return the categories, or null for a NULL column
     */
    @TypeConverter
    @Nullable
    public List<String> stringToCategories(@Nullable String value) {
        return value == null ? null : GSON.fromJson(value, CATEGORIES_TYPE);
    }
}
