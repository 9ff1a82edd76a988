/*
 * Turns file processor events for one host state into results for a step callback. Success builds
 * a UriProcessingResult from the host's name, id, description and data plus the processed uris,
 * while errors and cancellation both become an ErrorResult2 tied to the host. Headset and
 * cancelable requests are handed to the host's data as dialog objects.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class UriFileProcessingListener implements FileProcessorListener
{
    public final FtUriProcessedState host;
    public final FileOperationStepCallback callback;

    /**
     * The callback gets the next state, or an error result.
     */
    public UriFileProcessingListener(final FtUriProcessedState host, final FileOperationStepCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onError(final Exception e) {
        this.callback.onResult(ErrorResult2.create(this.host, e));
    }

    @Override
    public void onSuccess(@NonNull final List uris) {
        final FtUriProcessedState listItem = this.host;
        // Name, id and description come from the host and are set through the constructor; uris
        // and data are assigned afterwards.
        final UriProcessingResult result = new UriProcessingResult(listItem.name, listItem.id, listItem.description);
        result.uris = uris;
        result.data = listItem.data;
        this.callback.onResult(result);
    }

    /**
     * Remote files need the user's consent: the requester asks through the dialog answer, where a
     * yes resumes the processing and a no cancels the operation.
     */
    @Override
    public void onRequireHeadset(@NonNull final BluetoothHeadsetCallback details) {
        this.host.data.onItemUpdated(new DialogLifecycleAdapter(new DialogLifecycleHost() {
            @Override
            public void handleShow() {
                details.onConnected();
            }

            @Override
            public void handleHide() {
                // Hiding goes through onCancel, so the callback gets the same user-canceled error
                // as a direct cancel.
                UriFileProcessingListener.this.onCancel();
            }
        }));
    }

    @Override
    public void onNotWhitelisted(final int type,
                  @NonNull final ArrayList uris,
                  @NonNull final FileMediaVerifier verifier) {
        // This only reports the dialog as unsupported; the callback receives no result on this
        // path.
        SettingsChangeCallbacks.reportUnsupported(
                "showNotWhitelistedTypeDialog are not available!");
    }

    @Override
    public void setCancelable(final boolean showDialog, @NonNull final OperationToken operation) {
        // The ConfigUpdateParam keeps this listener and the token; its refresh marks the operation
        // as no longer running.
        this.host.data.onDataReceived(showDialog, new ConfigUpdateParam(this, operation));
    }

    @Override
    public void onCancel() {
        // A cancel reaches the callback as an error result, not as a distinct outcome.
        this.callback.onResult(ErrorResult2.create(this.host,
                new RuntimeException("User canceled the operation")));
    }
}
