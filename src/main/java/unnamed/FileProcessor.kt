/*
 * Turns a list of file results into processed results on a worker thread. verifyAndProcessFiles
 * first checks for files outside the known authorities. If remote files are found and params asks
 * for a prompt, it defers to a headset callback; otherwise it goes straight to processFiles.
 * processFiles registers a random operation id in runningOperations and runs each file through the
 * first handler that accepts it. It reports cancellation, error or success to the listener.
 * Clearing an id from runningOperations stops the loop before its next file.
 */
package unnamed

import androidx.annotation.WorkerThread
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

abstract class FileProcessor {

    companion object {

        private const val TAG = "FileProcessor"

        /**
         * Order matters: the first handler whose canHandle accepts a resource processes it.
         */
        private val HANDLERS: MutableList<ResourceHandler> = ArrayList()
        /**
         * Operation id to running flag. An id is present only between startRunningOperation and
         * terminateOperation.
         */
        @JvmField val runningOperations = ConcurrentHashMap<String, Boolean>()
        /**
         * Content authorities treated as local when verifyAndProcessFiles checks for remote files.
         */
        private val allowedAuthorities: MutableList<String> = ArrayList()

        init {
            HANDLERS.add(ContentResourceHandler())
            HANDLERS.add(UrlFileDecoder())
            HANDLERS.add(FileResourceHandler())

            allowedAuthorities.add("com.android.externalstorage.documents")
            allowedAuthorities.add("com.android.providers.media.documents")
            allowedAuthorities.add("com.android.contacts")
            allowedAuthorities.addAll(listOf(
                "com.android.contacts.files",
                "com.nttdocomo.android.socialphonebook",
                "com.lanretix.android.cmail.WmcFileProvider",
                "com.lanretix.android.cmail.fileprovider"
            ))
        }


        @WorkerThread
        @JvmStatic
        fun processFiles(params: FileProcessorParams, files: List<FileResult>, scheduled: Boolean) {

            UiLog.debug(TAG, "processUrisData", "doProcessFiles. resourceData size=" + files.size)
            val result: MutableList<FileResult> = ArrayList()
            val listener = params.listener

            val operationId = UUID.randomUUID().toString()
            startRunningOperation(operationId)
            if (scheduled) {
                listener.setCancelable(true, OperationToken(operationId))
            }

            for (resourceData in files) {

                // Checked before each file, so cancelling takes effect between files, never during
                // one handler's process call.
                if (!isRunningOperation(operationId)) {
                    listener.onCancel()
                    return
                }

                UiLog.debug(TAG, "processUrisData", "doProcessFiles. resourceData=" + resourceData)

                var handler: ResourceHandler? = null
                for (candidate in HANDLERS) {
                    if (candidate.canHandle(resourceData)) {
                        handler = candidate
                        break
                    }
                }
                // A missing handler and a disallowed output type both end the operation and report
                // an error naming the resource class.
                if (handler == null) {
                    terminateOperation(listener, operationId, scheduled)
                    listener.onError(UnsupportedOperationException("Resource type has no handler: " + resourceData.javaClass))
                } else if (!handler.isAllowedBy(params.outputDataTypes)) {
                    terminateOperation(listener, operationId, scheduled)
                    listener.onError(IllegalArgumentException("Resource type is not allowed: " + resourceData.javaClass))
                } else {
                    try {
                        val execute: FileResult = handler.process(params.context, resourceData, params.outputDataTypes, params.connectionTimeout)
                        result.add(execute)
                    } catch (e: Exception) {
                        terminateOperation(listener, operationId, scheduled)
                        listener.onError(e)
                        return
                    }
                }
            }

            LogHelper.debug(result.size, StringBuilder("doProcessFiles. result size="), TAG, "processUrisData")

            // The operation is terminated before onSuccess, so the listener is already
            // non-cancelable when it receives the results.
            terminateOperation(listener, operationId, scheduled)
            listener.onSuccess(result)
        }

        @JvmStatic
        fun terminateOperation(listener: FileProcessorListener, operationId: String, scheduled: Boolean) {
            UiLog.info(TAG, "terminateOperation", "id=" + operationId)
            if (scheduled) {
                listener.setCancelable(false, OperationToken(operationId))
            }
            runningOperations.remove(operationId)
        }

        @JvmStatic
        fun startProcessing(params: FileProcessorParams) {

            val builder = WmcTask.TaskBuilder(TAG + ".start")
            builder.priority = 1

            val r: Runnable = SwitchRunnable3(params, 3)
            builder.runnable = r
            SettingAction.submitTask(builder)
        }

        private fun startRunningOperation(operationId: String) {
            UiLog.info(TAG, "startRunningOperation", "id=" + operationId)
            runningOperations[operationId] = true
        }

        @JvmStatic
        fun isRunningOperation(operationId: String): Boolean {
            val running = runningOperations[operationId]
            if (running == null) {
                UiLog.info(TAG, "isRunningOperation", "id=" + operationId + " running=false")
                return false
            }
            UiLog.info(TAG, "isRunningOperation", "id=" + operationId + " running=" + running)
            return running
        }

        /**
         * Exact string comparison; a null authority never matches.
         */
        private fun isUriWhiteListed(authority: String?): Boolean {
            LogHelper.debug(authority, "authority=", TAG, "isUriWhiteListed")
            for (allowed in allowedAuthorities) {
                if (allowed == authority) {
                    return true
                }
            }
            return false
        }

        @WorkerThread
        @JvmStatic
        fun verifyAndProcessFiles(params: FileProcessorParams, files: List<FileResult>) {

            // The scan stops at the first UriData, or at the first UrlData when the output types
            // do not intersect 4. For example, [UriData from a whitelisted authority, UriData from
            // another authority] decides on the first one: not remote.
            val outputDataTypes = params.outputDataTypes
            val iterator = files.iterator()
            var hasRemoteFiles = false
            while (iterator.hasNext()) {
                val fileResult = iterator.next()
                if (fileResult is UriData) {
                    val authority = fileResult.mSourceUri.authority
                    hasRemoteFiles = !isUriWhiteListed(authority)
                    break
                }
                if (fileResult is UrlData && !FlowUtils.intersects(outputDataTypes, 4L)) {
                    hasRemoteFiles = true
                    break
                }
            }
            LogHelper.debug(hasRemoteFiles, "hasRemoteFiles", TAG, "verifyHasRemoteFiles")

            // When a prompt is needed, processing is deferred: the listener gets a callback, and
            // either of its methods submits the same DispatchRunnable5 task with these params and
            // files.
            if (params.shouldPromptUser && hasRemoteFiles) {

                val callback = object : BluetoothHeadsetCallback {

                    override fun onConnected() {
                        val builder = WmcTask.TaskBuilder(TAG + ".onBluetoothHeadsetConnected")
                        builder.priority = 1

                        val r: Runnable = DispatchRunnable5(2, params, files)
                        builder.runnable = r
                        SettingAction.submitTask(builder)
                    }

                    override fun onConnectedForResources() {
                        val builder = WmcTask.TaskBuilder(TAG + ".onBluetoothHeadsetConnected")
                        builder.priority = 1

                        val r: Runnable = DispatchRunnable5(2, params, files)
                        builder.runnable = r
                        SettingAction.submitTask(builder)
                    }

                }

                params.listener.onRequireHeadset(callback)
                return
            }

            // scheduled equals hasRemoteFiles, so only runs containing remote files are offered to
            // the listener as cancelable.
            processFiles(params, files, hasRemoteFiles)
        }
    }

}
