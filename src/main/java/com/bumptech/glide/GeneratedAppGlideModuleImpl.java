package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Set;

import unnamed.GlideConfigModule;

/**
 * Glide finds the app's generated module by this class name (Glide's annotation processor writes
 * it in an app); every call is handed to the app's GlideConfigModule.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideConfigModule appGlideModule;

    /**
     * Glide calls this constructor reflectively with the application context.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideConfigModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return appGlideModule.getExcludedModuleClasses();
    }

    @Override
    @Nullable
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return appGlideModule.getRegistryFactory();
    }
}
