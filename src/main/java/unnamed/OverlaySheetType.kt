package unnamed

import android.os.Parcelable

/**
 * Content of an overlay sheet, told apart by [type]: 1 a single child fragment
 * ([WMCOverlayFragmentSheetType]), 2 a grid of tiles ([OverlayTilesSheetType]).
 */
abstract class OverlaySheetType(open val type: Int) : Parcelable {

    /**
     * Collects a sheet's content before the sheet is shown; [OverlayBuilder.setSheetType] builds it.
     */
    abstract class Builder {
        abstract fun create(): OverlaySheetType
    }
}
