/*
 * An abstract value type exposing a required title and subtitle.
 */
package unnamed;

@ValueType
public abstract class EventType {
    @Required
    public abstract String getSubtitle();

    @Required
    public abstract String getTitle();
}
