/*
 * Serves four unrelated callbacks from one pair of untyped fields. Each callback casts target and
 * payload to the types it needs, so an instance only works for the callback that matches what it
 * was built with; any other call throws ClassCastException. Map readiness goes to a
 * LocationFragment and fits the camera to bounds, and a range change loads a static map image for
 * a Location. An index selection places a scaled sketch sticker on a SketchFragment, and file info
 * is shown on a ConversationView.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.lanretix.android.cmail.R
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI

class SketchAndFileCallback(
    val target: Any,
    val payload: Any,
    ) : ItemRangeListener, ConversationAPI.FileCallback, OnMapReadyCallback, OnIndexSelectedListener {

    override fun onMapReady(map: GoogleMap) {
        var fragment = target as LocationFragment
        var bounds = payload as LatLngBounds
        // The map is handed to the fragment before the camera moves to the bounds.
        fragment.onMapReady(map)
        fragment.moveCameraToBounds(bounds)
    }

    override fun onItemRangeChanged(positionStart: Int, toBeLoaded: Int) {
        val imageView = target as ImageView
        val glideRequestManager = Glide.with(imageView.context)
        val location = payload as Location
        // positionStart and toBeLoaded are passed through as the third and fourth arguments of the
        // map URL builder.
        val load = glideRequestManager.load(
            LocationUtils.buildStaticMapUrl(
                location.latitude,
                location.longitude,
                positionStart,
                toBeLoaded,
            )
        )
        load.apply(
            RequestOptions()
                .placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSample))
        )
        load.into(imageView)
    }

    override fun onIndexSelected(position: Int) {
        var fragment = target as SketchFragment
        fragment.controller.touchEnabled = true
        fragment.stickerLayer.clearHighlight()
        fragment.getTabToolbox(fragment.selectedTab).visibility = View.GONE
        fragment.toolboxManager.setToolboxVisibility(View.GONE, fragment.binding.colorPickerView)
        val toolboxImageItems = (payload as ToolboxImageAdapter).items
        val sketchItem  = toolboxImageItems[position] as SketchItem
        val sketchName = sketchItem.key;

        // Scale bitmap
        val viewInfo = fragment.controller.canvasSize
        // Throws if the fragment is not attached to an activity.
        val unscaledBitmap: Bitmap =
            BitmapUtils.loadBitmapFromAssets(fragment.activity!!.applicationContext, sketchName)
        val outValue = TypedValue()
        fragment.resources.getValue(R.dimen.sketch_multiplier, outValue, true)
        val multiplier = outValue.float
        var scaledWidth: Int
        var scaledHeight: Int
        val original_low = unscaledBitmap.width.toFloat()
        val original_high = unscaledBitmap.height.toFloat()
        val bitmapAspectRatio = original_low / original_high

        val scaledWidthOriginal = original_low * multiplier
        val scaledHeightOriginal = original_high * multiplier

        // Fits an oversized sketch to half the canvas on its longer side, keeping the aspect
        // ratio. Example: canvas 1000x800, bitmap 300x200 and multiplier 2 give 600x400; 600 > 500
        // and the bitmap is wider, so width is 500 and height is 500/1.5 = 333. A 100x300 bitmap
        // gives 200x600; only the height exceeds 400, so height is 400 and width is 133. Otherwise
        // the multiplied size is used.
        if(scaledWidthOriginal > viewInfo.width/2f){
            if(unscaledBitmap.width>unscaledBitmap.height){
                scaledWidth = viewInfo.width / 2
                scaledHeight = ((scaledWidth*1.0f) / bitmapAspectRatio).toInt()
            }else{
                scaledHeight = viewInfo.height / 2
                scaledWidth = (bitmapAspectRatio * (scaledHeight*1.0f)).toInt()
            }
        }else if(scaledHeightOriginal > viewInfo.height/2f){
            if(unscaledBitmap.height>unscaledBitmap.width){
                scaledHeight = viewInfo.height / 2
                scaledWidth = (bitmapAspectRatio * (scaledHeight*1.0f)).toInt()
            }else{
                scaledWidth = viewInfo.width / 2
                scaledHeight = ((scaledWidth*1.0f) / bitmapAspectRatio).toInt()
            }
        }else{
            scaledWidth = scaledWidthOriginal.toInt()
            scaledHeight = scaledHeightOriginal.toInt()
        }

        //Handling necessary edge cases
        if (scaledWidth < 0 || scaledHeight < 0) {
            // A negative size is logged, and both sides are passed to scaleBitmap as -1.
            AppLogger.logException(IllegalStateException())
            scaledWidth = -1
            scaledHeight = -1
        }


        val bitmap = BitmapUtils.scaleBitmap(unscaledBitmap, scaledWidth, scaledHeight, true)


        // The sticker is centred on the canvas and carries the sketch name plus the "h"-prefixed
        // name under which the shadow drawable is cached below.
        val sticker = StickerItem(
            sketchName,
            StringHelper.concat("h", sketchName),
            PixelSize(bitmap.width, bitmap.height),
            viewInfo.width / 2f,
            viewInfo.height / 2f,
            0,
            true,
            "sketch"
        )

        fragment.controller.addSticker(sticker)

        fragment.imageCache!!.putDrawable(
            sketchName, BitmapDrawable(
                fragment.resources,
                bitmap,
            )
        )

        // Shadow variant of the sketch, cached under the "h"-prefixed name
        fragment.imageCache!!.putDrawable(
            StringHelper.concat("h", sketchName),
            BitmapDrawable(fragment.resources, BitmapUtils.createShadowBitmap(bitmap, SketchConstants.SHADOW)),
        )

        fragment.stickerLayer.setHighlightedItem(sketchName)
        fragment.stickerLayer.invalidate()
        // The source bitmap is recycled only after the scaled bitmap and its shadow have been made
        // from it.
        unscaledBitmap.recycle()

    }

    override fun onFile(fileTransferInfo: FileTransferInfo) {
        ChatUtils.showFileTransferDeliveryInfo(
            target as ConversationView,
            payload as URI,
            fileTransferInfo
        )
    }
}
