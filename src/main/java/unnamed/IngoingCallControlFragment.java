/*
 * Drives the button bar shown for an incoming call: speaker toggle, answer as voice or video, and
 * reject. onActivityCreated sets initial visibility, enabled state and click listeners. onResume
 * registers wired-headset, media-button, Bluetooth headset, speaker and permission listeners and
 * reapplies the call state; onPause removes all but the permission listener, which onDestroyView
 * removes. Headset and speaker events release the proximity lock while a headset is connected or
 * the speaker is on, and acquire it otherwise. callActionsDisabled latches once an answer starts,
 * keeping the buttons disabled, and survives recreation through the saved instance state.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.components.LoadingImageView;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.utils.HeadsetWiredController;
import com.dortatra.wcl.CallDefinitions;

import java.util.HashMap;

public final class IngoingCallControlFragment extends ResultForwardingFragment implements ActivityHooks,
        SpeakerStateListener,
        HeadsetWiredController.HeadsetWiredListener,
        BluetoothHeadsetConnectionListener,
        PermissionUtils.PermissionListener {

    public View.OnClickListener speakerClickListener;

    /**
     * Becomes true in onActivityCreated; until then media-button presses are only logged.
     */
    public boolean activityCreated;
    /**
     * Set once an answer starts so later refreshes keep answer and reject disabled;
     * onActivityCreated clears it and then restores the saved value.
     */
    public boolean callActionsDisabled = false;

    public IngoingCallControlFragment() {
        logTag = "CallsIngoingControlFragment";
    }

    @Override
    public final void onPermissionResults(@NonNull HashMap results) {
        // An empty result map means there is nothing to deliver, so the listener call is skipped.
        if (results.isEmpty()) {
            return;
        }

        PermissionUtils.deliverPermissionResult(results, this);
    }

    @Override
    public final void onHeadsetStateChanged() {
        // Headset changes matter only while this fragment is alive and an incoming call exists.
        if (!FragmentUtils.isFragmentAlive(this) || !CallActionHelper.hasIncomingCall()) {
            return;
        }

        if (DeviceUtils.isWiredHeadsetConnected()) {
            ProximityLockUtils.releaseProximityLock();
        } else {
            ProximityLockUtils.acquireProximityLock();
        }
    }

    @Override
    public final synchronized void onMediaButtonPressed() {
        // The action itself is posted with runOnUiThread; synchronized makes concurrent presses
        // check this state one at a time, and a press before setup or without an incoming call is
        // only logged.
        if (activityCreated && CallActionHelper.hasIncomingCall()) {

            runOnUiThread(new DispatchRunnable29(this, 1));
        } else {
            UiLog.debug(logTag, "headsetMediaButtonPressed", "ignore duplicated headset button action");
        }
    }

    @Override
    public final void onSpeakerStateChanged(boolean on) {
        // The speaker button is refreshed for any call, but the proximity lock changes only for an
        // incoming one.
        if (!CallActionHelper.hasAnyCall()) {
            return;
        }

        runOnUiThread(new SpeakerButtonRefreshRunnable(this, 1));

        if (!CallActionHelper.hasIncomingCall()) {
            return;
        }

        if (on) {
            ProximityLockUtils.releaseProximityLock();
        } else {
            ProximityLockUtils.acquireProximityLock();
        }
    }

    public final void answerIncomingCall() {
        // The call screen hears about the answer first; then the three buttons are disabled so a
        // second tap cannot answer or reject again, and the latch keeps them disabled through
        // later refreshes.
        forwardAnswerToCallScreen();

        getView().findViewById(R.id.iv_answer_call_video).setEnabled(false);
        getView().findViewById(R.id.iv_answer_call_voice).setEnabled(false);
        getView().findViewById(R.id.iv_reject_call).setEnabled(false);
        CallsManager.getInstance();
        CallDefinitions.AnswerCallType answerCallType = CallDefinitions.AnswerCallType.ANSWER_CALLTYPE_DEFAULT;
        answerCurrentCall(answerCallType);
        callActionsDisabled = true;
    }

    /**
     * Answers the current call, when there is one, as the given type.
     */
    private void answerCurrentCall(CallDefinitions.AnswerCallType answerCallType) {
        Call2 call = CallActionHelper.getCurrentCall();
        if (call != null) {
            CallsManager.getInstance().answer(call, answerCallType);
        }
    }

    public final void answerIncomingCallDefault() {
        // Runs the same steps as answerIncomingCall, answering with the default type whether or
        // not the call has video.
        forwardAnswerToCallScreen();

        getView().findViewById(R.id.iv_answer_call_voice).setEnabled(false);
        getView().findViewById(R.id.iv_answer_call_video).setEnabled(false);
        getView().findViewById(R.id.iv_reject_call).setEnabled(false);
        if (CallActionHelper.hasVideoCall()) {
            CallsManager.getInstance();
            CallDefinitions.AnswerCallType answerCallType = CallDefinitions.AnswerCallType.ANSWER_CALLTYPE_DEFAULT;
            answerCurrentCall(answerCallType);
        } else {
            CallsManager.getInstance();
            CallDefinitions.AnswerCallType answerCallType = CallDefinitions.AnswerCallType.ANSWER_CALLTYPE_DEFAULT;
            answerCurrentCall(answerCallType);
        }
        callActionsDisabled = true;
    }

    public final void forwardAnswerToCallScreen() {
        // Returns quietly when the fragment has no manager or no CallActionsFragment is registered
        // under its class-name tag.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        Fragment incomingControlScreen = fragmentManager.findFragmentByTag(CallActionsFragment.class.getName());
        if (incomingControlScreen instanceof CallActionsFragment) {
            ((CallActionsFragment) incomingControlScreen).onAnswerCall();
        }
    }

    public final void updateSpeakerButton() {
        Call2 currentCall = CallActionHelper.getCurrentCall();
        // Without a current call, status 0 is passed to CallStateChecker.
        int callType = currentCall == null ? 0 : currentCall.getStatus();
        boolean isSpeakerPhoneOn = CallStateChecker.isSpeakerphoneOn(callType);
        UiLog.debug(logTag, "setSpeakerStateButton", "CallUtils.SoundUtils.isSpeakerphoneOn() = " +
                isSpeakerPhoneOn + " and call = " + currentCall);

        LoadingImageView speakerButton = getView().findViewById(R.id.iv_call_speaker);
        speakerButton.setSelected(isSpeakerPhoneOn);
        // Ends any loading state so the button is usable again after a toggle.
        speakerButton.setEnabledAfterAnimation(true);
        speakerButton.setLoading(false);
    }

    public final void hideCallActions() {
        // Disables every button, the speaker included, but leaves their visibility unchanged; it
        // also notifies the call screen, as an answer does.
        forwardAnswerToCallScreen();

        getView().findViewById(R.id.iv_call_speaker).setEnabled(false);
        getView().findViewById(R.id.iv_answer_call_voice).setEnabled(false);
        getView().findViewById(R.id.iv_answer_call_video).setEnabled(false);
        getView().findViewById(R.id.iv_reject_call).setEnabled(false);
    }

    public final void updateSpeakerIcon() {
        ImageView speakerButton = getView().findViewById(R.id.iv_call_speaker);
        if (speakerButton != null) {
            if (CallActionHelper.hasVideoCall()) {
                int resId = AttributeManager.INSTANCE
                        .getResourceId(R.attr.imageViewCallsBottomBarSpeakerOutgoingVideoIcon);
                // A resource id of -1 leaves the current icon in place.
                if (resId != -1) {
                    speakerButton.setImageResource(resId);
                }
            } else {
                int resId = AttributeManager.INSTANCE
                        .getResourceId(R.attr.imageViewCallsBottomBarSpeakerOutgoingVoiceIcon);
                if (resId != -1) {
                    speakerButton.setImageResource(resId);
                }
            }
        }
    }

    public final void updateCallActionsVisibility() {
        // Example: an incoming voice call with answering available, actions enabled and no latch
        // gives the first flag true, the video flag false and allowed true; the bar stays, the
        // speaker and video containers are hidden, and the voice container shows with its buttons
        // enabled.
        boolean isBabyPhone = CallActionHelper.hasIncomingCall();
        boolean isBabyPhoneOutgoingCall = isBabyPhone && CallActionHelper.isAnswerAvailable();
        boolean isBabyPhoneVideo = CallActionHelper.hasIncomingCall() && CallActionHelper.hasVideoCall();
        boolean isAnswerCallAllowed = CallActionHelper.areCallActionsEnabled() && !callActionsDisabled;

        Call2 lastOngoingCall = CallActionHelper.getCurrentCall();
        // Without a current call, no view is touched.
        if (lastOngoingCall == null) {
            return;
        }

        // When all three flags are false, the buttons are disabled and nothing else changes.
        if (!isBabyPhoneOutgoingCall && !isBabyPhoneVideo && !isAnswerCallAllowed) {
            hideCallActions();
            return;
        }

        int speakerContainerVisibility =
                !isBabyPhoneOutgoingCall && CallStateChecker.getSoundRoute(lastOngoingCall.getStatus()).isSpeakerSupported() ?
                        View.VISIBLE :
                        View.GONE;
        getView().findViewById(R.id.rl_call_speaker_container).setVisibility(speakerContainerVisibility);
        ((LoadingImageView) getView().findViewById(R.id.iv_call_speaker))
                .setEnabled(CallActionHelper.areCallActionsEnabled());
        updateSpeakerButton();
        updateSpeakerIcon();

        int answerCallContainerVisibility = isBabyPhoneOutgoingCall && isBabyPhoneVideo ? View.VISIBLE : View.GONE;
        getView().findViewById(R.id.rl_answer_call_video_container).setVisibility(answerCallContainerVisibility);
        if (isBabyPhoneOutgoingCall && isBabyPhoneVideo) {
            CallsManager.getInstance();
            CallDefinitions.CallType primaryCallType = CallDefinitions.CallType.CALLTYPE_UNKNOWN;
        }
        answerCallContainerVisibility = isBabyPhoneOutgoingCall && !isBabyPhoneVideo ? View.VISIBLE : View.GONE;
        getView().findViewById(R.id.rl_answer_call_voice_container).setVisibility(answerCallContainerVisibility);
        getView().findViewById(R.id.iv_answer_call_voice).setEnabled(isAnswerCallAllowed);
        getView().findViewById(R.id.iv_answer_call_video).setEnabled(isAnswerCallAllowed);
        getView().findViewById(R.id.iv_reject_call).setEnabled(isAnswerCallAllowed);
    }

    @Override
    public final void onToggled(boolean isConnected) {
        // Same guard and lock rule as the wired headset, applied to Bluetooth headset connection
        // changes.
        if (!FragmentUtils.isFragmentAlive(this) || !CallActionHelper.hasIncomingCall()) {
            return;
        }

        LogHelper.debug(isConnected, "bluetoothHeadsetConnectionChanged. to: ", logTag, "onBluetoothHeadsetConnected");

        if (isConnected) {
            ProximityLockUtils.releaseProximityLock();
        } else {
            ProximityLockUtils.acquireProximityLock();
        }
    }

    @Override
    public final void onPermissionsRequested() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The latch is cleared before the views are set up and restored from saved state only at
        // the end; onResume later applies it through updateCallActionsVisibility, because the
        // buttons here are enabled from areCallActionsEnabled alone.
        activityCreated = true;
        callActionsDisabled = false;

        Call2 call = CallActionHelper.getCurrentCall();
        int callType = call == null ? 0 : call.getStatus();

        // The speaker container shows only when the sound route supports the speaker and there is
        // either no incoming call or one that can be answered.
        getView().findViewById(R.id.rl_call_speaker_container).setVisibility(
                CallStateChecker.getSoundRoute(callType).isSpeakerSupported()
                        && (!CallActionHelper.hasIncomingCall() || CallActionHelper.isAnswerAvailable()) ?
                        View.VISIBLE :
                        View.GONE);
        LoadingImageView speaker = getView().findViewById(R.id.iv_call_speaker);
        speaker.setEnabled(CallActionHelper.areCallActionsEnabled());
        speaker.setSelected(CallStateChecker.isSpeakerphoneOn(callType));
        speaker.setOnClickListener(new ButtonClickHandler(0, this, speaker));
        updateSpeakerIcon();

        boolean isBabyPhoneVideo = CallActionHelper.hasIncomingCall() && CallActionHelper.isAnswerAvailable() &&
                CallActionHelper.hasVideoCall();
        getView().findViewById(R.id.rl_answer_call_video_container).setVisibility(isBabyPhoneVideo ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.iv_answer_call_video).setOnClickListener(new ClickDispatcher4(this, 1));

        if (CallActionHelper.hasIncomingCall() && CallActionHelper.isAnswerAvailable() && CallActionHelper.hasVideoCall()) {
            CallsManager.getInstance();
            CallDefinitions.CallType primaryCallType = CallDefinitions.CallType.CALLTYPE_UNKNOWN;
        }
        boolean isBabyPhoneVoice = CallActionHelper.hasIncomingCall() && CallActionHelper.isAnswerAvailable();
        getView().findViewById(R.id.rl_answer_call_voice_container).setVisibility(isBabyPhoneVoice ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.iv_answer_call_voice).setEnabled(CallActionHelper.areCallActionsEnabled());
        getView().findViewById(R.id.iv_answer_call_voice).setOnClickListener(new FragmentClickListener3(this, 1));

        getView().findViewById(R.id.iv_reject_call).setEnabled(CallActionHelper.areCallActionsEnabled());
        // Reject is always visible; only its enabled state depends on the call.
        getView().findViewById(R.id.rl_reject_call_container).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.iv_reject_call).setOnClickListener(new RejectCallClickListener(this, 1));

        if (savedInstanceState != null) {
            callActionsDisabled = savedInstanceState.getBoolean("argument_call_actions_disabled");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.call_ingoing_control_fragment, container, false);
    }

    @Override
    public final void onDestroyView() {
        PermissionUtils.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        CallsManager.getInstance();
        // Removes the listeners registered in onResume, so headset, media-button and speaker
        // events stop while paused.
        DeviceUtils.removeWiredHeadsetListener(this);
        DeviceUtils.unregisterMediaButtonReceiver(getActivity());
        DeviceUtils.removeHeadsetListener(this);

        CallStateChecker.removeSpeakerListener(this);

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        CallsManager.getInstance();
        DeviceUtils.addWiredHeadsetListener(this);
        DeviceUtils.registerMediaButtonReceiver(getActivity());
        DeviceUtils.addHeadsetListener(this);

        // The bar is brought up to date with the current call before the speaker listener starts
        // delivering changes.
        updateCallActionsVisibility();
        CallStateChecker.addSpeakerListener(this);
        PermissionUtils.addListener(this);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under the key that onActivityCreated reads back.
        outState.putBoolean("argument_call_actions_disabled", callActionsDisabled);
        super.onSaveInstanceState(outState);
    }
}
