/*
 * Shows a MultiLineFragment as the activity's whole content, passes it the launching intent, and
 * reports a theme id resolved from an attribute.
 */
package com.lanretix.android.cmail.multiline.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ResultForwardingFragment;
import unnamed.MultiLineFragment;
import unnamed.AttributeManager;

public class MultiLineActivity extends BaseActivity
{
    public MultiLineActivity()
    {
        logTag = "MultiLineActivity";
    }
    
    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // A saved state means the fragment manager has already restored the fragment, so it is
        // added only on the first creation to avoid a duplicate.
        if ( null == savedInstanceState )
        {
            final FragmentTransaction multilineTransaction = getSupportFragmentManager().beginTransaction();

            final Intent activityIntent = getIntent();
            
            final ResultForwardingFragment contactDetailsFragment = new MultiLineFragment();
            // The fragment gets the intent before the transaction commits, since the commit is
            // applied later.
            contactDetailsFragment.handleNewIntent( activityIntent );

            // The fragment fills the activity's root content view, with no separate layout.
            multilineTransaction.replace( android.R.id.content, contactDetailsFragment );
            // Commit the fragment to the activity.
            multilineTransaction.commit();
        }
    }

    @Override
    public final int getThemeOverride()
    {
        return AttributeManager.INSTANCE.getResourceId( R.attr.applicationTranslucentOnTabletTheme );
    }
}
