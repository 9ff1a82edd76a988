package unnamed;

/**
 * What the camera screen was opened for, read from the CAMERA_SELFIE_STICKER,
 * CAMERA_SKETCH_IMAGE and EXTRA_CAMERA_CROP_IMAGE intent extras; NONE is a plain photo.
 */
public enum CameraMode {
    NONE,
    SELFIE_STICKER,
    SKETCH_IMAGE,
    CROP_IMAGE
}
