package unnamed

data class CoreCollectionSetting(
    override val settingId: String,
    override val resTitle: String,
    override val resIcon: String,
    val enabled: Boolean
) : SettingGroup(SettingType.COLLECTION, settingId, resTitle, resIcon, enabled) {
    /**
     * Checked state is simply the enabled flag passed at construction.
     */
    override fun isChecked() = enabled
}
