/*
 * Callback for a blacklist request on a conversation. On success it asks the presenter to run a
 * BlacklistResultAction for the stored view and conversation id on its view; a failure does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.dortatra.wcl.URI;

public final class ViewClickListener3 implements BlackListListener {
   public final ConversationPresenter presenter;
   public final View view;
   public final String conversationId;

   public ViewClickListener3(ConversationPresenter viewController, View view, String conversationId) {
      this.presenter = viewController;
      this.view = view;
      this.conversationId = conversationId;
   }

   @Override
   public final void onResult(URI uri, boolean success) {
      ConversationPresenter presenter = this.presenter;
      if (success) {
         presenter.executeOnView(new BlacklistResultAction(presenter, this.view, this.conversationId));
      }
   }
}
