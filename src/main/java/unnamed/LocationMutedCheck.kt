/*
 * Turns a muted flag into a show decision: logs when muted, then reports the inverse to the
 * callback. A null flag throws at the non-null assertion.
 */
package unnamed

class LocationMutedCheck(@JvmField val resultCallback: Callback<Boolean>) :
    (Boolean?) -> Unit {
    override fun invoke(isMuted: Boolean?) {
        if (isMuted!!) {
            UiLog.trace(
                "LocationNotificationsVerifier",
                "meetsShowingConditions.whenReady",
                "Location muted"
            )
        }
        resultCallback.setValue(!isMuted)
    }
}
