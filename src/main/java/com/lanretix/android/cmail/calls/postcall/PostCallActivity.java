/*
 * Hosts a PostCallFragment as the activity's whole content and hands it the launching intent
 * through handleNewIntent before the transaction commits. The fragment is added under its class
 * name as tag, which is the name onBackPressed looks it up by. onPause and onDestroy turn off the
 * transition animation, and the theme comes from the applicationTranslucentOnTabletTheme
 * attribute.
 */
package com.lanretix.android.cmail.calls.postcall;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.PostCallFragment;
import unnamed.ResultForwardingFragment;

public class PostCallActivity extends BaseActivity {
   public PostCallActivity() {
      this.logTag = "PostCallActivity";
   }

   @Override
   public final void onBackPressed() {
      PostCallFragment fragment = (PostCallFragment)this.getSupportFragmentManager().findFragmentByTag(PostCallFragment.class.getName());
      super.onBackPressed();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Only on first creation: after recreation the fragment manager restores the existing
      // fragment, and replacing it here would discard that restored instance.
      if (savedInstanceState == null) {
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         Intent intent = this.getIntent();
         ResultForwardingFragment fragment = new PostCallFragment();
         fragment.handleNewIntent(intent);
         transaction.replace(android.R.id.content, fragment, PostCallFragment.class.getName()).commit();
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.overridePendingTransition(0, 0);
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Passing 0 for both animations shows no transition when the screen pauses, matching
      // onDestroy.
      this.overridePendingTransition(0, 0);
   }

   @Override
   public final boolean isNotPasscodeScreen() {
      return false;
   }

   @Override
   public final int getThemeOverride() {
      return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
   }
}
