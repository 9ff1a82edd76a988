package unnamed;

import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;

/**
 * File-size configuration of the send-file flow, taken from RemoteConfig: the largest file a
 * recipient's send tech takes, the size above which a transfer asks first, and the resize sizes
 * the configuration forces for images (primaryPath) and videos (secondaryPath).
 */
public final class ConfigurationProvider implements RemoteConfig.AvailabilityListener {

    private static final ConfigurationProvider instance = new ConfigurationProvider();

    /**
     * Configured image resize size, read under its own name (a FileStorePath.View name) on each
     * configuration update; null when none is configured, so the user's setting applies.
     */
    @Nullable
    public volatile FileStorePath.View primaryPath = readView("primaryPath");

    /**
     * Configured video resize size, read the same way; null when none is configured.
     */
    @Nullable
    public volatile FileStorePath.View secondaryPath = readView("secondaryPath");

    private ConfigurationProvider() {
        RemoteConfig.instance.addListener(this);
    }

    @Override
    public void onConfigurationUpdated(@NonNull Configuration configuration, boolean isLocal) {
        primaryPath = readView("primaryPath");
        secondaryPath = readView("secondaryPath");
    }

    public static ConfigurationProvider get() {
        return instance;
    }

    /**
     * Largest file in bytes for the given send tech: the MMS limit for xMS techs (3 and 4), the
     * RCS file transfer limit otherwise. 0 or less means no limit.
     */
    public long getMaxSize(int tech) {
        return tech == 3 || tech == 4 ? RemoteConfig.instance.getMaxMmsSize() : RemoteConfig.instance.getMaxRcsFileSize();
    }

    /**
     * Size in bytes above which the user is warned before sending; 0 or less means no warning.
     */
    public long getDefaultSize() {
        return RemoteConfig.instance.getFileSizeWarning();
    }

    /**
     * Whether the image at filePath can go through the resize options here: a format that is
     * decoded and written back ({@link MediaTypeUtils#isSupportedType(MimeType)}) whose bounds can
     * be read with a positive width and height, as the resize estimate needs them. Otherwise the
     * file is offered as it is.
     */
    public boolean supportsMimeType(@NonNull String filePath, @Nullable MimeType mimeType) {
        if (!MediaTypeUtils.isSupportedType(mimeType)) {
            return false;
        }
        BitmapFactory.Options options = BitmapUtils.readImageOptions(new File(filePath));
        return options != null && options.outWidth > 0 && options.outHeight > 0;
    }

    @Nullable
    private static FileStorePath.View readView(String name) {
        String value = RemoteConfig.instance.getString(name, "");
        for (FileStorePath.View view : FileStorePath.View.values()) {
            if (view.name().equals(value)) {
                return view;
            }
        }
        return null;
    }
}
