/*
 * Declares an empty interface extending Android's IInterface, adding no methods.
 */
package unnamed;

import android.os.IInterface;

public interface BinderCallback extends IInterface {
}
