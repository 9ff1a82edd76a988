package com.lanretix.android.cmail.media.preview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.PhotoPreviewFragment;

/**
 * Shows a taken photo for the user to confirm, edit or discard; the preview fragment fills the
 * screen and returns the chosen picture.
 */
public class PhotoPreviewActivity extends BaseActivity {

    public PhotoPreviewActivity() {
        this.logTag = "PhotoPreviewActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; a restored activity already has its fragment back.
        if (savedInstanceState == null) {
            Fragment fragment = new PhotoPreviewFragment();
            // The intent extras (image path, preview features, FAB look) are the fragment
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, logTag).commit();
        }
    }
}
