/*
 * Reads a Parcelable of an expected class from a Bundle by key, using the class-checked
 * getParcelable overload.
 */
package unnamed;

import android.os.Bundle;

public final class BundleParcelableReader
{
    public static Object getParcelableCompat(String key, Class expectedOutputClass, Bundle state)
    {
        return state.getParcelable(key, expectedOutputClass);
    }
}
