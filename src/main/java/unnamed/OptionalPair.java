package unnamed;

import androidx.annotation.Nullable;

/**
 * Holds a pair of nullable values.
 */
public final class OptionalPair {

	/**
	 * Either value, or both, may be null.
	 */
	@Nullable
	public final PairValue first;

	@Nullable
	public final PairValue second;

	public OptionalPair(@Nullable PairValue first, @Nullable PairValue second) {
		this.first = first;
		this.second = second;
	}
}
