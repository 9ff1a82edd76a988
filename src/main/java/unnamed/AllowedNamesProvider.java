/*
 * Abstract source of a non-null set of allowed names, kept from code shrinking by @Keep.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Set;

@Keep
public abstract class AllowedNamesProvider {
    @NonNull
    public abstract Set<String> getAllowedNames();
}
