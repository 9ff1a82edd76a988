/*
 * Callback that receives move, rotate and scale gesture values as floats.
 */
package unnamed;

public interface ZoomGestureListener
{
    void onMove( float param, float param2 );

    void onRotate( float param );

    void onScale( float param, float param2 );
}
