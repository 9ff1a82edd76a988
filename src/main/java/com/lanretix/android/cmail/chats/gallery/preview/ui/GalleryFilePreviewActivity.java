package com.lanretix.android.cmail.chats.gallery.preview.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.GalleryFilePreviewFragment;

/**
 * Full screen pager over the gallery files; the file, folder and filter to show come in the
 * launch intent's extras, which become the preview fragment's arguments.
 */
public class GalleryFilePreviewActivity extends BaseActivity
{
    public GalleryFilePreviewActivity()
    {
        logTag = "GalleryFilePreviewActivity";
    }

    @Override
    public final void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // After recreation the fragment manager restores the fragment, so it is added only once.
        if ( savedInstanceState == null )
        {
            final GalleryFilePreviewFragment fragment = new GalleryFilePreviewFragment();
            final Bundle extras = getIntent().getExtras();
            fragment.setArguments( extras != null ? extras : new Bundle() );
            getSupportFragmentManager().beginTransaction().replace( android.R.id.content, fragment ).commit();
        }
    }
}
