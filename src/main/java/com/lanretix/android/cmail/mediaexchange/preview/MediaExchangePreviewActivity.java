package com.lanretix.android.cmail.mediaexchange.preview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.MediaExchangePreviewFragment;
import unnamed.ResultForwardingFragment;

/**
 * Full screen preview of exchanged media; the item to show comes in the launch intent.
 */
public class MediaExchangePreviewActivity extends BaseActivity
{
    public MediaExchangePreviewActivity()
    {
        logTag = "MediaExchangePreviewActivity";
    }

    @Override
    public final void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // After recreation the fragment manager restores the fragment, so it is added only once.
        if ( savedInstanceState == null )
        {
            final ResultForwardingFragment fragment = new MediaExchangePreviewFragment();
            fragment.handleNewIntent( getIntent() );
            getSupportFragmentManager().beginTransaction().replace( android.R.id.content, fragment ).commit();
        }
    }
}
