package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

private const val TAG = "WmcVCardImageFetcher"

/**
 * [DataFetcher] для получения фото из VCard.
 *
 * @constructor
 *
 * @param request Запрос на получение фото.
 * @param width Ширина.
 * @param height Высота.
 */
class VCardImageFetcher(
    @JvmField val request: VCardImageRequest,
    @JvmField val width: Int,
    @JvmField val height: Int,
) : DataFetcher<Bitmap> {

    /**
     * Decoding runs inside a submitted WmcTask (CallbackRunnable reads the photo through
     * VCardManager), so the callback is called from that task and not from the caller of loadData.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        UiLog.debug(TAG, "loadData", request.toString())
        SettingAction.submitTask(WmcTask
            .TaskBuilder("$TAG.loadData")
            .setRunnable(CallbackRunnable(4, this, callback))
            )
    }

    /**
     * Nothing is held open after loadData, so there is nothing to release here.
     */
    override fun cleanup() {}

    override fun cancel() {}

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}
