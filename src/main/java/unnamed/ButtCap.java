/*
 * A Cap built with code 0 and two null arguments, printed as a fixed label.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ButtCap
	extends Cap
{

	public ButtCap()
	{
		super(0, null, null);
	}

	/** {@inheritDoc} */
	@Override
	@NonNull
	public final String toString()
	{
		return "[ButtCap]";
	}
}
