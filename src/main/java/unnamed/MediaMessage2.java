package unnamed;

/**
 * Media message read by serialized key, with type, content and properties.
 */
public class MediaMessage2
{
    @SerializedKey("type")
    private String type;

    @SerializedKey("content")
    private MediaMessage2.MessageContent content;

    @SerializedKey("properties")
    private MessageProperties properties;

    public final MessageContent getContent()
    {
        return this.content;
    }

    public  class MessageProperties
    {
        @SerializedKey("audioContentType")
        private String audioContentType;

        @SerializedKey("imageContentType")
        private String imageContentType;

        @SerializedKey("audioSize")
        private int audioSize;

        @SerializedKey("imageSize")
        private int imageSize;
    }

    /**
     * Audio and image values, either of which may be absent.
     */
    public  class MessageContent
    {
        @SerializedKey("audio")
        private String audio;

        @SerializedKey("image")
        private String image;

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
