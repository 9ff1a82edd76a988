package unnamed

/** The content of one full screen (wit) chatbot card. */
typealias WitCard = SuggestionsBuilder

/** The card's media url: the key of the file in the message's content media (as findMediaHistoryId). */
val WitCard.mediaSrc: String?
    get() = imageUrl

val WitCard.media: CardMedia?
    get() = imageUrl?.let { CardMedia(it) }

/** Uid of the card's media in the message's content media; that map is keyed by the media url. */
val WitCard.contentMediaUid: String?
    get() = imageUrl

/**
 * Layout spec of one wit card: title and subtitle of the card, its suggestions, the given size and
 * the card's media.
 */
fun LayoutSpec(
    id: Int,
    content: WitCard,
    width: Int,
    height: Int,
    mediaSrc: String?,
    media: CardMedia?,
    contentMediaUid: String?
): LayoutSpec {
    val document = object : LayoutDocument {
        override fun getName(): String? = content.title
        override fun getGroup(): String? = content.subtitle
        override fun getDetail(): String? = null
    }
    return LayoutSpec(1, document, 0, 0, 1, 0, 0, 0, width, height, 0, content.build(), 0, 0).also {
        it.id = id
        it.mediaSrc = mediaSrc
        it.media = media
        it.contentMediaUid = contentMediaUid
    }
}
