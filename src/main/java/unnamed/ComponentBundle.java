/*
 * Pairs a Contact with the list of match types found for it.
 */
package unnamed;

import java.util.List;

public final class ComponentBundle {
    public Contact data;
    public List<FieldMatchResult.MatchType> entries;
}
