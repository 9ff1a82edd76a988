/*
 * Cache key made of a source key and a signature key. Both feed the disk cache digest, and both
 * decide equality and the hash.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class DataCacheKey implements TransformationKey {
	public final TransformationKey sourceKey;
	public final TransformationKey signature;

	public DataCacheKey(TransformationKey sourceKey, TransformationKey signature) {
		this.sourceKey = sourceKey;
		this.signature = signature;
	}

	@Override
	public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// Order matters: source bytes enter the digest before signature bytes, so swapping them
		// would produce a different disk key.
		sourceKey.updateDiskCacheKey(messageDigest);
		signature.updateDiskCacheKey(messageDigest);
	}

	@Override
	public final boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(o instanceof DataCacheKey)) {
			return false;
		}
		DataCacheKey cacheKey = (DataCacheKey) o;
		if (!sourceKey.equals(cacheKey.sourceKey) || !signature.equals(cacheKey.signature)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Combines the two hashes with the usual 31 multiplier; it uses the same keys as equals,
		// so equal keys hash equally.
		return (sourceKey.hashCode() * 31) + signature.hashCode();
	}

	@Override
	public final String toString() {
		return "DataCacheKey{sourceKey=" + sourceKey +
			", signature=" + signature +
			'}';
	}
}
