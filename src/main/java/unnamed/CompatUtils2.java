/*
 * Thin wrappers over platform calls for menu tooltips and one-shot vibration waveforms.
 */
package unnamed;

import android.os.VibrationEffect;
import android.view.MenuItem;

public final class CompatUtils2
{
	public static void setTooltip( final MenuItem menuItem, final CharSequence text )
	{
		menuItem.setTooltipText( text );
	}

	public static VibrationEffect createVibrationEffect( final long[] pattern )
	{
		// A repeat index of -1 plays the pattern once with no looping.
		return VibrationEffect.createWaveform( pattern, -1 );
	}
}
