/*
 * Works out a number for a client from its minimum APK version and caches results per version.
 * Clients that don't require sign-in always get 0.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

public final class SizeResolver {

    public final SizeCalculator resolver;

    public final SparseIntArray cache = new SparseIntArray();

    public final int resolve(@NonNull Context context, @NonNull Client client) {

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);

        if (!client.requiresSignIn()) {
            return 0;
        }

        int version = client.getMinApkVersion();
        // -1 marks a miss, so a calculated -1 is recalculated on each call.
        int i = this.cache.get(version, -1);
        if (i != -1) {
            // Retrieved a previously calculated sign-in version
            return i;
        }

        int size = cache.size();
        int idxVersion = -1;
        for (int j = 0;j < size;j++) {
            int key = cache.keyAt(j);
            // A cached 0 for any higher version short-cuts to 0; for example, with 20 cached as 0,
            // version 15 resolves to 0 without calculating.
            if (key > version && cache.get(key) == 0) {
                idxVersion = 0;
                break;
            }
        }

        int resolved = idxVersion == -1 ? this.resolver.calculateSize(context, version) : idxVersion;

        cache.put(version, resolved);

        return resolved;
    }

    public SizeResolver(@NonNull SizeCalculator resolver) {
        Preconditions.checkNotNull(resolver);
        this.resolver = resolver;
    }
}
