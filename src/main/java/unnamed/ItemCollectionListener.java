/*
 * Contract for tracking a collection of contact entries: single additions, removals and positional
 * inserts, plus whole replacement sets, some keyed by string.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;

public interface ItemCollectionListener
{
	public void onItemAdded(@NonNull ContactPoint item);

	public void onItemRemoved(@NonNull Contact item);

	public boolean hasItem(ContactPoint item);

	public void insertItem(int index, @NonNull ContactPoint item);

	public void replaceItems(@NonNull Set<Contact> items);

	public void onSetChanged(String key, @NonNull Set<Contact> values);
}
