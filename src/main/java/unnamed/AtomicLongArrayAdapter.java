/*
 * Converts an AtomicLongArray to and from a JSON-style array and hands each element to the wrapped
 * Number adapter. Reading buffers the values first, because the element count is known only when
 * the array closes. Writing walks the array by index and reads each slot once.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Reads and writes an {@link AtomicLongArray} as an array, delegating each element to the element adapter.
 */
public final class AtomicLongArrayAdapter extends TypeAdapter<AtomicLongArray>
{
    public final TypeAdapter<Number> elementAdapter;

    public AtomicLongArrayAdapter(final TypeAdapter<Number> elementAdapter)
    {
        super();
        this.elementAdapter = elementAdapter;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final AtomicLongArray read(final JsonReader jsonReader) throws IOException
    {
        // The reader gives no length up front, so values are kept in a list and copied into a
        // fixed-size AtomicLongArray after endArray. An empty array gives length 0.
        final ArrayList<Long> list = new ArrayList<Long>();
        jsonReader.beginArray();
        while (jsonReader.hasNext())
        {
            // longValue drops any fraction, so a value read as 2.9 is stored as 2.
            final long value = elementAdapter.read(jsonReader).longValue();
            list.add(value);
        }
        jsonReader.endArray();

        final int length = list.size();
        final AtomicLongArray array = new AtomicLongArray(length);
        for (int i = 0; i < length; ++i)
        {
            array.set(i, list.get(i));
        }
        return array;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void write(final JsonWriter jsonWriter, final AtomicLongArray atomicLongArray) throws IOException
    {
        jsonWriter.beginArray();
        for (int i = 0, length = atomicLongArray.length(); i < length; ++i)
        {
            final TypeAdapter elementAdapter = this.elementAdapter;
            final AtomicLongArray atomicLongArray1 = atomicLongArray;
            final int n2 = i;
            // The long is boxed to Long for the raw adapter's write, which is typed on Number.
            final long value = atomicLongArray1.get(n2);
            elementAdapter.write(jsonWriter, value);
        }
        jsonWriter.endArray();
    }
}
