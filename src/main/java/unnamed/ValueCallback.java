/*
 * Single-method callback that receives an int through onValueChanged.
 */
package unnamed;

public interface ValueCallback
{
    void onValueChanged(int value);
}
