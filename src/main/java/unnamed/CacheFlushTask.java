/*
 * Background task that, holding the cache's lock, trims the cache and rebuilds it when needed,
 * recording each failure in a flag; a() returns -1 on every path.
 */
package unnamed;

import java.io.IOException;

public final class CacheFlushTask extends b36 {
	public final FileCache cache;

	public CacheFlushTask(FileCache cache, String string)
	{
		super(string, true);
		this.cache = cache;
	}

	@Override
	public final long a()
	{
		synchronized(cache)
		{
			FileCache test;
			test = cache;
			if(test.initialized && !test.closed)
			{
				try
				{
					cache.trimToSize();
				}
				catch(IOException iOException)
				{
					cache.trimFailed = true;
				}
				try
				{
					test = cache;
					if(test.needsRebuild())
					{
						cache.rebuild();
						cache.redundantOpCount = 0;
					}
				}
				catch(IOException iOException)
				{
					cache.rebuildFailed = true;
					// After a failed rebuild, later writes go to a buffered error-record sink
					// instead.
					cache.writer = IoUtils.buffer(new IoErrorRecord());
				}
				return -1L;
			}
		}
		return -1L;
	}
}
