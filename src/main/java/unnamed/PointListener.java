/*
 * Callbacks for point changes: a full point array, or one point being set, moved or added.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface PointListener {
    void onPointsChanged( @NonNull float[] points );

    void onPointSet( float x, float y, float responderSize );

    void onPointMoved( float x, float y );

    void onPointAdded( float x, float y, float endRotation );
}
