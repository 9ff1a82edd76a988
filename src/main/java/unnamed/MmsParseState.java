package unnamed;

/**
 * Outcome of parsing an MMS file into {@link MmsContents}: parsed, unreadable content, or a file
 * lost in a storage migration.
 */
public enum MmsParseState
{
    VALID,
    INVALID_CONTENT,
    INVALID_MIGRATION
}
