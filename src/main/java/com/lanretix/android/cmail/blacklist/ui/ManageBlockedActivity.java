/*
 * Hosts a contacts list for managing blocked entries and blocks the contact point the user picks.
 * A picker result arrives in onActivityResult, where it is turned into a URI, handed to the shared
 * BlackListChecker and reported to analytics. The list fragment is reused if the fragment manager
 * still holds it, and back presses are held back while the fragment is in selection mode.
 */
package com.lanretix.android.cmail.blacklist.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.report.ReportGenericData;

import unnamed.AttributeManager;
import unnamed.BlackListChecker;
import unnamed.ContactPoint;
import unnamed.ContactsUriCache;
import unnamed.ListRefreshHelper;
import unnamed.ResultForwardingFragment;
import unnamed.UiLog;
import unnamed.UxReportFactory;

public class ManageBlockedActivity extends BaseActivity {
   public ManageBlockedActivity() {
      this.logTag = "ManageBlockedActivity";
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is Activity.RESULT_OK, so a cancelled picker or any other request code goes straight to
      // super and blocks nothing.
      if(resultCode == -1) {
         // 72: result of the contact point picker
         if(requestCode == 72) {
            ContactPoint contactPoint = (ContactPoint)data.getParcelableExtra("com.lanretix.android.cmail.intent.extra.CONTACT_POINT_PICKER_RESULT");
            String tag = this.logTag;
            StringBuilder message = new StringBuilder();
            message.append("request code contact point to block :");
            message.append(contactPoint);
            UiLog.debug(tag, "onActivityResult", message.toString());
            // A result without the CONTACT_POINT_PICKER_RESULT extra gives null and is only
            // logged.
            if(contactPoint != null) {
               URI uri = ContactsUriCache.getUri(contactPoint);
               // Blocking needs a URI, so a contact point the cache cannot map is reported as an
               // assertion failure and nothing is blocked or sent to analytics.
               if(uri == null) {
                  StringBuilder error = new StringBuilder();
                  error.append("Unable to get an URI for contactPoint ");
                  error.append(contactPoint.getValue());
                  UiLog.reportAssertException(new IllegalStateException(error.toString()));
               } else {
                  BlackListManager.getInstance().blockPeer(uri, null);
                  ReportGenericData reportData = UxReportFactory.blacklistBlockContact("manage-blocked-number");
                  AnalyticsManager.getInstance().onReportSubmitted(reportData);
               }
            }
         }
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onBackPressed() {
      ResultForwardingFragment fragment = (ResultForwardingFragment)this.getSupportFragmentManager().findFragmentById(R.id.fl_content_fragment);
      // While the fragment has selection enabled, the back press is consumed and the activity
      // stays open; with no fragment or no selection, normal back handling runs.
      if(fragment == null || !fragment.isSelectionEnabled()) {
         super.onBackPressed();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.manage_blocked_activity);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      String fragmentName = ContactsListFragment.class.getName();
      ContactsListFragment existing = (ContactsListFragment)ListRefreshHelper.findTabFragment(fragmentManager, fragmentName);
      ContactsListFragment fragment;
      // After recreation the fragment manager may still hold the list fragment under its
      // class-name tag, so that instance is kept; only when none is found is a new one built from
      // the launching intent.
      if(existing == null) {
         fragment = ContactsListFragment.newInstance(this.getIntent(), null);
      } else {
         fragment = existing;
      }

      String tag = ContactsListFragment.class.getName();
      // commitNow runs the replacement synchronously, so the fragment is in place by the time
      // onCreate returns.
      this.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_fragment, fragment, tag).commitNow();
   }

   @Override
   public final int getThemeOverride() {
      return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
   }
}
