package unnamed

/**
 * Listener the input form sets on its mentions processor while it shows a group chat; the form
 * needs no callback of its own from it.
 */
interface ChatItemListener
