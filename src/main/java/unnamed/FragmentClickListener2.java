package unnamed;

import android.view.View;

/**
 * Click listener shared by two screens; kind selects the action to run.
 */
public final class FragmentClickListener2 implements View.OnClickListener {
    private final ResultForwardingFragment target;
    private final int kind;

    public FragmentClickListener2(final ResultForwardingFragment target, final int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public void onClick(final View v) {
        // Kind 0 expects a CallsOngoingControlFragment target; any other kind expects a
        // EnrichedCallFragment, and a wrong type fails with a ClassCastException.
        switch (kind) {
            case 0: {
                CallsOngoingControlFragment target = (CallsOngoingControlFragment) this.target;

                final Call2 currentCall = CallActionHelper.getCurrentCall();
                // Video sharing needs an ongoing call with a uri; without either the click is
                // logged and ignored.
                if (currentCall == null) {
                    UiLog.warn(target.logTag, "setFragmentOnClickListeners.setOnClickListener", "contentShareVideo button, call does not exist");
                    return;
                }

                if (currentCall.getUri() == null) {
                    UiLog.warn(target.logTag, "setFragmentOnClickListeners.setOnClickListener", "contentShareVideo button, uri does not exist");
                    return;
                }

                // Without camera permission, it is requested with code 58 and the share continues
                // in the dispatched task.
                if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
                    PermissionUtils.requestPermissionsThen(58, target.getActivity(), new RunnableDispatcher(target, 3), "android.permission.CAMERA");
                } else {
                    target.startVideoShare();
                }
                break;
            }
            default: {
                // The other kind (turning off a EnrichedCallFragment's video) is dropped: no caller
                // builds this listener with it, and neither EnrichedCallFragment.applyVideoState /
                // enableVideo nor DeviceCapabilityUtils.hasFeature exists.
                break;
            }
        }
    }
}
