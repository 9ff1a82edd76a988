/*
 * Long-keyed sparse map of SessionKey values that creates a missing entry on demand, so each add
 * call ends with an entry for its key.
 */
package unnamed;

import androidx.collection.LongSparseArray;

public final class RawContactMap extends LongSparseArray<SessionKey> {
	public final void ensureEntry(long key)
	{
		if(get(key) == null)
		{
			put(key, new SessionKey(key));
		}
	}

	public final void addEntryListener(long key, long rawContactId, PhoneNumber entry)
	{
		if(get(key) == null)
		{
			// The new SessionKey is built from rawContactId, not from the map key as in the other
			// two methods.
			put(key, new SessionKey(rawContactId));
		}
		get(key).entries.add(entry);
	}

	@Override
	public final boolean containsKey(long key)
	{
		return get(key) != null;
	}

	public final void addListener(long key, PhoneNumber entry)
	{
		if(get(key) == null)
		{
			put(key, new SessionKey(key));
		}
		get(key).entries.add(entry);
	}

	@Override
	public final boolean isEmpty()
	{
		return size() == 0;
	}
}
