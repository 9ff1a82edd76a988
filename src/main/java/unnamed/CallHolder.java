package unnamed;

/**
 * State of the current call as the call screens see it.
 */
public final class CallHolder {

    private CallHolder() {
    }

    /**
     * True while the screen's call is changing: there is no current call or it has ended (state 4)
     * and the next one, if any, is not shown yet. Headset and button events are ignored then.
     */
    public static boolean isCallTransitioning() {
        Call2 call = CallActionHelper.getCurrentCall();
        return call == null || call.getStatus() == 4;
    }

    /**
     * True when the current call has no open camera: no capture for its URI, or its camera was
     * released. The hide-video button is disabled then.
     */
    public static boolean isCameraOff() {
        Call2 call = CallActionHelper.getCurrentCall();
        CameraMediaCapture capture = call == null || call.getUri() == null ? null : RendererManager.INSTANCE.findCameraController(call.getUri());
        return capture == null || capture.getCamera() == null;
    }

    /**
     * True when an incoming shared map or sketch invite is to be declined without asking: the
     * screen's call is changing or ending (see {@link #isCallTransitioning()}) or it is on hold
     * (state 3), so no session can be shown in it.
     */
    public static boolean shouldAutoDecline() {
        if (isCallTransitioning()) {
            return true;
        }
        Call2 call = CallActionHelper.getCurrentCall();
        return call == null || call.getStatus() == 3;
    }
}
