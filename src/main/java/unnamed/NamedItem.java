/*
 * A concrete named item that passes its non-null name to BaseNamedItem.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class NamedItem extends BaseNamedItem
{
    public NamedItem(@NonNull String name)
    {
        super(name);
    }
}
