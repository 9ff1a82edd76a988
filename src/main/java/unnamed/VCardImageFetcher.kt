package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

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
    private val request: VCardImageRequest,
    @Suppress("unused")
    private val width: Int,
    @Suppress("unused")
    private val height: Int,
) : DataFetcher<Bitmap> {

    /**
     * Decoding runs inside a submitted WmcTask, so onDataReady is called from that task and not
     * from the caller of loadData.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        SettingAction.submitTask(WmcTask
            .TaskBuilder("$TAG.loadData")
            .setRunnable {
                UiLog.debug(TAG, "loadData", request)

                // Stays null when the request has no definition, photo or image bytes, or when the
                // bytes cannot be decoded, and the callback then receives null.
                var bitmap: Bitmap? = null

                request.definition?.photo?.image?.also {
                    bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                }

                callback.onDataReady(bitmap)
            }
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
