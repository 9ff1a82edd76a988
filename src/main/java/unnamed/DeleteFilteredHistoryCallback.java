/*
 * Receives the result of deleting history entries for one URI and logs it under the owner's tag.
 * On success it tells the owning chat list fragment that the chat for that URI is gone; a failure
 * is only logged.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

public final class DeleteFilteredHistoryCallback implements HistoryAPI.DeleteHistoryCallback {
  public final BaseChatListFragment owner;
  public final URI uri;

  public DeleteFilteredHistoryCallback( BaseChatListFragment owner, URI uri )
  {
    this.owner = owner;
    this.uri = uri;
  }

  @Override
  public final void onDeleteHistory( boolean success ) {
    BaseChatListFragment fragment = this.owner;

    LogHelper.debug(success, "success=", fragment.logTag, "deleteHistoryEntries.deleteFiltered");
    if (success) {
      fragment.handleChatDeleted(this.uri);
    }
  }
}
