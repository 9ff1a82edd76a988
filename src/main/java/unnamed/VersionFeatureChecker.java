/*
 * Reports a feature as supported only for version numbers above 210.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public final class VersionFeatureChecker extends DisplayCutoutInsets
{
	@Override
	public final boolean isFeatureSupported(int version)
	{
		return version > 210;
	}
}
