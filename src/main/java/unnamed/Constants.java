/*
 * Holds DEFAULT_MODE, which is set to 0 by the static initializer when the class loads.
 */
package unnamed;

public final class Constants
{

public static final int    DEFAULT_MODE;

static

{

DEFAULT_MODE = 0;

Constants.class.getClassLoader();

} /* end static */

}
