package unnamed;

/**
 * Mutable holder for a position.
 */
public final class PositionHolder
{
	/**
	 * -1 means no position has been set yet.
	 */
	public int position = -1;
}
