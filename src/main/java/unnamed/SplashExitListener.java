package unnamed;

import android.window.SplashScreen;
import android.window.SplashScreenView;

/**
 * Listener which will be notified of the exit animation for the splash screen.
 * Removes the splash screen view when notified.
 */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

    @Override
    public void onSplashScreenExit(SplashScreenView splashScreenView) {
        // Removes the splash view as soon as the exit animation starts, so no custom exit
        // animation runs.
        splashScreenView.remove();
    }
}
