package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Used as a singleton of the Repository
 */
@TypeFieldMethodMarker
public final class SharedRepository
{
	@Nullable
	public DataRepository repository;
	public static final SharedRepository INSTANCE;

	static
	{
		// The instance object also serves as the lock for lazy creation.
		INSTANCE = new SharedRepository();
		INSTANCE.repository = null;
	}

	/**
	 * Returns the shared repository, creating it with the application context on first use
	 *
	 * @param context the context, cannot be {@code null}
	 * @return an instance of the {@code DataRepository}, never {@code null}
	 */
	@NonNull
	@TypeFieldMethodMarker
	public static DataRepository getInstance(@NonNull Context context)
	{
		synchronized (INSTANCE)
		{
			if (INSTANCE.repository == null)
			{
				// Uses the application context, so the repository does not hold an activity. It
				// falls back to the given context when that is null.
				final Context applicationContext =
						context.getApplicationContext() != null ? context.getApplicationContext() : context;

				INSTANCE.repository = new DataRepository(applicationContext);
			}
			return INSTANCE.repository;
		}
	}
}
