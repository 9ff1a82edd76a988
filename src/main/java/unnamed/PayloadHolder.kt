package unnamed

/**
 * Builds a tiles sheet (type 2): the tiles to pick from, shown untitled, in the colours of
 * [config] when a chat theme is given.
 */
class PayloadHolder : OverlaySheetType.Builder() {

    var items: List<OverlayTile> = emptyList()

    var config: ChatTheme? = null

    override fun create(): OverlaySheetType {
        return OverlayTilesSheetType(2, "", items, config)
    }
}
