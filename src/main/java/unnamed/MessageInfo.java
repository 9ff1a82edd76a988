package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.Date;

/**
 * Read-only view of a message entry used for listing and filtering. The boolean accessors each
 * report one state of the entry and are independent of each other.
 */
public interface MessageInfo {
  /**
   * Returns the unique entry URI
   *
   * @return the unique entry URI
   */
  URI getUri();

  /**
   * Implementations must define equality themselves; entries are expected to be compared by value,
   * for example in lists that look up existing entries.
   */
  @Override
  boolean equals(Object other);

  /**
   * Returns a timestamp object for this entry.
   *
   * @return the Date object
   */
  @NonNull
  Date getTimestamp();

  /**
   * Returns whether or not this entry is outgoing.
   *
   * @return true if the entry is outgoing, false otherwise
   */
  boolean isOutgoing();

  /**
   * Returns whether or not this entry is group.
   *
   * @return true if the entry is group, false otherwise
   */
  boolean isGroup();

  /**
   * Gets the status of the entry.
   *
   * @return the status
   */
  int getStatus();

  /**
   * Returns whether or not this entry is selected.
   *
   * @return true if the entry is selected, false otherwise
   */
  boolean isSelected();

  /**
   * Check if the message is a SPAM.
   * @return true if the message is a SPAM, false otherwise
   */
  boolean isSpam();

  /**
   * Returns whether or not this entry is read.
   *
   * @return true if the entry is read, false otherwise
   */
  boolean isRead();

  /**
   * Checks whether or not this entry is draft.
   *
   * @return true if it is draft, otherwise false
   */
  boolean isDraft();


  /**
   * Checks whether or not this entry is deleted.
   *
   * @return true if it is deleted, false otherwise
   */
  boolean isDeleted();

  /**
   * Determines if object is a favorite.
   *
   * @return boolean true if message is favorite, false otherwise.
   */
  boolean isFavorite();

  /**
   * Returns the expiry date of this entry.
   *
   * @return the expiry date
   */
  Date getExpiryDate();

  /**
   * Checks whether an entry is encrypted or not.
   *
   * @return true if it is encrypted, otherwise false
   */
  boolean isEncrypted();

  /**
   * Checks if a label is present with the given name
   *
   * @param labelName The label's name.
   * @return True if it is present.
   */
  boolean hasLabel(String labelName);

  /**
   * Checks if the entry is read only.
   *
   * @return True if read only.
   */
  boolean isReadOnly();


  /**
   * Indicates whether the entry is archived.
   *
   * @return true if it is archived, false otherwise.
   */
  boolean isArchived();

  /**
   * Indicates whether the object is pinned.
   *
   * @return true if it is pinned.
   */
  boolean isPinned();

  /**
   * Indicates whether the object is muted
   *
   * @return true if it is muted
   */
  boolean isMuted();
}
