/*
 * A Feature that always reports itself disabled; isEnabled is final.
 */
package unnamed;

public class DisabledFeature extends Feature
{
    @Override
    public final boolean isEnabled()
    {
        return false;
    }
}
