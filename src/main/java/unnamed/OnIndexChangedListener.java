/*
 * Callback that receives a position when an index changes.
 */
package unnamed;

public interface OnIndexChangedListener
{
    void onIndexChanged( int position );
}
