package unnamed

import android.graphics.Bitmap
import android.os.Bundle

/**
 * Mutable collector of sheet options; each field keeps its default until set, and build copies the
 * current values.
 */
class OverlaySheetBuilder(@JvmField val id: String) {

    @JvmField
    var titleResId: Int = 0

    @JvmField
    var subtitleResId: Int = 0

    @JvmField
    var iconResId: Int = 0

    @JvmField
    var background: Int = 0

    @JvmField
    var icon: Bitmap? = null

    @JvmField
    var cancelableOnTouchOutside: Boolean = false

    @JvmField
    var cancelable: Boolean = false

    @JvmField
    var alwaysExpanded: Boolean = false

    @JvmField
    var title: CharSequence = ""

    @JvmField
    var subtitle: CharSequence = ""

    @JvmField
    var description: CharSequence = ""

    @JvmField
    var expanded: Boolean = true

    @JvmField
    var visible: Boolean = true

    @JvmField
    var extras: TypedBundle = TypedBundle(Bundle())

    /**
     * -1 is the default when no sheet type has been chosen.
     */
    @JvmField
    var sheetTypeOrdinal: Int = -1

    /** Whether the option shows a checkbox. */
    @JvmField
    var checkable: Boolean = false

    /** Whether the option can be picked; a disabled option is still shown. */
    @JvmField
    var enabled: Boolean = true

    /**
     * Colours of the subtitle when it is shown as a label (the line label of a multi-line call
     * option): text colour, background drawable (a resource id, drawn with padding) and the tint
     * of that background; 0 keeps the layout's own look.
     */
    @JvmField
    var labelTextColor: Int = 0

    @JvmField
    var labelBackground: Int = 0

    @JvmField
    var lineColor: Int = 0

    fun setSubtitle(subtitle: CharSequence) {
        this.subtitle = subtitle
    }

    /**
     * The label is shown in the subtitle place, with [labelTextColor], [labelBackground] and
     * [lineColor].
     */
    fun setLabel(label: CharSequence) {
        this.subtitle = label
    }

    fun setTitle(title: CharSequence): OverlaySheetBuilder {
        this.title = title
        return this
    }

    /**
     * The description text is passed as descriptionResId, and the final positional argument is
     * [checkable].
     */
    fun build(): ChatOption {
        return ChatOption(
            id = this.id,
            titleStr = this.title,
            subtitleStr = this.subtitle,
            titleResId = this.titleResId,
            subtitleResId = this.subtitleResId,
            iconResId = this.iconResId,
            descriptionResId = this.description,
            background = this.background,
            icon = this.icon,
            cancelableOnTouchOutside = this.cancelableOnTouchOutside,
            expanded = this.expanded,
            visible = this.visible,
            cancelable = this.cancelable,
            alwaysExpanded = this.alwaysExpanded,
            extras = this.extras,
            sheetTypeOrdinal = this.sheetTypeOrdinal,
            checkable,
            isClickable = enabled
        ).also {
            it.subtitleTextColor = labelTextColor
            it.subtitleBackgroundDrawable = labelBackground
            it.subtitleBackground = lineColor
        }
    }
}
