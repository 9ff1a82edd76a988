/*
 * Builds an overlay sheet of kind 1 for the named fragment type, carrying arguments, which start
 * as an empty bundle.
 */
package unnamed

import android.os.Bundle

class FragmentDescriptor(val fragmentType: String) : OverlaySheetType.Builder() {

    var arguments: TypedBundle = TypedBundle(Bundle())

    override fun create(): OverlaySheetType {
        return WMCOverlayFragmentSheetType(1, fragmentType, arguments)
    }

}
