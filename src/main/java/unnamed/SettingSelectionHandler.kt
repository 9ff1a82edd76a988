package unnamed

import androidx.fragment.app.Fragment

class SettingSelectionHandler(val setting: SscodeSetting) : BaseSetting.SettingCallbacks() {
    fun selectSetting(fragment: Fragment, setting: SscodeSetting){
        // When not ready, a pending action is handed over so selection can resume later; applying
        // happens only when ready now.
        val ready = isReady(
            fragment as ResultForwardingFragment,
            DispatchRunnable14(5,this,fragment)
        )

        if (!ready) return
        applySettingValue(fragment)
    }

    /**
     * The code is dialled as a voice call, which needs the microphone as every voice call does
     * (TabNavActivity.startCall, request code 59): granted, it is ready now; otherwise the
     * permission is asked for and the pending action runs once it is granted.
     */
    fun isReady(fragment: ResultForwardingFragment, pendingAction: Runnable): Boolean {
        if (PermissionUtils.hasPermissionsForCode(59)) {
            return true
        }
        PermissionUtils.requestPermissionsThen(59, fragment.requireActivity(), pendingAction, android.Manifest.permission.RECORD_AUDIO)
        return false
    }

    fun applySettingValue(fragment: Fragment) {
        // A code without the "\\1" placeholder is dialled at once; one with it first asks for
        // the number, starting from an empty input.
        if (setting.number.indexOf("\\\\1") == -1)
            SscodeSetting.applyNumber(
                fragment as ResultForwardingFragment,
                setting.number
            )
        else
            setting.showInputError(fragment as ResultForwardingFragment, "")
    }
}
