package unnamed

/**
 * A theme listener whose consumer view is refreshed on every theme change, so the announcement it
 * shows is drawn again with the new theme.
 */
interface UnifiedThemesObserver : ThemeListener {
    fun notifyConsumerUpdated()

    override fun onThemeChanged() = notifyConsumerUpdated()
}
