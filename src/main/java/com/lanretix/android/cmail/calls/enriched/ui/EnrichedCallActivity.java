package com.lanretix.android.cmail.calls.enriched.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.EnrichedCallFragment;
import unnamed.IntentCreator;
import unnamed.ResultForwardingFragment;
import unnamed.TypingNotificationHelper;

/**
 * Fills the whole content area with an EnrichedCallFragment that is found again through a fixed
 * tag. canHandle accepts a fixed set of call and chat actions, and Up navigation always leads to
 * the app home screen. The fragment is created and given the launching intent only on first
 * creation; after recreation the restored fragment is found by the same tag.
 */
public class EnrichedCallActivity extends BaseActivity {
   /**
    * The fragment's class name serves as its tag, so onBackPressed can find the fragment added in
    * onCreate.
    */
   public static final String fragmentTag = EnrichedCallFragment.class.getName();

   public EnrichedCallActivity() {
      this.logTag = "EnrichedCallActivity";
   }

   @Override
   public final boolean canHandle(@NonNull String action) {
      boolean handled;
      // Returns true only when the action equals one of the listed strings; any other action,
      // including an empty string, gives false.
      if(!"com.lanretix.android.cmail.CALLS_ENRICH_SKIP_PHOTO_UPLOAD".equals(action) && !"com.lanretix.android.cmail.CALLS_ENRICH_PHOTO_PICKER".equals(action) && !"com.lanretix.android.cmail.CALLS_ENRICH_LOCATION_PICKER".equals(action) && !"com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED".equals(action) && !"com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE".equals(action) && !"com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION".equals(action) && !"com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS".equals(action) && !"com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION".equals(action) && !"com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_FOR_UPGRADE".equals(action) && !"com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL".equals(action) && !"com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING".equals(action) && !"com.lanretix.android.cmail.CALLS_CS_DEFAULT_DIALER".equals(action) && !"com.lanretix.android.cmail.CHAT_BLOCKED_CONTACT_WARNING".equals(action) && !"com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT".equals(action) && !"com.lanretix.android.cmail.CHAT_BLOCKED_CONTACT_WARNING".equals(action) && !"com.lanretix.android.cmail.CALLS_SHARE_MY_CALLER_ID".equals(action) && !"com.lanretix.android.cmail.CALLS_AIRPLANE_MODE".equals(action)) {
         handled = false;
      } else {
         handled = true;
      }

      return handled;
   }

   @Override
   public final void onBackPressed() {
      // The fragment hears about the back press first, then super always runs, so the fragment
      // cannot stop the activity from going back.
      EnrichedCallFragment fragment = (EnrichedCallFragment)this.getSupportFragmentManager().findFragmentByTag(fragmentTag);
      if(fragment != null) {
         fragment.handleBackPress();
      }

      super.onBackPressed();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // handleNewIntent is called before the transaction is committed, so the fragment has the
      // launching intent before it is attached. On recreation this block is skipped because the
      // restored fragment already holds its state.
      if(savedInstanceState == null) {
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         Intent intent = this.getIntent();
         ResultForwardingFragment fragment = new EnrichedCallFragment();
         fragment.handleNewIntent(intent);
         transaction.replace(android.R.id.content, fragment, fragmentTag).commitAllowingStateLoss();
      }

   }

   @Override
   public final Intent getParentActivityIntent() {
      TypingNotificationHelper.getSharedInstance();
      return IntentCreator.createAppHomeIntent(this);
   }

   @Override
   public final Intent getSupportParentActivityIntent() {
      TypingNotificationHelper.getSharedInstance();
      return IntentCreator.createAppHomeIntent(this);
   }

   @Override
   public final int getThemeOverride() {
      // Resolves the theme from the applicationTranslucentOnTabletTheme attribute of the current
      // theme.
      return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
   }

   @Override
   public final boolean isNotPasscodeScreen() {
      return false;
   }
}
