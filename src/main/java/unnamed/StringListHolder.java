/*
 * Abstract holder that pairs a label with a list of name strings.
 */
package unnamed;

import java.util.List;

@nc
public abstract class StringListHolder {

    public abstract String getLabel();

    public abstract List<String> getNames();

}
