package unnamed

/**
 * A continuation whose toString already describes it (dispatcher and wrapped continuation), so
 * toDebugString prints it as is instead of adding its identity hash.
 */
interface SelfDescribingContinuation
