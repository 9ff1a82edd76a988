package unnamed

/**
 * Entry that activates the RCS service (the master switch) from settings; the switch change is
 * reported and stored by SettingsInitializer.onMasterSwitchChanged, which also redraws the screen.
 */
class ActivateRcseServiceHandler(@JvmField val initializer: SettingsInitializer) : CustomRequest.MenuAction() {
    override fun handle(parentFragment: ResultForwardingFragment) {
        SettingsInitializer.onMasterSwitchChanged(initializer, parentFragment, true)
    }
}
