/*
 * JSON element in which every SingletonMarker instance equals every other, and all of them share
 * the class-based hash code.
 */
package unnamed;

public final class SingletonMarker extends JsonElement
{
    public static final SingletonMarker INSTANCE = new SingletonMarker();

    @Deprecated
    public SingletonMarker()
    {
    }

    @Override
    public final boolean equals( final Object o )
    {
        return this == o || o instanceof SingletonMarker;
    }

    @Override
    public final int hashCode()
    {
        return SingletonMarker.class.hashCode();
    }
}
