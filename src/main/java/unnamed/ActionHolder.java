package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.util.JavaUtils;

import java.util.Date;
import java.util.Objects;

/**
 * A store package row of the store lists (view type 5): the package from the store catalog and
 * its state on this device. Status: 1 available, 2 waiting to download, 3 downloading (progress
 * out of 100), 4 installed, 5 installed with an update available.
 */
public class ActionHolder implements ChatMessage2 {
    @NonNull
    public final ActionData data;
    public final int status;
    public final int progress;
    @Nullable
    public final Date installDate;
    /** True when the package is free or already acquired, so it is downloaded rather than bought. */
    public final boolean downloadable;

    public ActionHolder(@NonNull ActionData data, int status, int progress, @Nullable Date installDate, boolean downloadable) {
        this.data = data;
        this.status = status;
        this.progress = progress;
        this.installDate = installDate;
        this.downloadable = downloadable;
    }

    @Override
    public String getId() {
        return data.id;
    }

    @Override
    public int getType() {
        return 5;
    }

    /**
     * Name of the package's vendor: the provider's name (CatalogParser.parseAppDetails keeps the
     * provider as id / name / url); empty while only the catalog summary is known.
     */
    @NonNull
    public String getVendorName() {
        final LabeledTriple provider = data.provider;
        return provider != null && provider.second != null ? String.valueOf(provider.second) : "";
    }

    /**
     * Field by field: the same package version in the same state shows the same row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionHolder)) {
            return false;
        }
        ActionHolder that = (ActionHolder) o;
        return status == that.status && progress == that.progress && downloadable == that.downloadable
                && Objects.equals(data.id, that.data.id) && Objects.equals(data.version, that.data.version)
                && Objects.equals(installDate, that.installDate);
    }

    @Override
    public int hashCode() {
        return JavaUtils.hashCode(data.id);
    }
}
