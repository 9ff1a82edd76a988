package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.components.glide.WMCGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide entry point that logs the discovered modules and delegates to the OkHttp library module
 * and the app module.
 */
public final class GlideConfigModule extends GlideModuleBase {
    public final WMCGlideModule glideModule = new WMCGlideModule();

    public GlideConfigModule() {
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide",
                    "Discovered AppGlideModule from annotation: com.lanretix.android.cmail.components.glide.WMCGlideModule");
            Log.d("Glide",
                    "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
        }
    }

    @Override
    public final boolean isManifestParsingEnabled() {
        glideModule.getClass();
        // Manifest parsing is off; modules are registered only in code.
        return false;
    }

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull GlideProvider glide, @NonNull GlideRegistry registry) {
        // OkHttp registers first, so the app module can replace its components afterwards.
        new com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule().registerComponents(context, glide, registry);

        glideModule.registerComponents(context, glide, registry);
    }

    @Override
    public final void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        glideModule.applyOptions(context, builder);
    }

    @NonNull
    @Override
    public final Set<Class<?>> getExcludedModuleClasses() {
        // No modules are excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    public final RequestManagerSource.Factory getRegistryFactory() {
        return new GlideRegistryFactory();
    }
}
