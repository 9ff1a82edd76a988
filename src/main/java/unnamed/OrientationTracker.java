package unnamed;

/**
 * Holds a nullable rotation listener together with an int index.
 */
public final class OrientationTracker
{
	@Nullable2
	public RotationListener profile;

	public int index;
}
