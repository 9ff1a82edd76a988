/*
 * Lazily creates one ProvidedServiceImpl using double-checked locking; volatile makes the
 * published instance visible to other threads.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Static accessor to service instance
 */
public final class SingletonProvider2
{
	public static volatile ProvidedServiceImpl instance;

	@NonNull
	public static ProvidedService getInstance()
	{
		if (instance == null)
		{
			synchronized (SingletonProvider2.class)
			{
				if (instance == null)
				{
					instance = new ProvidedServiceImpl();
				}
			}
		}

		return instance;
	}
}
