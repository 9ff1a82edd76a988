/*
 * Source wrapper that counts open readers of a FileCache entry. Closing it closes the wrapped
 * stream, then, under the cache's lock, lowers the entry's open-source count. The entry is removed
 * once the last reader closes an entry already marked pendingRemoval.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;

public final class CacheEntryStream extends DelegatingSource
{

    public final FileCache.Entry entry;

    public boolean closed;
    public final ReadableSource file;

    public CacheEntryStream(FileCache.Entry entry, ReadableSource file, ReadableSource realEntryStream)
    {
        super(realEntryStream);
        this.entry = entry;
        this.file  = file;
    }

    @Override
    public final void close() throws IOException {
        super.close();

        // super.close() runs on every call, but the closed flag lets the count drop only once per
        // stream.
        if (closed)
            return;

        closed = true;
        FileCache.Entry snapshot = this.entry;
        synchronized (snapshot.cache) {
            --snapshot.openSourceCount;
            if (snapshot.openSourceCount == 0 && snapshot.pendingRemoval) {
                snapshot.cache.removeEntry(snapshot);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
