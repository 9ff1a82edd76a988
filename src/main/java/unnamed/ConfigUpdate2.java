package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Turns processing events into one result for the callback: success, error or cancel.
 */
public final class ConfigUpdate2 implements UriProcessingCallback
{
    public final FtUriProcessedState host;
    public final ResultCallback12 callback;

    /**
     * The callback gets the next state, or an error result.
     */
    public ConfigUpdate2(final FtUriProcessedState host, final ResultCallback12 callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onError(final Exception e) {
        ((ResultCallback12)this.callback).onResult(ErrorResult2.create(this.host, e));
    }

    @Override
    public void onUrisProcessed(@NonNull final ArrayList uris) {
        // The result copies key, type and data from host and adds the processed uris.
        final FtUriProcessedState listItem = this.host;
        final UriProcessingResult result = new UriProcessingResult(listItem.name, listItem.id, listItem.description);
        result.uris = uris;
        result.listener = listItem.data;
        ((ResultCallback12)this.callback).onResult(result);
    }

    @Override
    public void onDetailsAvailable(@NonNull final FileOperationDetails details) {
        this.host.data.showDetails(new DetailsAction(details));
    }

    @Override
    public void showNotWhitelistedTypeDialog(final int type,
                  @NonNull final ArrayList uris,
                  @NonNull final FileMediaVerifier verifier) {
        // Unsupported here; only a report is made and no result is sent.
        SettingsChangeCallbacks.reportUnsupported(
                "showNotWhitelistedTypeDialog are not available!");
    }

    @Override
    public void requestConfirmation(final boolean showDialog, @NonNull final PendingOperation operation) {
        this.host.data.showConfirmation(showDialog, new ConfigUpdateParam(this, operation));
    }

    @Override
    public void onCancel() {
        ((ResultCallback12)this.callback).onResult(ErrorResult2.create(this.host,
                new RuntimeException("User canceled the operation")));
    }
}
