package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.backup.ui.BackupFoundActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.InitializationActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingActivity;
import com.lanretix.android.cmail.wizards.welcomewizard.WelcomeWizardActivity;
import com.dortatra.wcl.api.COMLibCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnboardingDefaultPagerFragment;

/**
 * A first start on a phone of 360 by 740 dp, walked by touch: each screen's shown controls have a
 * size, lie on the screen (or in a list or pager that scrolls them in) and are what a tap at their
 * centre reaches; the start's own controls are tapped that way, up to the main screen's tabs and
 * the chat list's button for a new chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenWalkTest {
    @Test
    public void eachScreenOfTheStartIsUsableByTouch() throws InterruptedException {
        StartFlow.launch(COMLibCore.State.Valid);
        Activity onboarding = checked(StartFlow.awaitScreen(OnboardingActivity.class));
        touch(onboarding, pageAction(onboarding, android.R.id.content));
        StartFlow.awaitInitialization();
        Activity terms = checked(StartFlow.awaitScreen(TermsAndConditionsActivity.class));
        touch(terms, terms.findViewById(R.id.terms_button_positive));
        Activity welcome = checked(StartFlow.awaitScreen(WelcomeWizardActivity.class));
        touch(welcome, pageAction(welcome, R.id.fl_fragment));
        Activity backup = checked(StartFlow.awaitScreen(BackupFoundActivity.class));
        touch(backup, backup.findViewById(R.id.fb_not_now_button));
        TabNavActivity main = checked(StartFlow.awaitScreen(TabNavActivity.class));
        BottomNavigationView tabs = main.findViewById(R.id.bb_navlayout);
        for (int i = tabs.getMenu().size() - 1; i >= 0; i--) {
            touch(main, tabs.findViewById(tabs.getMenu().getItem(i).getItemId()));
            checked(main);
        }
        touch(main, shown(main, main.getString(R.string.chat_new_message)));
        touch(main, shown(main, main.getString(R.string.shortcut_new_chat)));
        assertEquals(SingleChatComposerActivity.class.getName(),
            shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The action button of the wizard page shown in [pane]. */
    private static View pageAction(Activity wizard, int pane) {
        OnboardingDefaultPagerFragment pages = (OnboardingDefaultPagerFragment)
            ((FragmentActivity) wizard).getSupportFragmentManager().findFragmentById(pane);
        return pages.getBinding().actionsContainer.getChildAt(0);
    }

    /** The shown view with the description or text. */
    private static View shown(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text,
            View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && view.isClickable()) {
                return view;
            }
        }
        throw new AssertionError("'" + text + "' is not shown");
    }

    /** The screen as shown: each of its shown controls is usable ([usable]). */
    private static <T extends Activity> T checked(T screen) {
        View root = screen.getWindow().getDecorView();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        for (View each : controls) {
            usable(root, each);
        }
        return screen;
    }

    /** Taps [control] at its centre, once it is usable. */
    private static void touch(Activity screen, View control) {
        View root = screen.getWindow().getDecorView();
        assertNotNull(control);
        assertTrue(describe(control) + " is shown", control.isShown());
        Rect at = usable(root, control);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0);
        screen.dispatchTouchEvent(down);
        screen.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View view, List<View> controls) {
        if (!view.isShown()) {
            return;
        }
        if (view.isClickable() && view.isEnabled()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    /** A control has a size and, unless a list or pager scrolls it in, lies on the screen where a tap reaches it; returns its place. */
    private static Rect usable(View root, View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        Rect place = new Rect(at[0], at[1], at[0] + control.getWidth(), at[1] + control.getHeight());
        assertTrue(describe(control) + " has no size: " + place, control.getWidth() > 0 && control.getHeight() > 0);
        if (scrolled(control)) {
            return place;
        }
        assertTrue(describe(control) + " is off the screen: " + place, new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place));
        View reached = reached(root, place.centerX(), place.centerY());
        assertTrue(describe(control) + " is covered by " + describe(reached),
            reached != null && (within(reached, control) || within(control, reached)));
        return place;
    }

    /** Whether a list, pager or scroll view holds the control (it may scroll it out of sight). */
    private static boolean scrolled(View control) {
        for (Object parent = control.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ViewPager
                || parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView) {
                return true;
            }
        }
        return false;
    }

    /** The topmost clickable view under (x, y): what a tap there reaches. */
    private static View reached(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = reached(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (Object each = view; each instanceof View; each = ((View) each).getParent()) {
            if (each == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        if (view == null) {
            return "nothing";
        }
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            name += "#" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            name += " '" + ((TextView) view).getText() + "'";
        }
        return view.getContentDescription() == null ? name : name + " (" + view.getContentDescription() + ")";
    }
}
