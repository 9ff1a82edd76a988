package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Watches the layout of a screen's root view to tell whether the soft keyboard covers part of the
 * window, and tells its listener when the keyboard opens or closes. The height of an open keyboard
 * is remembered per orientation for {@link SoftKeyboardUtils#getKeyboardSize()}.
 */
public final class KeyboardMonitor implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "KeyboardMonitor";

    /**
     * Part of the window height that must be covered before the covered area counts as the
     * keyboard rather than system bars.
     */
    private static final float MIN_KEYBOARD_RATIO = 0.15f;

    @Nullable
    public View rootView;

    @Nullable
    public KeyboardVisibilityListener listener;

    private boolean keyboardVisible;

    /**
     * Set by a screen whose configuration changed (the keyboard height differs per orientation):
     * the next layout reports the keyboard state to the listener again even if it did not change.
     */
    public boolean needsLayout;

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /**
     * Starts watching view for the given listener; a previous view stops being watched.
     */
    public void start(View view, KeyboardVisibilityListener listener) {
        stop();
        this.rootView = view;
        this.listener = listener;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        View view = rootView;
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        rootView = null;
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        View view = rootView;
        if (view == null) {
            return;
        }
        Rect visibleFrame = new Rect();
        view.getWindowVisibleDisplayFrame(visibleFrame);
        int windowHeight = view.getRootView().getHeight();
        int coveredHeight = windowHeight - visibleFrame.bottom;
        boolean visible = coveredHeight > windowHeight * MIN_KEYBOARD_RATIO;
        if (visible) {
            storeKeyboardSize(view.getContext(), coveredHeight);
        }
        boolean relayout = needsLayout;
        needsLayout = false;
        if (visible == keyboardVisible && !relayout) {
            return;
        }
        keyboardVisible = visible;
        UiLog.debug(TAG, "onGlobalLayout", "keyboardVisible=" + visible + ", height=" + coveredHeight);
        KeyboardVisibilityListener current = listener;
        if (current == null) {
            return;
        }
        if (visible) {
            current.onKeyboardShown();
        } else {
            current.onKeyboardHidden();
        }
    }

    /**
     * Keeps the measured keyboard height in the cache and preference that
     * SoftKeyboardUtils.getKeyboardSize reads for the current orientation.
     */
    private static void storeKeyboardSize(@NonNull Context context, int height) {
        if (DisplayUtils.isDevicePortrait(context)) {
            if (SoftKeyboardUtils.portraitHeight != height) {
                SoftKeyboardUtils.portraitHeight = height;
                PreferencesManager.getDefault().putInt("keyboard_portrait_size", height);
            }
        } else if (SoftKeyboardUtils.landscapeHeight != height) {
            SoftKeyboardUtils.landscapeHeight = height;
            PreferencesManager.getDefault().putInt("keyboard_landscape_size", height);
        }
    }
}
