/*
 * Gson deserializer that turns a GIF JSON object into a ListItemParcel: the thumbnail URL, width
 * and height come from images.preview_gif, and the full URL from images.original.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.Map;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

/**
 * Helper class for deserialization of Giphy GIF information
 */
public final class GiphyGifDeserializer implements JsonDeserializer
{
    @Override
    public Object deserialize(@NonNull JsonElement jsonElement, @NonNull Type type, @NonNull JsonDeserializationContext TypeResolutionContext) throws JsonParseException
    {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();

        // A missing "images" member makes get return null and this line throw; a value that is not
        // an object makes getAsJsonObject throw.
        final JsonObject images = jsonObject.get("images").getAsJsonObject();

        TextUtils.isEmpty("preview_gif");
        JsonElement thumbnailSizeElement = images.get("preview_gif");
        if (thumbnailSizeElement == null)
        {
            thumbnailSizeElement = images.get("preview_gif");
        }

        TextUtils.isEmpty("original");
        JsonElement normalSizeElement = images.get("original");
        if (normalSizeElement == null)
        {
            normalSizeElement = images.get("original");
        }

        // Any field not filled below keeps the default of a freshly built ListItemParcel.
        final GoogleImageData metadata = new ListItemParcel();

        if (thumbnailSizeElement != null)
        {
            final JsonObject thumbnailSize = thumbnailSizeElement.getAsJsonObject();

            // Fill attributes if they are available
            final Map<String, JsonElement> properties = thumbnailSize.asMap();

            // Each attribute is copied only if its key is present, so a thumbnail lacking "width"
            // keeps the default width.
            if (properties.containsKey("url"))
            {
                metadata.thumbnailUrl = thumbnailSize.get("url").getAsString();
            }

            if (properties.containsKey("width"))
            {
                metadata.width = thumbnailSize.get("width").getAsInt();
            }

            if (properties.containsKey("height"))
            {
                metadata.height = thumbnailSize.get("height").getAsInt();
            }
        }
        else
        {
            UiLog.error("GiphyGifDeserializer", "deserialize", "Invalid thumbnail size element.");
        }

        if (normalSizeElement != null)
        {
            // Unlike the thumbnail, "url" is read without a presence check; if it is absent, get
            // returns null and this call throws.
            metadata.url = normalSizeElement.getAsJsonObject().get("url").getAsString();
        }
        else
        {
            // A missing size element is logged, not thrown; the object is still returned with that
            // URL left at its default.
            UiLog.error("GiphyGifDeserializer", "deserialize", "Invalid normal size element.");
        }

        return metadata;
    }
}
