/*
 * Shows the conference participant list in a screen with a toolbar. The list fragment is added
 * only on first creation, while the toolbar title and back action are set on every creation.
 */
package com.lanretix.android.cmail.calls.conference;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import unnamed.ActionClickListener4;
import unnamed.ConferenceParticipantsFragment;

public class ConferenceParticipantsActivity extends BaseActivity {
   public static final int defaultFlag;

   static {
      defaultFlag = 0;
   }

   public ConferenceParticipantsActivity() {
      this.logTag = "ConferenceParticipantsActivity";
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.conference_participants_activity);
      // After a configuration change the fragment manager restores the existing participants
      // fragment, so adding another here would stack a duplicate on top of it.
      if(savedInstanceState == null) {
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.fl_conference_participants, new ConferenceParticipantsFragment());
         transaction.commitAllowingStateLoss();
      }

      CustomToolbar toolbar = (CustomToolbar)this.findViewById(R.id.toolbar);
      toolbar.setTitle(R.string.group_chat_participants);
      // The back action is set again on each creation because the toolbar view is rebuilt along
      // with the layout.
      toolbar.setBackAction(0, new ActionClickListener4(this, 1));
   }
}
