package unnamed;

/**
 * Logger of the URI handlers; the application hands in its shared logger at start, as it does
 * for the other libraries.
 */
public final class SharedHistoryState {

	public static LibraryLogger current;
}
