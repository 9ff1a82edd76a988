package unnamed;

import androidx.annotation.Nullable;

/**
 * Runs store operation requests and is told how each operation it started goes.
 */
public interface IOperationsManager {

    void submitRequest(@Nullable ConnectionParams request);

    void onOperationStarted(Operation operation);

    void onOperationFinished(Operation operation);

    void onOperationFailed(Operation operation);

    void onOperationCanceled(Operation operation);
}
