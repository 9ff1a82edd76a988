package unnamed

import com.lanretix.android.cmail.modules.ModuleManager

/**
 * The app-data half of a reconfiguration, queued on the control strand when the engine's part has
 * ended (state 3) or when COMLib starts with a saved reconfigure state of 3 to 5. Two steps make it
 * up: the modules' resetModule hooks (the stores, stickers, settings, storage, themes... each drops
 * its own data) and the removal of the chat background files. The flags are the pending
 * reconfigure flags; the steps read them themselves (flag 8 resets the theme and removes every
 * background file).
 *
 * The state moves as each step ends: the module reset as ActionRunnable kind 5 (3 -> 4, 5 -> 6),
 * the background removal as RunnableDispatcher kind 6 (3 -> 5, 4 -> 6), so both done gives 6
 * (finished). A step that a saved state already marks as done (4: module reset, 5: backgrounds)
 * is not run again.
 */
class ReconfigureRunnable(
    @JvmField val control: ControlManagerImpl,
    @JvmField val flags: Int
) : Runnable {
    override fun run() {
        val startState = control.state
        UiLog.debug("ControlManagerImpl", "reconfigureAppData", "state=$startState, flags=$flags")
        // The hooks read the flags from the control manager, so it holds the ones being resumed.
        control.reconfigureFlags = flags

        if (startState != 4) {
            ModuleManager.invokeModuleHooks(ModuleManager.getModulesList(), false, false, true)
            ActionRunnable(control, 5).run()
        }
        if (startState != 5) {
            CleanupTask(0).run()
            RunnableDispatcher(control, 6).run()
        }
    }
}
