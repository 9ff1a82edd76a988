/*
 * Adapter factory that serves one fixed adapter for exactly one type key: create returns it when
 * the requested key equals the stored one, and null for any other key.
 */
package unnamed;

import com.google.gson.Gson;
import androidx.annotation.Nullable;

public final class SingleTypeAdapterFactory implements ValueAdapterFactory {
    public final TypeKey type;
    public final ValueAdapter typeAdapter;

    public SingleTypeAdapterFactory(TypeKey type, ValueAdapter typeAdapter) {
        this.type = type;
        this.typeAdapter = typeAdapter;
    }

    @Nullable
    @Override
    public final <T> ValueAdapter<T> create(Gson gson, TypeKey<T> type) {
        return type.equals(this.type) ? typeAdapter : null;
    }
}
