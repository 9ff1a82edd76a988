/*
 * Glide's app-level module, which logs the discovered modules at debug level and turns off
 * manifest module parsing. It forwards component registration and options to one wrapped
 * glideModule, registering the OkHttp integration components before it. It excludes no module
 * classes and gives Glide a GlideRegistryFactory for request managers.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import com.lanretix.android.cmail.components.glide.WMCGlideModule;

import java.util.Collections;
import java.util.Set;

public final class GlideConfigModule extends AppGlideModule {
    public final WMCGlideModule glideModule = new WMCGlideModule();

    public GlideConfigModule() {
        // Both messages are written only when the Glide log tag is enabled at DEBUG.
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
        // Returning false stops Glide from looking for modules declared in the manifest.
        return false;
    }

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The OkHttp module registers first, so the wrapped module's registrations run afterwards
        // against the same registry.
        new com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule().registerComponents(context, glide, registry);

        glideModule.registerComponents(context, glide, registry);
    }

    @Override
    public final void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        glideModule.applyOptions(context, builder);
    }

    @NonNull
    public final Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    public final RequestManagerRetriever.RequestManagerFactory getRegistryFactory() {
        // Each call creates a new factory.
        return new GlideRegistryFactory();
    }
}
