/*
 * Builds a StateData from the entries of a HashMap.
 */
package unnamed;

import java.util.HashMap;

public interface StateBuilder {
    StateData buildState(HashMap hashMap);
}
