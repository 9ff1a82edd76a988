package unnamed

/**
 * Setting of type CUSTOM_LAYOUT: its row view is made by [providerClass], an
 * ICustomLayoutSettingProvider that the settings list builds with the hosting fragment.
 */
open class ActionPanel : BaseSetting {

    /**
     * Class of the ICustomLayoutSettingProvider that makes the row's view.
     */
    lateinit var providerClass: Class<*>

    constructor(key: String) : super(SettingType.CUSTOM_LAYOUT, key)

    /**
     * From the settings catalog: the provider class comes with the CoreCustomLayoutSetting.
     */
    constructor(setting: SettingItem) : super(setting) {
        providerClass = (setting as CoreCustomLayoutSetting).providerClass
    }

    constructor(other: ActionPanel) : super(other) {
        if (other.hasProviderClass()) {
            providerClass = other.providerClass
        }
    }

    fun hasProviderClass(): Boolean = this::providerClass.isInitialized

    override fun copyItem(): BaseSetting = ActionPanel(this)

    /**
     * A declared panel with no provider class takes the catalog's one.
     */
    override fun mergeFrom(other: BaseSetting) {
        super.mergeFrom(other)
        val panel = other as ActionPanel
        if (!hasProviderClass() && panel.hasProviderClass()) {
            providerClass = panel.providerClass
        }
    }

    /**
     * Callbacks of a custom layout row: onAttached when the row's fragment shows it, onDetached
     * when it goes away.
     */
    abstract class ActionListener : SettingCallbacks()
}
