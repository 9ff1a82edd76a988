/*
 * Completion callback that either hands the request to the session's attachment or calls the
 * fallback directly.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.utils.DeviceUtils;

import java.util.Objects;

/**
 * Hands the request to the session when the check is requested and Wi-Fi is not connected;
 * otherwise runs the fallback.
 */
public final class SketchSyncTask implements ProcessCallback
{
    /**
     * Cast to RecipientOperationErrorSink in execute, so any other ResultSink fails there with a
     * ClassCastException.
     */
    public final ResultSink mapSession;
    public final boolean checkPermission;
    public final SketchRequest request;
    public final FallbackCallback fallback;

    public SketchSyncTask(@NonNull ResultSink multimediaSession, boolean checkPermissionToSendMedia,
                          @NonNull SketchRequest request, @NonNull FallbackCallback fallback)
    {
        this.mapSession = multimediaSession;
        checkPermission = checkPermissionToSendMedia;
        this.request = request;
        this.fallback = fallback;
    }

    @Override
    public final void onComplete()
    {
        SketchRequest request = this.request;
        // The request's totalSize is passed on as the first argument of onProgressReported.
        long requestId = request.totalSize;
        FallbackCallback fallback = this.fallback;

        if (checkPermission)
        {
            ConfigurationProvider configuration = ConfigurationProvider.get();
            // Throws a NullPointerException when no ConfigurationProvider is available, before the
            // Wi-Fi check.
            Objects.requireNonNull(configuration);

            if (!DeviceUtils.isWifiConnected())
            {
                RecipientOperationErrorSink session = (RecipientOperationErrorSink) mapSession;
                BaseFileOperationState listItem = session.source;
                String text = listItem.name;
                // The source item is stored under its name in the session callback before progress
                // is reported on its attachment.
                session.callback.store(text, listItem);
                // The item's data must be a ResultAttachment, otherwise this cast throws
                // ClassCastException.
                ResultAttachment item = (ResultAttachment) listItem.data;

                // The fallback goes inside the ResizeWarningCallback, and the return keeps it from
                // also being called here.
                ResizeWarningCallback callback = new ResizeWarningCallback(session, text, fallback);
                item.onProgressReported(requestId, request.multipleFiles, callback);
                return;
            }
        }

        fallback.onSuccess();
    }
}
