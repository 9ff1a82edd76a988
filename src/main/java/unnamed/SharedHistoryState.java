package unnamed;

/**
 * Process-wide holder for the current history policy; null until assigned.
 */
public final class SharedHistoryState {

	public static HistoryPolicy current;
}
