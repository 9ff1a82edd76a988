/*
 * Mutable chat-list row model that exposes messageId as its id and a fixed type code of 7;
 * equality and hash code both rest on messageId alone.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.util.JavaUtils;

public final class ChatListItem implements ChatMessage2 {

  public int unreadCount;
  public boolean archived;
  public boolean hidden;
  public boolean pinned;
  public boolean muted;

  public URI uri;
  public String messageId;
  public String threadKey;
  public String displayName;
  public String status;
  public String avatarUrl;

  @Override
  public final String getId() {
    return messageId;
  }

  @Override
  public final int getType() {
    return 7;
  }

  @Override
  public final boolean equals(Object obj) {
    if(this == obj)
      return true;

    if(obj == null || getClass() != obj.getClass())
      return false;

    ChatListItem other = (ChatListItem)obj;

    // Flags and display fields are ignored, so two rows with the same messageId are equal;
    // messageId must be non-null for this call.
    return messageId.equals(other.messageId);
  }

  @Override
  public final int hashCode() {
    return JavaUtils.hashCode(messageId);
  }
}
