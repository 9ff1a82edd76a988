/*
 * Drives a staged file transfer: start() picks a stage from the operation's viewType, casts the
 * operation to that stage's state class, checks its inputs and hands a parameter object to a
 * loader, file processor or background task. Each parameter object carries a callback built from
 * the operation and the step listener, so results come back asynchronously and start() returns at
 * once. Stages 0 and 1 call ResourceAgentManager and FileProcessor directly, while stages 2 to 4
 * submit a WmcTask through SettingAction. Missing inputs throw IllegalArgumentException instead of
 * going through the callback.
 */
package unnamed

import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp

/**
 * Holds no fields, so every call works only from the operation passed in and one instance can
 * serve any number of operations.
 */
class TransferFileOperationHandler : TransferController {
    override fun isActive(operation: BaseFileOperationState<*>): Boolean {
        // Only the id is examined, so an operation with id 0 counts as active whatever its
        // viewType.
        return operation.id == 0
    }

    override fun start(
        operation: BaseFileOperationState<*>, resultListener: FileOperationStepCallback) {
        // Any value outside 0 to 6 reaches the else branch and is reported there instead of
        // thrown.
        val state = operation.viewType
        LogHelper.debug(state, "file transfer state=", "TransferFileOperationHandler", "executeAction")
        when (state) {
            // load the selected resources
            0 -> {
                // The `as` cast throws ClassCastException if viewType 0 arrives on an operation of
                // another state class, and the same holds for each branch below.
                val preprocessState = operation as FtStartOperationState
                val resources = preprocessState.baseResources
                val callback = ResultForwarder(preprocessState, resultListener)
                // The check runs before the loader is started, so a null or empty list throws
                // without starting any load.
                if (ListUtils2.isNullOrEmpty(resources)) {
                    throw IllegalArgumentException("Missing required fields")
                }
                val loadParams = ResourceAgentParams().apply {
                    this.resources = resources as List<ParcelableHolder<*>>
                    listener = callback
                }
                val isDebug = WmcApplication.debuggable
                // Returns right after starting, and the outcome reaches resultListener through the
                // ResultForwarder.
                ResourceAgentManager.start(COMLibApp.getContext(), loadParams)
                return
            }

            // transfer the files
            1 -> {
                val transferState = operation as FTTransferOperationState
                // handleTransfer throws the same IllegalArgumentException when its inputs are
                // missing.
                handleTransfer(transferState, resultListener)
                return
            }

            // resolve the recipients
            2 -> {
                val recipientState = operation as FTRecipientState
                ArrayList<Any>()
                val callback = RecipientListResult(recipientState, resultListener)
                val chatType = recipientState.chatType
                val uris = recipientState.uris
                val files = recipientState.files
                // All three must hold: for example chatType 1 with one uri but an empty files list
                // fails and throws below, as does chatType 0 with full lists.
                if (chatType > 0 && !ListUtils2.isNullOrEmpty(uris) && !ListUtils2.isNullOrEmpty(files)) {
                    val handlerParams = RecipientHandlerParams().apply {
                        this.chatType = chatType
                        this.uris = uris
                        predefinedSlotId = recipientState.predefinedSlotId
                        predefinedTech = recipientState.predefinedTech
                        this.files = files
                        listener = callback
                    }
                    RecipientHandlers.handlers
                    val recipientTask = WmcTask.TaskBuilder("RecipientHandler" + ".start")
                    recipientTask.runnable = DispatchRunnable30(handlerParams, 5)
                    // The recipient work runs in the submitted task, and RecipientListResult
                    // reports back to resultListener.
                    SettingAction.submitTask(recipientTask)
                    return
                }
                throw IllegalArgumentException("Missing needed parameters")
            }

            // pre-process the files for the resolved recipients
            3 -> {
                val resolvedState = operation as RecipientOperationState
                ArrayList<Any>()
                val errorHandler = RecipientOperationErrorSink(resolvedState, resultListener)
                val recipients = resolvedState.recipients
                // An empty recipient list throws before any task is built or submitted.
                if (recipients.isEmpty()) {
                    throw IllegalArgumentException("Missing needed parameters")
                }
                val recipientsTypes: OperationHolder = OperationHolder().apply {
                    this.errorHandler = errorHandler
                    this.recipients = recipients
                    preferredSize = resolvedState.preferredSize
                }
                PreProcessor.processors
                val recipientTask = WmcTask.TaskBuilder("PreProcessor" + ".start")
                recipientTask.runnable = RunnableTask4(recipientsTypes, 3)
                SettingAction.submitTask(recipientTask)
                return
            }

            // process the pre-processed files
            4 -> {
                val preprocessedState = operation as FTPreProcessedOperationState
                val resources = arrayListOf<ResourceData>()
                // Each preprocessed transfer becomes one item, with its transformations stored as
                // the contentType and its automaticSize as the size.
                for (data in preprocessedState.preProcessedTransfers) {
                    val resourceData = ResourceDataItem().apply {
                        recipient = data.recipient
                        content = data.resourceData
                        contentType = data.transformations
                        size = data.automaticSize
                    }
                    resources.add(resourceData)
                }
                val revoke = BroadcastChatRevokeCallback(preprocessedState)
                val executionId = ResultHolder(preprocessedState, resultListener)
                val size = preprocessedState.selectedSize
                // An empty preProcessedTransfers gives an empty list here and throws, and so does
                // a null selectedSize even when items exist.
                if (ListUtils2.isNullOrEmpty(resources) || size == null) {
                    throw IllegalArgumentException("Missing needed parameters")
                }
                val processParams: ProcessorParams = ProcessorParams().apply {
                    items = resources
                    resizeOption = size
                    forceSelectedSize = preprocessedState.forceSelectedSize
                    // Two callbacks go in: the revoke callback sees only the state, while the
                    // result holder also carries resultListener.
                    callback = revoke
                    resultHolder = executionId
                    outputDataTypes = preprocessedState.outputDataTypes
                    // The operation's extra information (its description) goes with each file.
                    extraInfo = preprocessedState.getDescription()
                }
                ChatHandlerRegistry.primaryHandlers
                val task = WmcTask.TaskBuilder("Processor" + ".start")
                task.runnable = DispatchRunnable29(processParams, 5)
                SettingAction.submitTask(task)
                return
            }

            5 -> {
                // Viewtype 5 is also the value isQueued reports as queued, yet here nothing is
                // started and only an illegal state is logged.
                ConsoleLogger.reportIllegalState("The operation was already terminate")
                return
            }

            6 -> {
                ConsoleLogger.reportIllegalState("State not supported")
                return
            }

            else -> {
                // The unknown value is reported rather than thrown, so the caller carries on.
                UiLog.reportAssertException(
                    IllegalArgumentException("Unsupported FileOperationState value: $state"))
                return
            }
        }
    }

    /**
     * Needs a non-null context and a non-empty file list before anything starts.
     */
    private fun handleTransfer(operation: FTTransferOperationState, listener: FileOperationStepCallback) {
        val isDebug = WmcApplication.debuggable
        val context = COMLibApp.getContext()
        ArrayList<Any>()
        val processorCallback = ChatOperationCallback(operation, listener)

        if (context != null) {
            val baseResources = operation.files
            if (!ListUtils2.isNullOrEmpty(baseResources)) {
                val fileProcessorParams = FileProcessorParams().apply {
                    this.context = context
                    this.listener = processorCallback
                    resourcesData = baseResources
                    outputDataTypes = operation.outputDataTypes
                    connectionTimeout = 10000
                    shouldPromptUser = operation.shouldPromptUser
                    // The timeout and the dialog flag are fixed here, while the prompt flag comes
                    // from the operation.
                    shouldShowNotWhitelistedDialog = true
                }
                FileProcessor.startProcessing(fileProcessorParams)
                return
            }
        }
        // Reached when the context is null or the file list is null or empty.
        throw IllegalArgumentException("Missing needed parameters")
    }

    override fun isQueued(operation: BaseFileOperationState<*>): Boolean {
        // Only viewType 5 counts as queued.
        return operation.viewType == 5
    }
}
