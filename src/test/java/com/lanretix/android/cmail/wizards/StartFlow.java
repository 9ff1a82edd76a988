package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.InitializationActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingActivity;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.COMLibCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.OnboardingDefaultPagerFragment;

/**
 * A first start from the launcher, on a device with free space, where the user has granted the
 * start permissions and made the app the SMS app. Each screen the app opens is printed.
 */
public final class StartFlow {
    public static void launch(COMLibCore.State engineDatabases) {
        EngineStandIn.coreState = engineDatabases;
        AppHost.userGrants();
        System.out.println("Screen: .SplashScreenActivity");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
    }

    /**
     * Onboarding shows its pages (the SMS app and permission pages); the user, who has given what
     * they ask for, continues, and the engine's initialization starts.
     */
    public static void passOnboarding() throws InterruptedException {
        tapContinue(awaitScreen(OnboardingActivity.class));
        awaitInitialization();
    }

    /**
     * The initialization screen, opened by the page's action while provisioning still asks for
     * onboarding, hands back to onboarding, which has no pages left and moves on to initialization.
     */
    static void awaitInitialization() throws InterruptedException {
        awaitScreen(InitializationActivity.class);
        awaitScreen(OnboardingActivity.class);
        awaitScreen(InitializationActivity.class);
    }

    /** Taps the action button of the onboarding page shown. */
    static void tapContinue(Activity onboarding) {
        tapContinue(onboarding, android.R.id.content);
    }

    /** Taps the action button of the wizard page shown in [pane]. */
    static void tapContinue(Activity wizard, int pane) {
        OnboardingDefaultPagerFragment pages = (OnboardingDefaultPagerFragment)
            ((FragmentActivity) wizard).getSupportFragmentManager().findFragmentById(pane);
        TextView action = (TextView) pages.getBinding().actionsContainer.getChildAt(0);
        assertEquals(wizard.getString(R.string.dialog_continue), action.getText().toString());
        action.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits (the engine starts on worker threads) for the next screen the app starts, which must be [screen], and shows it. */
    public static <T extends Activity> T awaitScreen(Class<T> screen) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("Screen: " + started.getComponent().getShortClassName());
                assertEquals(screen.getName(), started.getComponent().getClassName());
                return Robolectric.buildActivity(screen, started).setup().get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }
}
