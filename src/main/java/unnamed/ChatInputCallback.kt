package unnamed

/**
 * Callback of the chat input form towards its host; the form keeps a slot for one, and no host
 * sets it or needs a method of it.
 */
interface ChatInputCallback
