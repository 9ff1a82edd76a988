/*
 * Plain holder of two chat list entry changes, either or both of which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Holds a pair of nullable values.
 */
public final class OptionalPair {

	@Nullable
	public final ChatListEntryChange first;

	@Nullable
	public final ChatListEntryChange second;

	public OptionalPair(@Nullable ChatListEntryChange first, @Nullable ChatListEntryChange second) {
		this.first = first;
		this.second = second;
	}
}
