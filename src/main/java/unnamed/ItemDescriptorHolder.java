/*
 * Static holder for one shared ItemDescriptor; getInstance returns null until setInstance is
 * called, and each later call replaces the held value.
 */
package unnamed;

public final class ItemDescriptorHolder
{
    private static ItemDescriptor instance;

    private ItemDescriptorHolder()
    { }

    public static ItemDescriptor getInstance()
    {
        return instance;
    }

    public static void setInstance(final ItemDescriptor instance)
    {
        ItemDescriptorHolder.instance = instance;
    }
}
