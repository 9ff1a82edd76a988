package com.lanretix.android.cmail.mediaexchange;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.MediaExchangeFragment;
import unnamed.ResultForwardingFragment;

/**
 * Screen of the media exchanged in a conversation; the conversation comes in the launch intent.
 */
public class MediaExchangeActivity extends BaseActivity
{
    public MediaExchangeActivity()
    {
        logTag = "MediaExchangeActivity";
    }

    @Override
    public final void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // After recreation the fragment manager restores the fragment, so it is added only once.
        if ( savedInstanceState == null )
        {
            final ResultForwardingFragment fragment = new MediaExchangeFragment();
            fragment.handleNewIntent( getIntent() );
            getSupportFragmentManager().beginTransaction().replace( android.R.id.content, fragment ).commit();
        }
    }
}
