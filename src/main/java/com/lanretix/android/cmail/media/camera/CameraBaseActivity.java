/*
 * Shared base for the camera screens. It sets up the window and keeps the screen on while resumed.
 * Back and key presses go to the fragment in fl_fragment_root when that fragment claims them.
 * Subclasses store their photo or video fragment in the two fields, and any denied permission
 * closes the screen.
 */
package com.lanretix.android.cmail.media.camera;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;

import unnamed.ActivityHooks;
import unnamed.ResultForwardingFragment;
import unnamed.CallActionHelper;
import unnamed.Call2;
import unnamed.FragmentUtils;
import unnamed.AttributeManager;

public abstract class CameraBaseActivity extends BaseActivity implements ActivityHooks {
    /**
     * Filled in by subclasses when a fragment is created or restored; either may be null.
     */
    public CameraPhotoFragment photoFragment;
    public CameraVideoFragment videoFragment;

    public final ResultForwardingFragment getCurrentFragment() {
        // Returns null when the container is empty.
        return (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_root);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate and before any subclass setContentView,
        // which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(AttributeManager.INSTANCE.getResourceId(R.attr.actionCameraBackgroundColor));
        super.onCreate(savedInstanceState);
        FragmentUtils.setStatusBarColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.statusBarCameraColor));
    }

    @Override
    public void onBackPressed() {
        // if fragment requests to handle back button, do nothing
        final ResultForwardingFragment fragment = getCurrentFragment();
        // A fragment that reports selection enabled swallows the back press.
        if (fragment != null && fragment.isSelectionEnabled()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Call2 call = CallActionHelper.getCurrentCall();
        // Fullscreen is used only when a current call exists that is neither connected nor held;
        // each branch clears the opposite flag so a flag from an earlier resume does not linger.
        if (call != null && !call.isConnectedOrHeld()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        CallsManager.getInstance();
    }

    @Override
    public void onPause() {
        // Keep-screen-on applies only while the activity is resumed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CallsManager.getInstance();
        super.onPause();
    }

    @Override
    public final boolean allowsFCDScreen() {
        return false;
    }

    @Override
    public final boolean isNotPasscodeScreen() {
        return false;
    }

    @Override
    public int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        final ResultForwardingFragment fragment = getCurrentFragment();
        // A fragment that handles the key code consumes the event; otherwise normal key handling
        // runs.
        if (fragment != null && fragment.handleKeyEvent(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // A single denied permission finishes the activity without calling super; an empty result
        // array, as with a cancelled request, goes straight to super.
        if (grantResults.length > 0) {
            // check if all permissions were accepted
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    finish();
                    return;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
