/*
 * `ValueConverter` that casts its input to `CacheStore` and returns `getValue(4)`; input of any
 * other type fails with `ClassCastException`.
 */
package unnamed;

public final class ValueMapper
    implements ValueConverter
{

    @Override
    public final Object toValue( final Object obj )
    {
        return ( (CacheStore) obj ).getValue( 4 );
    }

    /**
     * Constructor
     */
    public ValueMapper()
    {
    }
}
