/*
 * Shows a CallDetailsFragment as the whole activity content, handing it the launching intent
 * through handleNewIntent before the transaction commits. The fragment is added only on first
 * creation, because on recreation the fragment manager restores it. It is added without a tag.
 */
package com.lanretix.android.cmail.calls.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.CallDetailsFragment;
import unnamed.ResultForwardingFragment;

public class CallDetailsActivity extends BaseActivity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(savedInstanceState == null) {
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         Intent intent = this.getIntent();
         ResultForwardingFragment fragment = new CallDetailsFragment();
         fragment.handleNewIntent(intent);
         transaction.replace(android.R.id.content, fragment).commit();
      }

   }
}
