package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the course of one FileProcessor run: prompts it needs answered, then its result.
 */
public interface FileProcessorListener {

    void onError(Exception e);

    void onSuccess(@NonNull List<FileResult> results);

    /** The run was cancelled before all files were processed. */
    void onCancel();

    /** While cancelable, the token's key cancels the run in FileProcessor.runningOperations. */
    void setCancelable(boolean cancelable, @NonNull OperationToken token);

    /** Remote files need the user's consent; the callback resumes the deferred processing. */
    void onRequireHeadset(@NonNull BluetoothHeadsetCallback callback);

    /** Some files' media types are not whitelisted; the verifier resumes or ends the run. */
    void onNotWhitelisted(int filesSelected, @NonNull ArrayList<String> notWhitelisted,
                          @NonNull FileMediaVerifier verifier);
}
