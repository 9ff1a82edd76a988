package unnamed;

import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

/**
 * One saved mention chip of a conversation, as {@link ChatChipsRepository} stores the list in JSON:
 * type 0 chatbot (name, service id, encoded span image), 1 participant (uri, name), 2 all
 * participants (uri).
 */
public class MentionDetail
{
    private final int type;

    @Nullable
    private final URI uri;

    @Nullable
    private final String name;

    @Nullable
    private final String serviceId;

    @Nullable
    private final String spanImageEncoded;

    public MentionDetail(int type, @Nullable URI uri, @Nullable String name, @Nullable String serviceId,
                         @Nullable String spanImageEncoded)
    {
        this.type = type;
        this.uri = uri;
        this.name = name;
        this.serviceId = serviceId;
        this.spanImageEncoded = spanImageEncoded;
    }

    public int getType()
    {
        return type;
    }

    @Nullable
    public URI getUri()
    {
        return uri;
    }

    @Nullable
    public String getName()
    {
        return name;
    }

    @Nullable
    public String getServiceId()
    {
        return serviceId;
    }

    @Nullable
    public String getSpanImageEncoded()
    {
        return spanImageEncoded;
    }

    @Override
    public String toString()
    {
        return "MentionDetail{type=" + type + ", uri=" + uri + ", name=" + name + ", serviceId=" + serviceId + "}";
    }
}
