package unnamed;

import androidx.annotation.Nullable;

/**
 * Holds a nullable rotation listener together with an int index.
 */
public final class OrientationTracker
{
	@Nullable
	public RotationListener profile;

	public int index;
}
