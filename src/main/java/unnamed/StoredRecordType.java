/*
 * Captures StoredRecord as a Gson TypeToken, so its type is available at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class StoredRecordType extends TypeToken<StoredRecord> {
}
