/*
 * Shows an EditMultiLineFragment as the activity's whole content, passes it the launching intent,
 * and reports a theme id resolved from an attribute.
 */
package com.lanretix.android.cmail.multiline.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.EditMultiLineFragment;
import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

public class EditMultiLineActivity extends BaseActivity
{
    public EditMultiLineActivity()
    {
        logTag = "EditMultiLineActivity";
    }
    
    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment, and adding another would duplicate it.
        if ( null == savedInstanceState )
        {
            final FragmentTransaction editMultilineTransaction = getSupportFragmentManager().beginTransaction();

            final Intent activityIntent = getIntent();
            
            final ResultForwardingFragment contactDetailsFragment = new EditMultiLineFragment();
            // The intent is handed over before commit, which runs later, so the fragment already
            // holds it when attached.
            contactDetailsFragment.handleNewIntent( activityIntent );

            // Using android.R.id.content puts the fragment in the activity's root view, so no
            // layout is inflated.
            editMultilineTransaction.replace( android.R.id.content, contactDetailsFragment );
            // Commit the fragment to the activity.
            editMultilineTransaction.commit();
        }
    }

    @Override
    public final int getThemeOverride()
    {
        return AttributeManager.INSTANCE.getResourceId( R.attr.applicationTranslucentOnTabletTheme );
    }
}
