/*
 * Full-screen host for the sketch fragment that passes a saved file path back to its caller.
 * onCreate sets the window flags and background, then adds the fragment with the launching intent
 * on first creation. onActivityResult relays the file path from a successful result with request
 * code 19 as this activity's own RESULT_OK result, then finishes.
 */
package com.lanretix.android.cmail.sketch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;
import unnamed.SketchFragment;

public final class SketchActivity extends BaseActivity
{
    public SketchActivity()
    {
        logTag = "SketchActivity";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, so the activity stays open.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 19)
            {
                String filePath = data.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH");
                Intent result = new Intent();
                // Only the file path extra is copied; other extras in the received data are not
                // passed on.
                result.putExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH", filePath);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // LAYOUT_STABLE keeps content insets fixed when system bars change visibility, so the
        // canvas layout does not jump.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setBackgroundDrawableResource(AttributeManager.INSTANCE.getResourceId(R.attr.sketchBackgroundColor));
        // Skipped after re-creation because the fragment manager restores the existing fragment.
        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Intent extractIntent = getIntent();
            ResultForwardingFragment fragment = new SketchFragment();
            fragment.handleNewIntent(extractIntent);
            // Unlike the SIM screen, a plain commit is used, so the fragment is attached after
            // onCreate returns.
            transaction.replace(android.R.id.content, fragment).commit();
        }
    }
}
