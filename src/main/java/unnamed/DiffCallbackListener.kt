package unnamed

/**
 * Receiver of a gallery list diff: DiffCalculationTask hands the result to it on the main thread
 * (through DispatchRunnable), which applies it to the gallery.
 */
interface DiffCallbackListener
