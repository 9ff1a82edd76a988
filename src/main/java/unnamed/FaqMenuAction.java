/*
 * Menu action that opens FAQActivity, building the intent from the fragment's host activity and
 * starting it through the fragment.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.faq.FAQActivity;

public final class FaqMenuAction extends CustomRequest.MenuAction {
   @Override
   public final void handle(ResultForwardingFragment fragment) {
      TypingNotificationHelper.getSharedInstance();
      FragmentActivity activity = fragment.getActivity();
      fragment.startActivity(new Intent(activity, FAQActivity.class));
   }
}
