package unnamed

/**
 * The featured row at the top of a store list (view type 0): the featured sticker packages or
 * chatbots, shown as pages of one pager.
 */
data class FeaturedResult(@JvmField val items: List<ChatMessage2>) : ChatMessage2 {

    override fun getId(): String = "featured"

    override fun getType(): Int = 0
}
