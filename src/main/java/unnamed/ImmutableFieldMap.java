/*
 * Sorted field map that, before freezing, walks the keys of both its sorted entries and its extra
 * entries, casting each to TransformableItem. A key of another type throws ClassCastException and
 * a null key throws NullPointerException before the map becomes immutable.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableFieldMap extends SortedFieldMap
{
    public ImmutableFieldMap(int size)
    {
        super(size);
    }

    @Override
    public final void makeImmutable()
    {
        // An already immutable map skips the key walk.
        if (!this.immutable)
        {
            for (int i = 0; i < this.entryList.size(); i++)
            {
                TransformableItem tf = (TransformableItem) this.getEntryAt(i).getKey();
                tf.getClass();
            }
            for (Iterator iterator = this.getExtraEntries().iterator(); iterator.hasNext();)
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                TransformableItem tf = (TransformableItem) entry.getKey();
                tf.getClass();
            }
        }

        super.makeImmutable();
    }
}
