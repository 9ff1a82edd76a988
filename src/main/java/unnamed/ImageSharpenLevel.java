package unnamed;

/**
 * Sharpening applied to the images of a video call, as chosen in the calls settings. Stored by
 * ordinal (general_image_sharpen) and labelled by the same index in dialog_image_sharpen_level.
 */
public enum ImageSharpenLevel {
    OFF,
    LOW,
    MEDIUM,
    HIGH
}
