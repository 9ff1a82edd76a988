/*
 * Holds an item's id, label and icon resource ids and listener; equality and hashing use the id
 * only, so items with the same id, or both with null ids, are equal.
 */
package com.lanretix.android.cmail.components.bottombar;

public final class BottomBarItem {
	public String id;

	public int labelRes;
	public int iconRes;
	public ItemListener listener;

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		BottomBarItem item = (BottomBarItem) obj;
		if (id == null) {
			if (item.id != null) {
				return false;
			}
		} else if (!id.equals(item.id)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id yields 31, consistent with equals treating two null ids as equal.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public final String toString() {
		return "id=" + id;
	}

	public interface ItemListener {
	}
}
