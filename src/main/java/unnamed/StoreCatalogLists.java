/*
 * Holds five lists of ActionData as public fields, with no behavior of its own.
 */
package unnamed;

import java.util.List;

public final class StoreCatalogLists {

    public List<ActionData> first;
    public List<ActionData> second;
    public List<ActionData> third;
    public List<ActionData> fourth;
    public List<ActionData> fifth;
}
