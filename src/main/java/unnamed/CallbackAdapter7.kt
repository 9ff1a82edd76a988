/*
 * Implements three unrelated callback interfaces on one object. Each callback casts the two
 * constructor targets to the types it needs, so an instance only works for the callback its
 * targets were built for; any other call fails with ClassCastException. onComplete resends a
 * history entry through a chat actions controller. onItemRangeChanged recolors the overlay's
 * status bar. onAsyncSettingGet copies a fetched boolean into a toggle action and falls back to a
 * state-changed notification for the presenter.
 */
package unnamed

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.lottie.R
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.SettingsAPI
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse
import com.dortatra.wcl.api.settings.Settings

/**
 * Shared callback holding two targets; each callback casts them to the types it works with.
 */
class CallbackAdapter7(firstTarget: Any?, secondTarget: Any?) :
    RevokeState.OnCompleteCallback, SettingsAPI.GetAsyncSettingCallback<Any>, ItemRangeListener {

    val firstTarget: Any? = firstTarget
    val secondTarget: Any? = secondTarget

    override fun onComplete() {
        (firstTarget as ChatActionsController).resendLocationEntry(
            secondTarget as HistoryEntry, true,
            true
        )
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        val bottomSheet = firstTarget as View
        val locationOverlay = secondTarget as OverlaySheetFragment
        // The recolor runs only when itemCount exactly equals the view's current pixel height.
        if (itemCount == bottomSheet.height) {
            // The non-null assertion throws if the fragment has no context at this point.
            val context = locationOverlay.context!!
            locationOverlay.applyStatusBarColor(
                ColorStateLists.blendColors(
                        ContextCompat.getColor(
                                context,
                                AttributeManager.INSTANCE.getResourceId(R.attr.colorPrimaryDark)
                        ), Color.BLACK, 0f
                )
            )
        }
    }

    override fun onAsyncSettingGet(
        id: Settings.SettingId,
        response: AsyncSettingActionResponse,
        rawValue: Any?
    ) {
        // A null raw value (no value from the service) leaves the toggle off.
        val value = rawValue as Boolean?
        val that = firstTarget as ToggleSetting.ToggleAction
        UiLog.debug(
            "AsyncToggleSettingAction",
            "setCallBarringIncomingRoaming.onShow.getValue",
            "onShow. AsyncToggleSettingAction | " + that.key + " | result: " + response.result
        )
        that.state = value == true
        val result = response.result
        val presenter = secondTarget as ResultForwardingFragment
        // A false result means the action did not consume the result, so the generic state-changed
        // notification is sent for the presenter instead.
        if (!that.handleResult(
                result,
                presenter
            )
        ) {
            BaseSetting.SettingCallbacks.notifyStateChanged(presenter)
        }
    }
}
