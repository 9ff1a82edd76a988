/*
 * Binds a fixed list of overlay sheet tiles to recycler rows, choosing each row's title, colors
 * and icon from the tile's type string. Fixed-action tiles (none, sketch, camera, gallery, selfie
 * sticker) go through bindTile, which shows a title and an icon on a colored background. Asset
 * tiles hide both and load an image from the app's assets with Glide. Both paths end in
 * resetTileAppearance, which re-enables the row and restores full opacity, so a recycled row does
 * not keep a dimmed or disabled look. Clicks on enabled rows go to a TileClickListener built with
 * the tile and this adapter.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.calmetra.wmc.uicomponents.font.FontTextView

class OverlaySheetAdapter(
        val listener: OverlaySheetCallback,
        val tiles: List<OverlayTile>
) : SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * When set, its primaryColor replaces the theme background of the gallery tile only. When
     * null, the gallery tile falls back to the theme attribute like the others.
     */
    var galleryInfo: ChatTheme? = null

    override fun getItemCount(): Int {
        return tiles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row comes from onCreateViewHolder as an OverlayTileViewHolder, so this cast holds.
        val tileHolder = holder as OverlayTileViewHolder
        val tile = tiles[position]

        // A type matching none of the branches leaves the row as the recycled view left it, apart
        // from the click listener set below.
        when (tile.type) {
            "com.lanretix.android.cmail.NONE" -> bindTile(
                    tileHolder,
                    R.string.image_picker_none,
                    R.attr.wmcOverlaySheetImageTileNoneTextColor,
                    ContextCompat.getColor(tileHolder.binding.root.context,
                            AttributeManager.INSTANCE.getResourceId(R.attr.wmcOverlaySheetImageTileNoneBackground)),
                    R.attr.wmcOverlaySheetImageTileNoneIcon
            )
            "com.lanretix.android.cmail.SKETCH" -> bindTile(
                    tileHolder,
                    R.string.sketch,
                    R.attr.wmcOverlaySheetImageTileSketchTextColor,
                    ContextCompat.getColor(tileHolder.binding.root.context,
                            AttributeManager.INSTANCE.getResourceId(R.attr.wmcOverlaySheetImageTileSketchBackground)),
                    R.attr.wmcOverlaySheetImageTileSketchIcon
            )
            "com.lanretix.android.cmail.CAMERA" -> bindTile(
                    tileHolder,
                    R.string.camera,
                    R.attr.wmcOverlaySheetImageTileCameraTextColor,
                    ContextCompat.getColor(tileHolder.binding.root.context,
                            AttributeManager.INSTANCE.getResourceId(R.attr.wmcOverlaySheetImageTileCameraBackground)),
                    R.attr.wmcOverlaySheetImageTileCameraIcon
            )
            "com.lanretix.android.cmail.GALLERY" -> bindTile(
                    tileHolder,
                    R.string.gallery,
                    R.attr.wmcOverlaySheetImageTileGalleryTextColor,
                    galleryInfo?.primaryColor ?: ContextCompat.getColor(tileHolder.binding.root.context,
                            AttributeManager.INSTANCE.getResourceId(R.attr.wmcOverlaySheetImageTileGalleryBackground)),
                    R.attr.wmcOverlaySheetImageTileGalleryIcon
            )
            "com.lanretix.android.cmail.ASSET" -> {
                tileHolder.binding.primaryImage.visibility = View.GONE
                tileHolder.binding.titleText.visibility = View.GONE

                // The asset path must be present in the tile data as a String; otherwise the cast
                // throws.
                val imagePath = tile.data.get("com.lanretix.android.cmail.ASSET_PATH") as String
                val imageView: ImageView = tileHolder.binding.secondaryImage
                val request: RequestBuilder<Drawable> =
                        Glide.with(imageView.context)
                                .load("file:///android_asset/$imagePath")
                // The placeholder is a drawable resource resolved from a theme attribute.
                request.apply(RequestOptions()
                        .placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.wmcOverlaySheetImageTileBackgroundPlaceholderIcon)))
                request.into(imageView)
                // The asset branch does not call bindTile, so the appearance reset is called here
                // directly.
                resetTileAppearance(tileHolder)
            }
            "com.lanretix.android.cmail.SELFIE_STICKER" -> {
                bindTile(
                        tileHolder,
                        R.string.image_picker_selfie_sticker,
                        R.attr.wmcOverlaySheetImageTileSelfieStickerTextColor,
                        ContextCompat.getColor(tileHolder.binding.root.context,
                                AttributeManager.INSTANCE.getResourceId(R.attr.wmcOverlaySheetImageTileSelfieStickerBackground)),
                        R.attr.wmcOverlaySheetImageTileSelfieStickerIcon
                )
            }
        }

        // For every matched type, resetTileAppearance has just set isEnabled to true, so the
        // listener is attached. Only a root that is still disabled gets no listener.
        if (!tileHolder.binding.root.isEnabled) {
            tileHolder.binding.root.setOnClickListener(null)
        } else {
            tileHolder.binding.root.setOnClickListener(TileClickListener(tile, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All rows share one tile layout, so viewType is not used.
        val binding = parent.inflateDataBinding(R.layout.overlay_sheet_tile) as BindingBase

        return OverlayTileViewHolder(binding)
    }

    class OverlayTileViewHolder(val binding: BindingBase) : RecyclerView.ViewHolder(binding.root)

    companion object {

        /**
         * Undoes any disabled or faded state a recycled row may carry. It enables the root and
         * sets the alpha of the root and each child view to 1.
         */
        @UiThread
        @JvmStatic
        fun resetTileAppearance(holder: OverlayTileViewHolder) {
            val binding = holder.binding
            binding.root.isEnabled = true
            binding.root.alpha = 1f
            binding.secondaryImage.alpha = 1f
            binding.primaryImage.alpha = 1f
            binding.titleText.alpha = 1f
        }

        /**
         * The title color and the icon arrive as theme attributes and are resolved to resource ids
         * through AttributeManager. The background arrives as a ready color int.
         */
        @UiThread
        @JvmStatic
        fun bindTile(
                holder: OverlayTileViewHolder,
                @StringRes titleStringResId: Int,
                @AttrRes titleColorAttr: Int,
                @ColorInt bgColorInt: Int,
                @AttrRes iconSrc: Int
        ) {
            val titleView: FontTextView = holder.binding.titleText
            titleView.visibility = View.VISIBLE
            titleView.setText(titleStringResId)
            titleView.setTextColor(ContextCompat.getColor(titleView.context,
                    AttributeManager.INSTANCE.getResourceId(titleColorAttr)))

            // This view may still hold, or still be loading, an asset image from a recycled asset
            // row. It is emptied first so that a late Glide result cannot cover the solid
            // background.
            val imageView: ImageView = holder.binding.secondaryImage
            // Clear any previous image
            imageView.setImageDrawable(null)
            // Cancel any pending image load for this view
            Glide.with(imageView).clear(imageView)
            imageView.setBackgroundColor(bgColorInt)

            val categoryImageView: ImageView = holder.binding.primaryImage
            // The asset branch hides primaryImage and titleText, so both are made visible again
            // here.
            categoryImageView.visibility = View.VISIBLE
            categoryImageView.setImageResource(AttributeManager.INSTANCE.getResourceId(iconSrc))

            resetTileAppearance(holder)
        }
    }
}
