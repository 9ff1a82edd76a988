package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.Map;

/**
 * Opens the camera capture once the camera and audio permissions are granted.
 */
public final class CameraPermissionCallback extends SettingsFlagReader
{
    /** Uri of the file to be captured. */
    public final URI uri;

    /** Name of the file. */
    public final String fileName;

    /** Capture video mode. */
    public final boolean recordMode;

    /** Chat fragment used for logging. */
    public final BaseChatFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The chat fragment used for logging.
     * @param requester The fragment that instantiate this class.
     * @param permissions The required permissions.
     * @param recordMode Flag passed on to the camera capture.
     * @param mediaFileName The file name of the media to be captured.
     * @param mediaUri The URI of the media file to be captured.
     */
    public CameraPermissionCallback(BaseChatFragment fragment, ResultForwardingFragment requester,
                                    String[] permissions, boolean recordMode,
                                    String mediaFileName, URI mediaUri)
    {
        super(requester, permissions);
        this.fragment = fragment;
        this.recordMode = recordMode;
        this.fileName = mediaFileName;
        this.uri = mediaUri;
    }

    @Override
    public final void applyFlags(@NonNull Map<String, Boolean> all, @NonNull ResultForwardingFragment fragment) {
        // Both permissions must be in the map. A missing key gives null, and unboxing it throws a
        // NullPointerException.
        final boolean result = all.get("android.permission.CAMERA") && all.get("android.permission.RECORD_AUDIO");
        if (result)
        {
            // The fragment passed in is cast to BaseChatFragment; the stored fragment is used only
            // for logging.
            if (FragmentUtils.isFragmentAlive(fragment))
            {
                BaseChatFragment chatFragment = (BaseChatFragment) fragment;
                FragmentPresenter presenter = chatFragment.presenter;
                // With no presenter the request ends silently without a log entry.
                if (presenter != null)
                {
                    int callback = presenter.config.requestCode;
                    chatFragment.openCameraCapture(this.uri, this.fileName, this.recordMode, callback);
                }
            }
            else
            {
                UiLog.warn(this.fragment.logTag, "openShareCamera.onPermissionRequestResult", "No fragment available to launch camera!");
            }
        }
        else
        {
            UiLog.debug(this.fragment.logTag, "openShareCamera.onPermissionRequestResult", "permission not granted or not the requested by this");
            return;
        }
    }
}
