package unnamed;

import androidx.annotation.NonNull;
import java.io.Closeable;
import java.io.IOException;

/**
 * Pull-style byte stream; callers close it when done.
 */
public interface ByteSource extends Closeable
{
	/** Reads up to {@code byteCount} bytes from this source into {@code sink}. */
	long read(@NonNull Buffer2 sink, long byteCount) throws IOException;

	/** Returns the timeout for this source. */
	@NonNull
	s56 timeout();
}
