/*
 * Registry of request providers keyed by class and looked up by assignability.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class RegistryRequestManager {
	public final ArrayList entries = new ArrayList();

	public static final class Entry<T> {
		public final Class<T> entryClass;
		public final ResourceRequestProvider<T> entryValue;

		public Entry(@NonNull Class<T> cls, @NonNull ResourceRequestProvider<T> resourceRequestProvider) {
			this.entryClass = cls;
			this.entryValue = resourceRequestProvider;
		}
	}

	@Nullable
	public final synchronized <Z> ResourceRequestProvider<Z> getEntry(@NonNull Class<Z> cls) {
		int size = this.entries.size();
		for (int i = 0; i < size; i++) {
			Entry entry = (Entry) this.entries.get(i);
			if (entry.entryClass.isAssignableFrom(cls)) {
				return entry.entryValue;
			}
		}
		return null;
	}
}
