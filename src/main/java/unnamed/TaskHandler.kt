package unnamed

/**
 * A type that NavigationUtils takes on beside its task Continuation. No caller calls a member
 * through it: it only names that supertype.
 */
interface TaskHandler
