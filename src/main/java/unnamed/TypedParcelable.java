/*
 * Parcelable base holding an int type fixed at construction, which getType returns unless a
 * subclass overrides it.
 */
package unnamed;

import android.os.Parcelable;

public abstract class TypedParcelable implements Parcelable
{
    public final int type;

    public TypedParcelable( final int type )
    {
        this.type = type;
    }

    public int getType()
    {
        return this.type;
    }
}
