package unnamed;

import android.content.Intent;

/**
 * Returns whether the result was handled.
 */
public interface ResultListener6 {
    boolean onActivityResultHandled(int requestCode, Intent data);
}
