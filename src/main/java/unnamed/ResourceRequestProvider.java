package unnamed;

import androidx.annotation.NonNull;

/**
 * Provides {@link Resource} objects and creates data sources for given load options.
 *
 * @param <T> The type of the provided resources.
 */
public interface ResourceRequestProvider<T> extends FileValidator<Resource<T>>
{
	/**
	 * Creates a data source for the given load options.
	 *
	 * @return The generated data source.
	 */
	@NonNull
	DataSource2 createDataSource(@NonNull LoadOptions options);
}
