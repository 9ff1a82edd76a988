package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ceil

/**
 * Queues operation requests and keeps track of the operations being handled
 */
class OperationsManager : IOperationsManager {
    /**
     * Operation list (can handle with concurrency)
     */
    @JvmField
    val operations = CopyOnWriteArrayList<Operation>()

    /**
     * Lock for synchronizing operation list
     */
    @JvmField
    val lock = Any()

    @JvmField
    var name: String? = null

    /**
     * Store API client handed to the created operations; rebuilt by the store set-up whenever
     * the store URL changes (null while no URL is configured)
     */
    @JvmField
    var api: StoreApi? = null

    /**
     * Store URL the api client was built for
     */
    @JvmField
    var storeUrl: String? = null

    /**
     * A null request or a missing provider is logged and dropped, and no operation is created.
     * Request types 0, 1, 3 and 4 go to TaskExecutor2, while type 2 is dispatched by operationType
     * to ExecutorProvider.
     */
    override fun submitRequest(request: ConnectionParams?) {
        if (request == null) {
            UiLog.error("OperationsManager", "run", "Unable to perform operation")
            return
        }
        val iLocalLocationProvider = api
        if (iLocalLocationProvider == null) {
            UiLog.error("OperationsManager", "run", "Unable to perform operation")
            return
        }

        val operation: Operation = when (request.requestType) {
            0 -> {
                val catalogOperation = CatalogOperation(request, this)
                catalogOperation.provider = iLocalLocationProvider
                catalogOperation
            }

            1 -> {
                val baseCatalogOperation = BaseCatalogOperation(request, this)
                baseCatalogOperation.provider = iLocalLocationProvider
                baseCatalogOperation
            }

            // Package requests are checked and registered under the lock, so two equal requests
            // arriving together cannot both pass hasPendingOperation before either is added to the
            // list.
            2 -> synchronized(lock) {
                // A request whose target already has a matching operation in flight is ignored
                // rather than queued a second time.
                if (!hasPendingOperation(request)) {
                    when (request.packageRequestType) {
                        0 -> {
                            // This uses the non-null local checked above, so the provider is the
                            // one that was checked even if the field was changed in the meantime.
                            val currentProvider = iLocalLocationProvider
                            val handlePackageRequest = PackageInfoOperation(request, this)
                            handlePackageRequest.provider = currentProvider
                            operations.add(handlePackageRequest)
                            val taskBuilder1 =
                                WmcTask.TaskBuilder("OperationsManager.handlePackageRequest")

                            taskBuilder1.runnable = handlePackageRequest
                            ExecutorProvider.execute(WmcTask(taskBuilder1))
                        }

                        1 -> {
                            val handlePackageRequest = InstallRequestRunnable(request, this)
                            operations.add(handlePackageRequest)
                            val taskBuilder1 =
                                WmcTask.TaskBuilder("OperationsManager.handlePackageRequest")
                            taskBuilder1.runnable = handlePackageRequest
                            ExecutorProvider.execute(WmcTask(taskBuilder1))
                        }

                        2, 3 -> {
                            val handlePackageRequest = InstallRequestRunnable(request, this)
                            operations.add(handlePackageRequest)
                            // Auto installs run at priority 1 with at most 2 at once, while manual
                            // installs run at priority 6 with at most 3 at once. Both limits come
                            // from the pool-derived values in the companion.
                            if (request.retry) {
                                val taskBuilder1 =
                                    WmcTask.TaskBuilder("OperationsManager.AutoInstall")
                                taskBuilder1.runnable = handlePackageRequest
                                taskBuilder1.priority = 1
                                val maxThreads =
                                    autoInstallMaxThreads
                                if (maxThreads > 1) {
                                    taskBuilder1.maxSimultaneous = maxThreads
                                }
                                ExecutorProvider.execute(WmcTask(taskBuilder1))
                            } else {
                                val taskBuilder1 =
                                    WmcTask.TaskBuilder("OperationsManager.ManualInstall")
                                taskBuilder1.runnable = handlePackageRequest
                                taskBuilder1.priority = 6
                                val maxThreads =
                                    packageOperationsMaxThreads
                                if (maxThreads > 1) {
                                    taskBuilder1.maxSimultaneous = maxThreads
                                }
                                ExecutorProvider.execute(WmcTask(taskBuilder1))
                            }
                        }
                    }
                }
                // Package requests go to ExecutorProvider and are already in the list, so this
                // returns early to skip the shared add-and-submit at the end. An operationType
                // outside 0..3, or a duplicate, is dropped with no log.
                return
            }

            3 -> {
                val packageUpdateOperation = PackageUpdateOperation(request, this)
                packageUpdateOperation.provider = iLocalLocationProvider
                packageUpdateOperation
            }

            4 -> {
                val packageRemoveOperation = MyCatalogOperation(request, this)
                packageRemoveOperation.provider = iLocalLocationProvider
                packageRemoveOperation
            }

            else -> {
                UiLog.error("OperationsManager", "run", "Invalid request type = ${request.requestType}")
                return
            }
        }

        // The operation is listed before it is submitted. That way a callback that removes it on
        // finish, failure or cancel always finds an entry to remove.
        operations.add(operation)
        val taskBuilder1 = WmcTask.TaskBuilder("OperationsManager.run")

        taskBuilder1.runnable = operation
        SettingAction.submitTask(taskBuilder1)
    }

    override fun onOperationFailed(operation: Operation) {
        UiLog.warn("OperationsManager", "onOperationFailed", operation.describe())
        operations.remove(operation)
    }

    override fun onOperationFinished(operation: Operation) {
        UiLog.info("OperationsManager", "onOperationFinished", operation.describe())
        operations.remove(operation)
    }

    /**
     * A started operation stays in the list, because only failure, finish or cancel remove it.
     */
    override fun onOperationStarted(operation: Operation) {
        UiLog.info("OperationsManager", "onOperationStarted", operation.describe())
    }

    override fun onOperationCanceled(operation: Operation) {
        UiLog.debug("OperationsManager", "onOperationCanceled", operation.describe())
        operations.remove(operation)
    }

    /**
     * Checks if a similar request already exists on handled operations list
     *
     * @param request the current request
     */
    fun hasPendingOperation(request: ConnectionParams): Boolean {
        val operationType = request.packageRequestType
        for (operation in operations) {
            if (operationType == 0) {
                if (operation.type() == 1 && request.packageId == operation.targetId()) {
                    return true
                }
            } else if (operationType == 1) {
                if (operation.type() == 2 && request.packageId == operation.targetId()) {
                    return true
                }
            } else if (operationType == 2 || operationType == 3) {
                if ((operation.type() == 3 || operation.type() == 4) && request.packageId == operation.targetId()) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        /**
         * Maximum threads allowed when executing auto install operations
         */
        @JvmField
        val autoInstallMaxThreads: Int

        /**
         * Maximum threads allowed when executing package operations
         */
        @JvmField
        val packageOperationsMaxThreads: Int

        init {
            // Half the executor's maximum pool size, rounded up, then capped. For a pool of 5 this
            // gives ceil(2.5) = 3, so auto install gets 2 and package operations get 3. For a pool
            // of 1 both limits are 1, and the callers then leave maxSimultaneous unset.
            val halfPoolSize = ceil(ExecutorProvider.executor().maximumPoolSize / 2.0f).toInt()
            autoInstallMaxThreads = halfPoolSize.coerceAtMost(2)
            packageOperationsMaxThreads = halfPoolSize.coerceAtMost(3)
            UiLog.debug(
                "OperationsManager",
                "staticInit",
                "Starting sAutoInstallMaxThreads = $autoInstallMaxThreads | sPackageOperationsMaxThreads = $packageOperationsMaxThreads"
            )
        }
    }
}
