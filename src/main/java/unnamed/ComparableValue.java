/*
 * Abstract serializable base parameterized by a Comparable type, with no members.
 */
package unnamed;

import java.io.Serializable;

@ApiMarker2
public abstract class ComparableValue<C extends Comparable> implements Serializable
{
}
