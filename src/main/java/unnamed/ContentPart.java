/*
 * Gson model of one content part. The JSON keys content, type and properties map onto these
 * fields: content holds strings under v0 and v1, and properties holds a charset list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ContentPart {
    @SerializedName("content")
    public ContentValue content;

    @SerializedName("type")
    public String type;

    @SerializedName("properties")
    public PartProperties properties;

    public class PartProperties {
        @SerializedName("charset")
        public List<String> charsets;
    }

    public class ContentValue {
        @SerializedName("v0")
        public String firstValue;

        @SerializedName("v1")
        public String secondValue;
    }
}
