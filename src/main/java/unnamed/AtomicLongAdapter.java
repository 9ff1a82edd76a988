/*
 * Adapts AtomicLong to a delegate ValueAdapter that handles numbers: write passes the current long
 * value on, and read wraps the delegate's Number in a new AtomicLong.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongAdapter extends ValueAdapter {
    public final ValueAdapter delegateAdapter;

    public AtomicLongAdapter(ValueAdapter delegateAdapter) {
        super();
        this.delegateAdapter = delegateAdapter;
    }

    @Override
    public final void write(JsonValueWriter writer, Object value) throws IOException {
        AtomicLong atomicLong = (AtomicLong) value;
        Long longValue = atomicLong.get();
        delegateAdapter.write(writer, longValue);
    }

    @Override
    public final Object read(JsonValueReader reader) throws IOException {
        // Any Number subclass is accepted here; longValue narrows it, so a delegate result of 3.9
        // becomes 3.
        Number number = (Number) (delegateAdapter.read(reader));
        return new AtomicLong(number.longValue());
    }
}
