package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * One step of FileProcessor: turns a resource of the kind it handles into the result the requested
 * output data types ask for (for example a local file attachment).
 */
public interface ResourceHandler {

    boolean canHandle(@NonNull FileResult data);

    /**
     * Whether this handler can produce one of the output data types (a bit mask) asked for.
     */
    boolean isAllowedBy(int outputDataTypes);

    FileResult process(@NonNull Context context, @NonNull FileResult data, int outputDataTypes, int timeout) throws IOException;
}
