package unnamed

/**
 * Definition of a custom view shown inside a dialog (see WMCDialog.setBottomViewType and
 * DialogBuilder.setViewType); build() turns it into the parcelable view type that travels with the
 * dialog.
 */
abstract class ViewTypeBuilder {
    abstract fun build(): TypedParcelable
}
