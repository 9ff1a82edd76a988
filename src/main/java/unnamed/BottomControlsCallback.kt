package unnamed

/**
 * Runs once the location picker panel has its size: the map buttons slide up over the panel when
 * the user opens it, and down from it otherwise.
 */
class BottomControlsCallback(
    private val fragment: LocationFragment,
    private val userIntendsToOpenPanel: Boolean
) : ItemRangeListener {

    override fun onItemRangeChanged(startIndex: Int, itemCount: Int) {
        // The determiner reports the measured width and height of the panel.
        val panelHeight = itemCount.toFloat()
        if (userIntendsToOpenPanel) {
            fragment.animateMapButtons(0.0f, -panelHeight)
        } else {
            fragment.animateMapButtons(-panelHeight, 0.0f)
        }
    }
}
