/*
 * Holds doNothing, a static method whose body is empty.
 */
package unnamed;

public final class PlaceholderUtils
{
    public static void doNothing()
    {

    }
}
