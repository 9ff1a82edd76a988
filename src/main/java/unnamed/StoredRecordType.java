package unnamed;

/**
 * Captures the StoredRecord type argument at runtime.
 */
public final class StoredRecordType extends TypeCapture<StoredRecord> {
}
