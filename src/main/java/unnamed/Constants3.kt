package unnamed

import android.graphics.Color

/**
 * Fixed values of the sketch editor: brush size levels, the fade time of its toolboxes and where
 * its frames, crop frames and sticker definitions lie in the app assets.
 */
object Constants3 {
    /** Brush size levels start at 1; the size seek bar is zero-based. */
    const val MIN_BRUSH_SIZE = 1
    const val SIZE_OFFSET = MIN_BRUSH_SIZE
    /** Highest size seek bar position, so 32 levels as for the opacity bar. */
    const val MAX_BRUSH_SIZE = 31
    const val DEFAULT_BRUSH_SIZE = 4

    /** Toolbox fade, in milliseconds (Android's short animation time). */
    const val FADE_DURATION = 200

    @JvmField
    val DEFAULT_SKETCH_COLOR = Color.BLACK

    /** Asset folder of the sketch resources; paths below are relative to the assets root. */
    const val ASSET_DIRECTORY = "sketch"
    const val SKETCH_FOLDER = ASSET_DIRECTORY
    const val CROP_FOLDER = "$ASSET_DIRECTORY/crop"
    const val FRAMES_FOLDER = "$ASSET_DIRECTORY/frames"
    const val CROP_FRAMES_FILE = "$ASSET_DIRECTORY/crop_frames.json"
    const val FRAMES_FILE = "$ASSET_DIRECTORY/frames.json"
    const val STICKERS_FILE = "$ASSET_DIRECTORY/stickers.json"
}
