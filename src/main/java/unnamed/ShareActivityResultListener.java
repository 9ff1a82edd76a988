/*
 * Lets a listener take an activity result given its request code and data, returning whether it
 * handled it.
 */
package unnamed;

import android.content.Intent;

public interface ShareActivityResultListener {
    boolean onActivityResultHandled(int requestCode, Intent data);
}
