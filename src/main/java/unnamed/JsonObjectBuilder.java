package unnamed;

/**
 * A JSON object made of name-value pairs, where names are strings and values are any other {@link JsonElement}.
 */
public final class JsonObjectBuilder extends JsonElement
{
    /**
     * Insertion-ordered map of members; a name maps to at most one element.
     */
    public final LinkedTreeMap<String, JsonElement> map = new LinkedTreeMap<>();

    @Override
    public boolean equals(Object o)
    {
        // Equality depends only on the members, matching hashCode.
        return (o == this) || (o instanceof JsonObjectBuilder && ((JsonObjectBuilder) o).map.equals(map));
    }

    @Override
    public int hashCode()
    {
        return map.hashCode();
    }

    /**
     * Adds a member, which is a name-value pair. A null value is stored as the null element.
     *
     * @param name the name of the member.
     * @param value the member object.
     */
    public void add(String name, JsonElement value)
    {
        // Adding an existing name replaces its value; null is stored as the null element so get
        // never confuses it with an absent member.
        map.put(name, value == null ? SingletonMarker.INSTANCE : value);
    }

    /**
     * Returns the member with the specified name.
     *
     * @param memberName the name of the member that is being requested.
     * @return the member matching the name. Null if no such member exists.
     */
    public JsonElement get(String memberName)
    {
        // Null here means no member, never a JSON null.
        return map.get(memberName);
    }
}
