package unnamed

/**
 * Told which tile of a tiles sheet the user picked.
 */
interface OverlaySheetCallback {
    fun onTileSelected(tile: OverlayTile)
}
