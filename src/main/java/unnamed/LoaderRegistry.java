/*
 * Reports whether a class is supported and gives a ResourceLoader per resource type.
 */
package unnamed;

public interface LoaderRegistry
{
    boolean supportsClass(Class<?> cls);

    ResourceLoader getLoader(Class<?> resourceType);
}
