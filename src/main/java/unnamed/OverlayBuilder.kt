/*
 * Collects overlay sheet settings and turns them into an OverlaySheet. sheetType is lateinit and
 * is read by build, so it must be set, directly or through setSheetType, before build is called.
 * dismissible stays true and title stays empty.
 */
package unnamed

class OverlayBuilder(private val overlayId: String) : WMCOverlayBuilder() {

    private val dismissible: Boolean = true
    private val title: String = ""
    private var expanded: Boolean = false
    lateinit var sheetType: OverlaySheetType

    /**
     * Whether the built sheet opens expanded.
     */
    var isExpanded: Boolean
        get() = expanded
        set(value) {
            expanded = value
        }

    /**
     * cancelable and background are not declared here and come from the base builder.
     */
    override fun build(): OverlayPreview {
        return OverlaySheet(
            overlayId,
            dismissible,
            cancelable,
            background,
            title,
            expanded,
            sheetType
        )
    }

    fun setSheetType(value: OverlaySheetType.Builder) {
        sheetType = value.create()
    }
}
