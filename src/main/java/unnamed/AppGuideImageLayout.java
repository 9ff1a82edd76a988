package unnamed;

/**
 * Where a guide's arrow image sits relative to its text; each value picks one guide layout
 * (app_guide_image_top, app_guide_image_bottom, app_guide_image_left, app_guide_only_text).
 */
public enum AppGuideImageLayout {
    IMAGE_ON_TOP,
    IMAGE_ON_BOTTOM,
    IMAGE_ON_LEFT,
    ONLY_TEXT
}
