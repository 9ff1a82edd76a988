/*
 * Base for messages that carry extension entries in a SparseArray2. Writing, size computation and
 * cloning each handle only those entries, iterating the first extensions.size values. A null
 * extensions field means there are none: nothing is written and the size is 0.
 */
package unnamed;

import java.io.IOException;

public class ExtendableMessage<M extends ExtendableMessage<M>> extends NanoMessage
{

    public SparseArray2 extensions;

    @Override
    public void writeTo(NanoOutputWriter output) throws IOException
    {
        if(extensions == null)
        {
            return;
        }
        // Only the first size slots are used, not the whole values array.
        for(int i = 0; i < extensions.size; i++)
        {
            extensions.values[i].write();
        }

    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Cloning always goes through cloneExtensions.
        return cloneExtensions();
    }

    @Override
    public int computeSize()
    {
        if(extensions != null)
        {
            int size = 0;
            for(int i = 0; i < extensions.size; i++)
            {
                size += extensions.values[i].computeSize();
            }

            // The extension sizes make the total.
            return size;
        } else
        {
            return 0;
        }
    }

    @Override
    public NanoMessage cloneMessage() throws CloneNotSupportedException
    {
        return (ExtendableMessage)clone();
    }

    public M cloneExtensions() throws CloneNotSupportedException
    {
        // The parent's copy is taken first. The copy then gets its own clone of the extension
        // array instead of the original's reference.
        ExtendableMessage extendablemessage = (ExtendableMessage)super.cloneMessage();
        Object lock = NanoInternal.LOCK;
        if(extensions != null)
        {
            extendablemessage.extensions = (SparseArray2)extensions.clone();
        }
        return (M)extendablemessage;
    }
}
