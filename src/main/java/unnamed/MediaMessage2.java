/*
 * Gson model of a media message. It has a type, a content part holding audio and image strings,
 * and a properties part with their content types and sizes. Only the content part is reachable
 * through a getter.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class MediaMessage2
{
    @SerializedName("type")
    private String type;

    @SerializedName("content")
    private MediaMessage2.MessageContent content;

    /**
     * Filled during deserialization, but it has no getter, so these values stay inside the class.
     */
    @SerializedName("properties")
    private MessageProperties properties;

    public final MessageContent getContent()
    {
        return this.content;
    }

    public  class MessageProperties
    {
        @SerializedName("audioContentType")
        private String audioContentType;

        @SerializedName("imageContentType")
        private String imageContentType;

        /**
         * The sizes are ints, so Gson fails to parse a JSON number outside int range.
         */
        @SerializedName("audioSize")
        private int audioSize;

        @SerializedName("imageSize")
        private int imageSize;
    }

    public  class MessageContent
    {
        @SerializedName("audio")
        private String audio;

        @SerializedName("image")
        private String image;

        /**
         * Returns null when the JSON had no audio key, because Gson leaves missing fields unset.
         */
        public final String getAudio()
        {
            return this.audio;
        }

        public final String getImage()
        {
            return this.image;
        }

    }


}
