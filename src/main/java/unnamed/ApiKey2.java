/*
 * Immutable key that combines an Api, its optional options and an optional tag. Equality compares
 * all three fields with ObjectUtils.objectsEqual, and the hash is worked out once from the same
 * three values, so keys built from equal parts match in hash-based collections.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ApiKey2<O extends Api.ApiOptions> {

	public final Api<O> api;

	@Nullable public final O option;

	@Nullable
	public final String tag;

	public final int hash;

	public ApiKey2(Api<O> api, @Nullable O option, @Nullable String tag) {
		this.api = api;
		this.option = option;
		this.tag = tag;
		// The hash is fixed here, so the referenced objects must not change their own hashes after
		// the key is built, or lookups will miss.
		this.hash = Arrays.hashCode(new Object[]{this.api, this.option, this.tag});
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (other == null) {
			return false;
		}
		if (other == this) {
			return true;
		}
		if (!(other instanceof ApiKey2)) {
			return false;
		}

		ApiKey2<?> apiKey = (ApiKey2<?>) other;
		return ObjectUtils.objectsEqual(this.api, apiKey.api)
				&& ObjectUtils.objectsEqual(this.option, apiKey.option)
				&& ObjectUtils.objectsEqual(this.tag, apiKey.tag);
	}

	@Override
	public final int hashCode() {
		return this.hash;
	}
}
