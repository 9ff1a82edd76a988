/*
 * Base for objects with a nullable process step; toString joins the simple class name and an
 * identity string with "@".
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class SimpleNamedBase {
    @Nullable
    public abstract Object process(@Nullable Object obj);

    @Override // java.lang.Object
    public final String toString() {
        return getClass().getSimpleName() + "@" + AssetPathChecker.identityString(this);
    }
}
