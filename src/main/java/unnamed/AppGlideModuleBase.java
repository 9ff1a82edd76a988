package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.components.glide.WMCGlideModule;

public abstract class AppGlideModuleBase extends BaseGlideModule {
    /**
     * Leaves the options builder untouched; subclasses override this to change options.
     */
    public void applyOptions(@NonNull Context context, @NonNull OptionsBuilder options) {}

    public boolean isManifestParsingEnabled() {
        // Disable manifest parsing if this is WMC Glide Module
        return !(this instanceof WMCGlideModule);
    }
}
