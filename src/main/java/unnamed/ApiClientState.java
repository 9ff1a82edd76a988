/*
 * Declares nothing of its own; all state and behavior come from HistoryIdSets.
 */
package unnamed;

public final class ApiClientState extends HistoryIdSets {}
