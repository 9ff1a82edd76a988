/*
 * Single-method callback that receives one non-null string value.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StringCallback
{
    void onValue(@NonNull String value);
}
