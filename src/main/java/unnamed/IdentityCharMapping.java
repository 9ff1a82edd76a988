/*
 * Character mapping that accepts every character and returns it unchanged.
 */
package unnamed;

public final class IdentityCharMapping extends CharMapping
{
    @Override
    public final boolean isMatchChar(final char c)
    {
        return true;
    }

    @Override
    public final char mapChar( final char c )
    {
        return c;
    }
}
