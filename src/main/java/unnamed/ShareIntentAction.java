/*
 * Menu action that, when handled, builds an intent for the stored file path through the shared
 * TypingNotificationHelper and starts it from the given fragment.
 */
package unnamed;

import android.content.Intent;

public final class ShareIntentAction extends CustomRequest.MenuAction {
   public final String filePath;

   public ShareIntentAction(String filePath) {
      super();
      this.filePath = filePath;
   }

   @Override
   public final void handle(ResultForwardingFragment fragment) {
      String[] paths = {this.filePath};
      Intent intent = TypingNotificationHelper.getSharedInstance().createEmailToIntent(fragment.getContext(), paths);
      fragment.startActivity(intent);
   }
}
