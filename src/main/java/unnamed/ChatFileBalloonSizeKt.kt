/*
 * Works out the on-screen width and height of a chat file balloon for image and video transfers,
 * so the bubble follows the media's aspect ratio. getTransferBalloonSize picks usable file and
 * thumbnail paths and hands them to resolveBalloonSize. That function reads dimensions from JSON
 * extra data, from a decoded image header or from video metadata, and swaps width and height for
 * rotated media. The raw size travels as a packed Long into calculateBalloonSize, which clamps it
 * against dimension resources. Results are kept in process-wide caches shared by all callers, and
 * a failed lookup falls back to defaultBalloonSize.
 */
@file:JvmName("ChatFileBalloonSizeKt")

package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.SparseIntArray

import androidx.annotation.DimenRes
import androidx.annotation.Dimension

import com.lanretix.android.cmail.R
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.sdk.filestore.FileStore

import java.io.File
import java.io.FileInputStream
import java.util.HashMap

import kotlin.math.max
import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject

/** Default balloon size, used when no size data can be resolved */
lateinit var fileSizeDefault: BalloonSize

/** SparseIntArray cache for dimension resources to avoid repeated getDimensionPixelSize() calls */
@JvmField
val dimensionCache = SparseIntArray()

/** LRU cache for file/thumbnail sizes: key is the file transfer id, value is BalloonSize */
@JvmField
val fileSizeCache = NullValueLruCache<Int, BalloonSize>(50)

/** LRU cache for extra data sizes: key is the hash code of the extra data, value is BalloonSize */
@JvmField
val extraDataSizeCache = NullValueLruCache<Int, BalloonSize>(50)

/**
 * Returns the cached dimension pixel size for the given resource id,
 * populating the cache on first access.
 */
@Dimension
fun getCachedDimension(context: Context, @DimenRes dimenId: Int): Int {
    // Entries are keyed by resource id alone, so the pixel size read through the first context is
    // returned for every later context. A missing key reads as 0, so a dimension whose pixel size
    // is 0 is looked up again on every call.
    var value = dimensionCache.get(dimenId)
    if (value == 0) {
        value = context.resources.getDimensionPixelSize(dimenId)
        dimensionCache.put(dimenId, value)
    }
    return value
}

/**
 * Resolves balloon size from file transfer info
 */
fun getTransferBalloonSize(context: Context, ftInfo: FileTransferInfo): BalloonSize {
    // An outgoing transfer with a local path is measured from that path. Any other transfer gets a
    // full store path only once its state is past FT_STATE_TRANSFERRING; before that, the empty
    // path tells resolveBalloonSize the file is not ready.
    val filePath = if (!ftInfo.isIncoming && !FileStoreUtils.isRemote(ftInfo.filePath)) {
        ftInfo.filePath.getPath()
    } else if (ftInfo.state > FileTransferInfo.State.FT_STATE_TRANSFERRING) {
        FileStore.fullpath(ftInfo.filePath)
    } else {
        ""
    }
    var thumbnailPath = FileStore.fullpath(ftInfo.thumbnailPath)
    val file = File(thumbnailPath)
    // File.length() is 0 for a missing file, so the thumbnail is kept only when its length on disk
    // equals the recorded thumbnailSize; otherwise the empty path makes resolveBalloonSize ignore
    // it.
    if (file.length() != ftInfo.thumbnailSize) {
        thumbnailPath = ""
    }

    return resolveBalloonSize(
            context,
            ftInfo.id,
            ftInfo.fileType,
            filePath,
            thumbnailPath,
            ftInfo.metaData
    )
}

/**
 * Tries size sources in priority order. Media that is neither image nor video gets the default at
 * once. A non-empty extraData entry 7 is parsed as JSON. Otherwise the fileSizeCache entry for
 * fileTransferId is used, then the thumbnail or file on disk. Only measured sizes are cached, so a
 * failed lookup is retried on the next call. For example, extra data whose dimensions hold width
 * "1200" and height "800" is packed as 1200 × 800, which calculateBalloonSize treats as landscape.
 */
fun resolveBalloonSize(
        context: Context,
        fileTransferId: Int,
        mediaType: MediaType,
        filePath: String,
        thumbnailPath: String,
        extraData: HashMap<Int, String>
): BalloonSize {
    val balloonSize: BalloonSize
    // Either the declared media type or the file name can mark the transfer as image or video;
    // only when neither does is the default returned, without touching any cache.
    if (!MediaTypeUtils.isImageType(mediaType) && !MediaTypeUtils.isImageFileName(filePath) &&
            !MediaTypeUtils.isVideoType(mediaType) && !MediaTypeUtils.isVideoFileName(filePath)) {
        return defaultBalloonSize(context)
    }
    if (isNotNullOrEmptyText(extraData.get(7))) {
        val extraDataString = extraData[7]!!
        // The key is the hash of the whole JSON string, so transfers with identical extra data
        // share one cache entry.
        val cacheKey = extraDataString.hashCode()
        val cachedSize = extraDataSizeCache.get(cacheKey)
        if (cachedSize != null) {
            balloonSize = cachedSize
            UiLog.trace(
                    "ChatMessageFileBalloonHelper",
                    "getFileTransferBalloonSizeFromExtraData",
                    "Cache hit for extra data id: $fileTransferId"
            )
        } else {
            var packedSize: Long? = null
            UiLog.trace(
                    "ChatMessageFileBalloonHelper",
                    "loadFileTransferSizeFromExtraData",
                    "Loaded extra data: $extraDataString"
            )
            try {
                val dimensions = JSONObject(extraDataString).getJSONObject("dimensions")
                // A missing key throws JSONException and non-integer text throws
                // NumberFormatException; both are logged below and leave packedSize null, which
                // ends in the uncached default.
                val width = dimensions.getString("width").toInt()
                val height = dimensions.getString("height").toInt()
                UiLog.trace(
                        "ChatMessageFileBalloonHelper",
                        "loadFileTransferSizeFromExtraData",
                        "Width: $width | Height: $height"
                )
                // Non-positive dimensions are dropped, which also keeps calculateBalloonSize from
                // dividing by a zero height.
                if (width > 0 && height > 0) {
                    packedSize = PackedSizes.pack(width, height)
                }
            } catch (e: JSONException) {
                UiLog.warn("ChatMessageFileBalloonHelper", "loadFileTransferSizeFromExtraData", "Error occur loading the extra data: $e")
            } catch (e: NumberFormatException) {
                UiLog.warn("ChatMessageFileBalloonHelper", "loadFileTransferSizeFromExtraData", "Error occur loading the extra data: $e")
            }
            if (packedSize != null) {
                balloonSize = calculateBalloonSize(context, packedSize)
                extraDataSizeCache.put(cacheKey, balloonSize)
            } else {
                balloonSize = defaultBalloonSize(context)
            }
        }
    } else {
        val cachedSize = fileSizeCache.get(fileTransferId)
        if (cachedSize != null) {
            balloonSize = cachedSize
            UiLog.trace(
                    "ChatMessageFileBalloonHelper",
                    "getBalloonSizeFromFile",
                    "Cache hit for file transfer id: $fileTransferId"
            )
        } else if (filePath.isEmpty() && thumbnailPath.isEmpty()) {
            // Empty paths mean there is neither a usable file nor a complete thumbnail yet; the
            // default is returned without caching, so the real size is measured once a file is
            // present.
            UiLog.trace(
                    "ChatMessageFileBalloonHelper",
                    "getBalloonSizeFromFile",
                    "Neither file or thumbnail are yet ready for id: $fileTransferId"
            )
            balloonSize = defaultBalloonSize(context)
        } else {
            var packedSize: Long? = null
            // A non-empty thumbnail path sends video transfers down this branch too, and the
            // thumbnail is decoded as an image.
            if (MediaTypeUtils.isImageType(mediaType) || MediaTypeUtils.isImageFileName(filePath) || thumbnailPath.isNotEmpty()) {
                // First try to get the media size from the thumbnail
                var pfd: ParcelFileDescriptor? = null
                // The thumbnail is preferred; the original file is opened only when the thumbnail
                // is absent or its descriptor could not be opened.
                if (thumbnailPath.isNotEmpty() && TagLogger.fileExists(thumbnailPath)) {
                    pfd = FileAccess.instance.openFileDescriptor(File(thumbnailPath), ParcelFileDescriptor.MODE_READ_ONLY)
                }
                if (pfd == null) {
                    // Fallback to original file
                    if (filePath.isNotEmpty() && TagLogger.fileExists(filePath)) {
                        pfd = FileAccess.instance.openFileDescriptor(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY)
                    }
                }
                if (pfd == null) {
                    UiLog.warn(
                            "ChatMessageFileBalloonHelper",
                            "loadImageSizeFromFile",
                            "Failed to retrieve file descriptor. " +
                                    "filePath=$filePath, thumbnailPath=$thumbnailPath"
                    )
                } else {
                    // Decode only bounds to avoid loading the entire bitmap into memory
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor, null, options)

                    UiLog.trace(
                            "ChatMessageFileBalloonHelper",
                            "loadImageSizeFromFile",
                            "Width: ${options.outWidth} | Height: ${options.outHeight}"
                    )

                    // outWidth and outHeight stay non-positive when the data cannot be decoded as
                    // an image; no size is packed then, and the descriptor is closed in the else
                    // branch.
                    if (options.outWidth > 0 && options.outHeight > 0) {
                        // Read EXIF orientation to determine if dimensions need swapping
                        var orientation: Int
                        val fdInputStream = FileInputStream(pfd.fileDescriptor)
                        // The EXIF orientation is read through a stream over the same descriptor,
                        // and both are closed before packing.
                        orientation = BitmapUtils.readExifOrientation(fdInputStream)
                        AppUtils.closeQuietly(fdInputStream)
                        AppUtils.closeQuietly(pfd)

                        // For orientations 5, 6, 7, 8 (rotated 90/270 degrees), swap width and height
                        packedSize = if (orientation == ExifInterface.ORIENTATION_TRANSPOSE
                                || orientation == ExifInterface.ORIENTATION_ROTATE_90
                                || orientation == ExifInterface.ORIENTATION_TRANSVERSE
                                || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            // For example, a 4000 × 3000 photo tagged ORIENTATION_ROTATE_90 is
                            // packed as 3000 × 4000 and gets a portrait balloon.
                            PackedSizes.pack(
                                    options.outHeight,
                                    options.outWidth
                            )
                        } else {
                            PackedSizes.pack(
                                    options.outWidth,
                                    options.outHeight
                            )
                        }
                    } else {
                        AppUtils.closeQuietly(pfd)
                    }
                }
            } else {
                // Video files - check both thumbnail and original file for video dimensions
                var metadataRetriever: MediaMetadataRetriever? = null
                if (thumbnailPath.isNotEmpty() && TagLogger.fileExists(thumbnailPath)) {
                    metadataRetriever = FileAccess.instance.createMetadataRetriever(context, thumbnailPath)
                }
                if (metadataRetriever == null) {
                    // Fallback to original file
                    if (filePath.isNotEmpty() && TagLogger.fileExists(filePath)) {
                        metadataRetriever = FileAccess.instance.createMetadataRetriever(context, filePath)
                    }
                }
                if (metadataRetriever == null) {
                    UiLog.warn(
                            "ChatMessageFileBalloonHelper",
                            "loadVideoSizeFromFile",
                            "Failed to retrieve file descriptor. " +
                                    "filePath=$filePath, thumbnailPath=$thumbnailPath"
                    )
                } else {
                    try {
                        // Extract video dimensions and rotation
                        val width = metadataRetriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                        )
                        // A missing metadata value becomes 0, which the positivity check below
                        // turns into no size rather than an error.
                        val videoWidth = width?.toInt() ?: 0

                        val height = metadataRetriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                        )
                        val videoHeight = height?.toInt() ?: 0

                        val rotation = metadataRetriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
                        )
                        val videoRotation = rotation?.toInt() ?: 0

                        // If a toInt call above throws, this release is skipped and the catch
                        // clauses release the retriever instead.
                        metadataRetriever.release()

                        if (videoWidth > 0 && videoHeight > 0) {
                            // Swap dimensions if video is rotated 90 or 270 degrees
                            if (videoRotation == 90 || videoRotation == 270) {
                                packedSize = PackedSizes.pack(videoHeight, videoWidth)
                            } else {
                                packedSize = PackedSizes.pack(videoWidth, videoHeight)
                            }
                        }
                    } catch (e: NumberFormatException) {
                        // NumberFormatException is caught before the broader RuntimeException, so
                        // unparsable metadata is logged as a warning while other retriever
                        // failures are logged as errors.
                        UiLog.warn("ChatMessageFileBalloonHelper", "loadVideoSizeFromFile", "Error occur parsing the video metadata: $e")
                        metadataRetriever.release()
                    } catch (e: RuntimeException) {
                        UiLog.error("ChatMessageFileBalloonHelper", "loadVideoSizeFromFile", "Failed trying to obtain the video properties: ${e.message} | filePath: $filePath, thumbnailPath: $thumbnailPath")
                        metadataRetriever.release()
                    }
                }
            }
            if (packedSize != null) {
                balloonSize = calculateBalloonSize(context, packedSize)
                // Only this file-based path fills fileSizeCache, so a later call with the same id
                // returns this size even if its paths differ.
                fileSizeCache.put(fileTransferId, balloonSize)
            } else {
                balloonSize = defaultBalloonSize(context)
            }
        }
    }
    return balloonSize
}

/**
 * Returns a [BalloonSize] for the given file path directly (no thumbnail),
 * using context for dimension resources. Caches the result in [fileSizeCache]
 * by the path hash code so repeated calls return instantly.
 */
fun getBalloonSizeForPath(context: Context, mediaType: MediaType, path: String): BalloonSize {
    // With an empty thumbnail path and empty extra data, the size can only come from the file at
    // path, or be the default when the path is not image or video or cannot be read.
    return resolveBalloonSize(
            context,
            path.hashCode(),
            mediaType,
            path,
            "",
            HashMap()
    )
}

/**
 * Reads width from the high 32 bits and height from the low 32 bits. An exactly square ratio
 * reuses the default size. Wider media fill chat_ft_width, and taller media start from
 * chat_ft_port_max_height.
 */
fun calculateBalloonSize(context: Context, packedSize: Long): BalloonSize {
    val width = (packedSize shr 32).toInt()
    val height = packedSize.toInt()
    val ratio = width.toFloat() / height
    UiLog.trace(
            "ChatMessageFileBalloonHelper",
            "calculateFileTransferBalloonSize",
            "Width: $width | Height: $height | Ratio: $ratio"
    )
    val balloonSize: BalloonSize
    if (ratio == 1f) {
        balloonSize = defaultBalloonSize(context)
    } else if (ratio > 1f) {
        // Landscape mode
        val maxWidth = getCachedDimension(context, R.dimen.chat_ft_width)
        var maxHeight = getCachedDimension(context, R.dimen.chat_ft_height)
        val landMinHeight = getCachedDimension(context, R.dimen.chat_ft_land_min_height)
        // If chat_ft_width were 600 px, ratio 2.0 gives newHeight 300. With a 200 px landscape
        // minimum and a 400 px maximum, the balloon is 600 × 300, while ratio 5.0 gives 120, which
        // is raised to 200.
        val newHeight = (maxWidth / ratio).toInt()
        maxHeight = min(maxHeight, max(landMinHeight, newHeight))
        balloonSize = BalloonSize(maxWidth, maxHeight)
    } else {
        // Portrait mode
        val maxWidth = getCachedDimension(context, R.dimen.chat_ft_width)
        var maxHeight = getCachedDimension(context, R.dimen.chat_ft_port_max_height).toFloat()
        val portMinWidth = getCachedDimension(context, R.dimen.chat_ft_port_min_width)
        // When the width derived from the maximum portrait height exceeds chat_ft_width, which
        // happens for ratios just under 1, both sides are scaled by maxWidth / finalWidth. With
        // limits of 800 px height and 600 px width, ratio 0.9 gives 720, which scales to 600 ×
        // 666; ratio 0.5 stays at 400 × 800.
        var finalWidth = maxHeight * ratio
        if (finalWidth > maxWidth) {
            val ratio2 = maxWidth / finalWidth
            finalWidth *= ratio2
            maxHeight *= ratio2
        }
        // The width is clamped to the portrait minimum and chat_ft_width without adjusting the
        // height, so very narrow media still get the minimum width.
        finalWidth = min(maxWidth.toFloat(), max(portMinWidth.toFloat(), finalWidth))
        balloonSize = BalloonSize(finalWidth.toInt(), maxHeight.toInt())
    }
    return balloonSize
}

fun defaultBalloonSize(context: Context): BalloonSize {
    // The default is built once and kept in the top-level fileSizeDefault, so later calls return
    // the same instance whatever context they pass.
    if (::fileSizeDefault.isInitialized) {
        return fileSizeDefault
    }
    val defaultWidth = getCachedDimension(context, R.dimen.chat_ft_width)
    val defaultHeight = getCachedDimension(context, R.dimen.chat_ft_height)
    fileSizeDefault = BalloonSize(defaultWidth, defaultHeight)
    return fileSizeDefault
}
