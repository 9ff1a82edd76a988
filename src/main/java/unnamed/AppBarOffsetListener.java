package unnamed;

import androidx.annotation.FloatRange;

import com.google.android.material.appbar.AppBarLayout;

/**
 * {@link AppBarLayout.OnOffsetChangedListener} which reports offset changes as a value between
 * {@code 0} and {@code 1}, where {@code 0f} means that the app bar is fully expanded, and
 * {@code 1f} means it is fully collapsed.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * -1 means not yet measured; the range is read again while it is not positive.
     */
    public int totalScrollRange = -1;
    public float offsetProgress = -1;

    public abstract void onOffsetProgress( @FloatRange( from = 0.0, to = 1.0 ) float progress );

    @Override
    public final void onOffsetChanged( AppBarLayout appBarLayout, int verticalOffset ) {
        if( totalScrollRange <= 0 ) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // Example: offset -150 with range 300 gives 0.5. A zero range gives 0 instead of dividing.
        float offsetProgress = totalScrollRange == 0 ? 0 : Math.abs( verticalOffset )
                / (float) totalScrollRange;
        offsetProgress = Float.isNaN( offsetProgress ) ? 0 : offsetProgress;
        // Only real changes are reported; the -1 start value makes the first call always report.
        if( this.offsetProgress != offsetProgress ) {
            onOffsetProgress( offsetProgress );
            this.offsetProgress = offsetProgress;
        }
    }
}
