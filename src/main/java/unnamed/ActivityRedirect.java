package unnamed;

import android.content.Intent;

/**
 * An activity that starts the next screen of a redirect itself, and finishes itself when asked.
 */
public interface ActivityRedirect {

    void startRedirect(Intent intent, boolean shouldFinish);
}
