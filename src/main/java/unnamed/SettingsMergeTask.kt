/*
 * Runs as a task that swaps in the new remote settings under the writer and transfer locks, queues
 * a notify task and acknowledges the settings. Stream send windows are adjusted afterwards,
 * outside those locks.
 */
package unnamed

import java.io.IOException

/**
 * Applies the settings received from the peer to the connection and changes the
 * send window of every open stream by the difference of the initial window size.
 */
class SettingsMergeTask(name: String, val owner: FileTransfer.Worker, val peerSettings: ConnectionSettings) : Task(name, true) {
	/**
	 * Always false, so runTask layers the peer's settings over the previous ones in a fresh
	 * object.
	 */
	val mergeSettings: Boolean = false


	override fun runTask(): Long {
		val merge = mergeSettings

		var settings = peerSettings
		val transfer = owner.fileTransfer
		var delta = 0L

		val queues = synchronized(transfer.writer) {
			val snapshot = synchronized(transfer) {
				val previous = transfer.remoteSettings
				val initialSettings: ConnectionSettings
				if (merge) {
					initialSettings = settings
				} else {
					initialSettings = ConnectionSettings()
					initialSettings.merge(previous)
					initialSettings.merge(settings)
				}
				settings = initialSettings

				// Example: previous 65535 and new 131072 give delta 65537, so each stream's
				// sendWindow grows by 65537 and its waiters are woken; a negative delta shrinks
				// the windows without notifying.
				delta = settings.getInitialWindowSize().toLong() - previous.getInitialWindowSize()
				val streams = if (delta != 0L && !transfer.streams.isEmpty()) {
					transfer.streams.values.toTypedArray()
				} else {
					null
				}

				transfer.remoteSettings = settings

				val taskQueue = transfer.listenerQueue
				val task = transfer.connectionName + " onSettings"
				taskQueue.schedule(SettingsNotifyTask(task, owner, settings), 0)
				streams
			}
			try {
				// If the ack fails, the connection is failed, but the stream windows are still
				// adjusted afterwards.
				transfer.writer.ackSettings(settings)
			} catch (ex: IOException) {
				transfer.failConnection(ex)
			}
			snapshot
		}

		queues?.let {
			for (queue in it) {
				synchronized(queue) {
					queue.sendWindow = queue.sendWindow + delta
					if (delta > 0) {
						(queue as java.lang.Object).notifyAll()
					}
				}
			}
		}

		return -1
	}

}
