/*
 * Starts a file operation according to the number returned by getViewType. Value 1 hands the
 * operation's URIs to FileProcessor, value 0 hands its files to ResourceAgentManager, and other
 * values only report a problem. Progress reaches the given FileOperationStepCallback through a
 * listener wrapper built for each case. isQueued and isActive are plain checks on the view type
 * and on the id field.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.util.ArrayList;

public final class OperationStateHandler implements TransferController {


    /**
     * Missing input throws IllegalArgumentException before anything starts. Values 2 to 6 end in
     * ConsoleLogger.reportIllegalState with a message, and any other value goes to
     * UiLog.reportAssertException without throwing.
     */
    @Override
    public void start(@NonNull BaseFileOperationState operation, @NonNull FileOperationStepCallback listener) {
        String assertionMessage = null;
        switch (operation.getViewType()) {
            case 1:
                final FtUriProcessedState currentUriFtOperation = (FtUriProcessedState) operation;
                new ArrayList<>();
                final FileProcessorListener blockingListener = new UriFileProcessingListener(currentUriFtOperation, listener);

                boolean debuggable = WmcApplication.debuggable;
                final Context context = COMLibApp.getContext();

                // A context and a non-empty URI list are both required; if either is missing, this
                // throws before processing starts.
                if (null == context || ListUtils2.isNullOrEmpty(currentUriFtOperation.uriFiles)) {
                    throw new IllegalArgumentException("Missing needed parameters");
                }
                FileProcessorParams fileProcessorParams = new FileProcessorParams();
                fileProcessorParams.context = context;
                fileProcessorParams.listener = blockingListener;
                fileProcessorParams.resourcesData = currentUriFtOperation.uriFiles;
                fileProcessorParams.outputDataTypes = currentUriFtOperation.processedCount;
                // Every URI job gets the same fixed settings: a connection timeout of 10000 in
                // FileProcessor's units, the user prompt enabled and the not-whitelisted dialog
                // disabled.
                fileProcessorParams.connectionTimeout = 10000;
                fileProcessorParams.shouldPromptUser = true;
                fileProcessorParams.shouldShowNotWhitelistedDialog = false;
                FileProcessor.startProcessing(fileProcessorParams);
                break;
            case 0:
                final FileTransferStartState currentFileFtOperation = (FileTransferStartState) operation;

                final ResourceAgentResultCallback fileProcessorListener = new StartCallback(currentFileFtOperation, listener);

                // Throws IllegalArgumentException when ListUtils2.isNullOrEmpty accepts the file
                // list, so no agent is started.
                if (ListUtils2.isNullOrEmpty(currentFileFtOperation.files)) {
                    throw new IllegalArgumentException("Missing required fields");
                }
                ResourceAgentParams resourceAgentParams = new ResourceAgentParams();
                resourceAgentParams.resources = currentFileFtOperation.files;
                resourceAgentParams.listener = fileProcessorListener;
                boolean debuggable2 = WmcApplication.debuggable;
                ResourceAgentManager.start(COMLibApp.getContext(), resourceAgentParams);
                break;
            case 2:
                assertionMessage = "The operation was already terminate";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                assertionMessage = "State not supported";
                break;
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Unsupported State value: " + operation.getViewType()));
                break;
        }
        if (null != assertionMessage) {
            ConsoleLogger.reportIllegalState(assertionMessage);
        }
    }


    /**
     * Checks for view type 2, whereas isActive reads the id field.
     */
    @Override
    public boolean isQueued(@NonNull BaseFileOperationState operation) {
        return 2 == operation.getViewType();
    }

    /**
     * Reads the id field rather than getViewType, unlike start and isQueued.
     */
    @Override
    public boolean isActive(@NonNull BaseFileOperationState operation) {
        return 1 == operation.id;
    }

}
