package com.lanretix.android.cmail.calls.ui.dialer;

import com.lanretix.android.cmail.BaseCircularRevealActivity;

import unnamed.DialerFragment;
import unnamed.ResultForwardingFragment;

/**
 * Shows the calls dialer, revealed from the launching button.
 */
public class CallsDialerActivity extends BaseCircularRevealActivity
{
   @Override
   public final ResultForwardingFragment createFragment()
   {
      // The fragment is built from the current intent's action and extras (the number to dial).
      final DialerFragment fragment = new DialerFragment();
      fragment.setIntentArguments(getIntent().getExtras(), getIntent().getAction());
      return fragment;
   }
}
