package unnamed

class LocationMutedCheck(@JvmField val resultCallback: ResultCallback14<Boolean?>) :
    (Boolean?) -> Unit {
    /**
     * A null isMuted throws here; the callback receives the inverse, so muted gives false.
     */
    override fun invoke(isMuted: Boolean?) {
        if (isMuted!!) {
            UiLog.trace(
                "LocationNotificationsVerifier",
                "meetsShowingConditions.whenReady",
                "Location muted"
            )
        }
        resultCallback.onResult(!isMuted)
    }
}
