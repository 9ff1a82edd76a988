package unnamed;

/**
 * The channel a contacts list shows: all contacts, contacts reachable over RCS, or the blocked ones.
 * ContactFilter.collectMatches switches on the ordinal: 1 (RCS) is the chat-capable list.
 */
public enum ContactChannel {
    ALL,
    RCS,
    BLOCKED
}
