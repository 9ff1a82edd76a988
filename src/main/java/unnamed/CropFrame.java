package unnamed;

import androidx.annotation.StringRes;

/**
 * Crop choice of the sketch editor: label string resource, frame image uri and aspect ratio type.
 */
public final class CropFrame
{
	public int cropFrameAspectRatioType;

	@StringRes
	public int cropLabel;

	public String cropFileUri;
}
