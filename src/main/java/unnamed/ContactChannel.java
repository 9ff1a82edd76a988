package unnamed;

/**
 * The channel a contacts list shows: contacts reachable over RCS, all contacts, or the blocked ones.
 */
public enum ContactChannel {
    RCS,
    ALL,
    BLOCKED
}
