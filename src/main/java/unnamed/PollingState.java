package unnamed;

/**
 * Marks an int that holds a capabilities polling state (0 = not polling).
 */
public @interface PollingState { }
