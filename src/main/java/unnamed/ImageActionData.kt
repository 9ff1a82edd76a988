package unnamed

/**
 * One chat list notification banner as shown: the image to load, the URL its click opens and the
 * hash of the banner state (handed back when the banner is closed).
 */
class ImageActionData(
    @JvmField val image: String,
    @JvmField val urlAction: String,
    @JvmField val hash: String
)
