package unnamed;

import androidx.annotation.StringRes;

/**
 * Holds an index together with a string resource ID and text.
 */
public final class CropFrame
{
	public int index;

	@StringRes
	public int stringResId;

	public String text;
}
