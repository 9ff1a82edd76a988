package com.lanretix.android.cmail.components.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import unnamed.BitmapLoaderFactory
import unnamed.FileIdLoaderFactory
import unnamed.FilePathLoaderFactory
import unnamed.GifDecodingDecider
import unnamed.VCardImageRequest
import unnamed.WmcGifDrawable
import java.io.InputStream
import java.nio.ByteBuffer

/**
 * The app's Glide module: adds the app's own model loaders and decoders to Glide's registry.
 * GlideConfigModule creates it and hands its calls to it.
 */
@GlideModule
class WMCGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // File ids in UUID form are opened by id before Glide's own String loaders try them as paths.
        registry.prepend(String::class.java, InputStream::class.java, FileIdLoaderFactory())
        // Local paths outside the app's storage come last, for the models that the other loaders fail on.
        registry.append(String::class.java, InputStream::class.java, FilePathLoaderFactory())
        // Photos of a vCard, loaded as Bitmap.
        registry.append(VCardImageRequest::class.java, Bitmap::class.java, BitmapLoaderFactory())
        // GIF data decodes into the app's own GIF drawable.
        registry.append(
            ByteBuffer::class.java,
            WmcGifDrawable::class.java,
            GifDecodingDecider(ArrayList(registry.imageHeaderParsers))
        )
    }

    /**
     * Modules are registered in code only (see AppGlideModuleBase and GlideConfigModule).
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
