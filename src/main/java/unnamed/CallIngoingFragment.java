/*
 * Drives the incoming-call screen by filling in the caller's name, number, country line, call
 * state and network icon from the current call. It hosts a call-controls child fragment and, when
 * messaging over IP is allowed or the service is provisioned, a call-actions child fragment with a
 * reject-messages slider. onActivityCreated adds the child fragments, starts screen-off listening
 * and schedules permission prompts. onResume redraws everything from
 * CallActionHelper.getCurrentCall() and dismisses the screen when no call is left. Contact changes
 * for the caller redraw the caller details, and a screen-off event mutes the ringing call.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.components.PulseImageView;
import com.lanretix.android.cmail.components.slidingpanel.SlidingPanel;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.utils.ScreenOffReceiver;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This fragment is registered as a screen-off listener in onActivityCreated and as a
 * contact-change listener in subscribeToPresence. The removals are in onDestroy and onScreenOff,
 * and in unsubscribeFromPresence.
 */
public final class CallIngoingFragment extends BaseCallFragment implements DeviceUtils.ScreenOffListener, ContactChangeListener {

    /**
     * Looked up again on every onResume, and null when the layout has no actions container.
     */
    @Nullable
    public View callActionsContainer;
    /**
     * Set in onActivityCreated only when messaging over IP is allowed or the service is
     * provisioned. Otherwise it stays null, and onResume then leaves rejectMessagesSlider null.
     */
    @Nullable
    public CallActionsFragment callActionsFragment;
    /**
     * Taken from the actions fragment's view on each onResume. Its update listener is installed
     * through a post in onResume and cleared in onPause, so it only reports while the fragment is
     * resumed.
     */
    @Nullable
    public SlidingPanel rejectMessagesSlider;

    @Override
    public void subscribeToPresence() {
        // The base subscriptions come first. The contact subscription below is added only when
        // there is a current call, it has a URI, and that URI matches a stored contact, so callers
        // without a contact get no contact updates.
        super.subscribeToPresence();
        final CallInfo call = CallActionHelper.getCurrentCall();
        if (call == null) {
            return;
        }
        final URI uri = CallActionHelper.getCallUri(call);
        if (uri == null) {
            return;
        }
        UiLog.debug(logTag, "subscribeSpecificEvents", "subscribe for uri=" + uri);
        final Contact contact = ContactUtils2.findContactByUri(uri);
        if (contact != null) {
            ContactManager.getInstance().subscribeSpecificContactChanges(contact.id, this);
        }
    }

    @Override
    public void unsubscribeFromPresence() {
        super.unsubscribeFromPresence();
        // The removal takes only the listener, so the contact id used when subscribing does not
        // need to be kept.
        ContactManager.getInstance().unsubscribeSpecificContactChanges(this);
    }

    /**
     * The caller's contact changed (subscribed in subscribeToPresence): the caller information is
     * drawn again on the UI thread while the screen and the call are still there.
     */
    @Override
    public void onRefresh() {
        // The redraw is posted to the UI thread because onCallUpdated is marked @UiThread. The
        // checks skip it if the call has ended or the view is gone by the time it runs.
        runOnUiThread(() -> {
            final Call2 call = CallActionHelper.getCurrentCall();
            if (call != null && getView() != null) {
                onCallUpdated(call);
            }
        });
    }

    /**
     * Needs getView() to be non-null. onRefresh checks this, and onResume calls this method only
     * after the view is created. Each of the three text rows is cleared and set to GONE when its
     * value is empty, so the layout closes up rather than leaving a blank row.
     */
    @UiThread
    @Override
    public void onCallUpdated(@NonNull CallInfo call) {
        UiLog.debug(logTag, "updateContactInformation", "");
        final TextView callNameTv = getView().findViewById(R.id.tv_call_name);
        final TextView callPhoneNumberTv = getView().findViewById(R.id.tv_caller_phonenumber);
        final TextView callCountryInfoTv = getView().findViewById(R.id.tv_caller_country_information);

        // The name, number and country texts all come from the handler ActionRouter picks for the
        // call. The call is cast to Call2, so any other CallInfo type throws a ClassCastException
        // here.
        final CharSequence callName = ActionRouter.describeCall((Call2) call);
        final String callIdentity = ActionRouter.findHandler((Call2) call).getCallNumber((Call2) call);
        final String countryInfo = ActionRouter.findHandler((Call2) call).getCallCountryInfo((Call2) call);
        // For example, a caller with an empty display name but a known number shows only the
        // number row; the name row collapses to GONE.
        if (!TextUtils.isEmpty(callName)) {
            callNameTv.setText(callName);
            callNameTv.setVisibility(View.VISIBLE);
        } else {
            callNameTv.setText("");
            callNameTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(callIdentity)) {
            callPhoneNumberTv.setText(callIdentity);
            callPhoneNumberTv.setVisibility(View.VISIBLE);
        } else {
            callPhoneNumberTv.setText("");
            callPhoneNumberTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(countryInfo)) {
            callCountryInfoTv.setText(countryInfo);
            callCountryInfoTv.setVisibility(View.VISIBLE);
        } else {
            callCountryInfoTv.setText("");
            callCountryInfoTv.setVisibility(View.GONE);
        }

        // The enriched-call view is refreshed with the same call and made visible every time the
        // details are redrawn.
        enrichedCallView.updateEnrichedCall(call, true);
        enrichedCallView.setVisibility(View.VISIBLE);

        final PulseImageView callerPictureView = getView().findViewById(R.id.iv_caller_picture);
        final PowerManager powerManager = (PowerManager) COMLibApp.getContext().getSystemService(Context.POWER_SERVICE);
        // In power-save mode the pulse on the caller picture is not started. A missing
        // PowerManager counts as not saving power, so the pulse still runs.
        if (powerManager != null && powerManager.isPowerSaveMode()) {
            UiLog.trace(logTag, "updateContactInformation", "Power saving mode is ON. Pulse animation will be disabled");
        } else {
            // Posted to the view's message queue, so it runs after this redraw has returned.
            callerPictureView.post(() -> callerPictureView.setMinAlphaLevel(true));
        }
    }

    @Override
    public void onScreenOff() {
        UiLog.debug(logTag, "onScreenOff", "");
        // With no current call, or a call whose status is 0, nothing happens and the fragment
        // stays subscribed.
        final Call2 activeCall = CallActionHelper.getCurrentCall();
        if (activeCall == null) {
            return;
        }
        if (activeCall.getStatus() == 0) {
            return;
        }
        // Unsubscribing before muting makes this a one-time action for the fragment, because later
        // screen-off events no longer reach it.
        DeviceUtils.unsubscribeScreenOffEvents(this);
        UiLog.debug(logTag, "onScreenOff", "request mute current incoming call ringtone and vibration");
        CallsManager.getInstance();
        CallsManager.getInstance().muteRingtone(activeCall);
        activeCall.getCallId();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Phones are locked to portrait, while tablets keep rotating.
        if (!DeviceUtils.isTablet()) {
            AppUtils.lockPortrait(getActivity());
        }

        // Child fragments are restored by the child fragment manager, so a new controls fragment
        // is made only when the container is empty. Only a newly made fragment gets the click
        // listener wired here.
        final Fragment callControlFragment = getChildFragmentManager().findFragmentById(R.id.call_control_container);
        if (callControlFragment == null) {
            final IngoingCallControlFragment ingoingCallControlFragment = new IngoingCallControlFragment();
            ingoingCallControlFragment.speakerClickListener = new ActionClickListener14(this, 0);
            getChildFragmentManager().beginTransaction()
                .replace(R.id.call_control_container, ingoingCallControlFragment, IngoingCallControlFragment.class.getName())
                .commit();
        }

        // The actions fragment follows the same find-or-create rule. callActionsFragment keeps
        // whichever instance is found or made, and only a new one gets its action listener here.
        if (ServiceFeatures.isSmsOverIpAllowed() || RemoteConfig.instance.isProvisioned()) {
            this.callActionsFragment = (CallActionsFragment) getChildFragmentManager()
                    .findFragmentById(R.id.call_actions_container);
            if (this.callActionsFragment == null) {
                this.callActionsFragment = new CallActionsFragment();
                this.callActionsFragment.actionListener = new ActionClickListener14(this, 0);
                getChildFragmentManager().beginTransaction()
                    .replace(R.id.call_actions_container, this.callActionsFragment, CallActionsFragment.class.getName())
                    .commit();
            }
        }

        UiLog.debug("DeviceUtils", "subscribeScreenOffEvents", "listener=" + this);
        // This fragment is added to DeviceUtils' shared screen-off listener list only if it is not
        // already there. The single shared receiver for SCREEN_OFF broadcasts is created and
        // registered only while none exists, so all subscribers share one receiver.
        final CopyOnWriteArrayList listeners = DeviceUtils.screenOffListeners;
        if (!listeners.contains(this)) {
            listeners.add(this);
            if (DeviceUtils.screenOffReceiver == null) {
                DeviceUtils.screenOffReceiver = new ScreenOffReceiver();
                final IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.SCREEN_OFF");
                FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), DeviceUtils.screenOffReceiver, filter, true);
            }
        }

        // The permission flow is deferred until the fragment is ready; it runs only when an active
        // call exists and the intent extra is set.
        final Call2 currentCall = CallActionHelper.getCurrentCall();
        if (currentCall != null && getActivity().getIntent().getBooleanExtra("com.lanretix.android.cmail.intent.extra.CALL_REQUEST_PERMISSIONS", false)) {
            // A call with a pending permission request asks for the call permissions first;
            // otherwise only the general environment and permissions check runs.
            if (currentCall.hasPermissionRequest()) {
                CallActionHelper.runWhenReady(this, this::showGrantCallPermissionsDialog);
            } else {
                CallActionHelper.runWhenReady(
                    this,
                    () -> CallActionHelper.checkEnvironmentAndShowPermissionsDialog(this)
                );
            }
        }
    }

    /**
     * The current call was answered from its notification without the call permissions: they are
     * asked for here (microphone, and camera for video), and once granted the rest of the app's
     * permissions are checked. The user answers on this screen.
     */
    @UiThread
    public void showGrantCallPermissionsDialog() {
        final Call2 call = CallActionHelper.getCurrentCall();
        if (call == null) {
            UiLog.debug(logTag, "showGrantCallPermissionsDialog", "no current call");
            return;
        }
        final Runnable onGranted = () -> CallActionHelper.checkEnvironmentAndShowPermissionsDialog(this);
        // Video calls check the video permission set and other calls the voice set. Each check
        // receives onGranted to run once the user grants.
        final boolean granted = call.isVideoCall()
                ? CallActionHelper.checkVideoCallPermissions(this, onGranted)
                : CallActionHelper.checkVoiceCallPermissions(this, onGranted);
        // A true result means the permissions are already held, so the follow-up check runs now
        // instead of waiting for a grant.
        if (granted) {
            onGranted.run();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.call_ingoing_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        // Takes this fragment off the shared screen-off listener list, so the list does not keep a
        // destroyed fragment.
        DeviceUtils.unsubscribeScreenOffEvents(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Detaches the slider's listener while the fragment is paused; onResume installs a new
        // one.
        if (rejectMessagesSlider != null) {
            rejectMessagesSlider.setSliderUpdateListener(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Call2 call = CallActionHelper.getCurrentCall();
        // Without a current call the screen is dismissed at once, and none of the views below are
        // touched.
        if (call == null) {
            UiLog.debug(logTag, "onResume", "Call no longer active. Closing activity");
            UiLog.debug(logTag, "terminateActivity", "WmcCall: ".concat("null"));
            runDismissAction();
            return;
        }
        UiLog.debug(logTag, "setUIComponents", "");

        callActionsContainer = getView().findViewById(R.id.call_actions_container);
        // Incoming voice calls show the actions row and use the incoming margin under the
        // controls. All other calls hide the row as INVISIBLE, which keeps its space, and use the
        // outgoing margin. requestLayout applies the changed margin.
        if (callActionsContainer != null) {
            if (CallActionHelper.hasIncomingCall() && !CallActionHelper.hasVideoCall()) {
                final View callControlView = getView().findViewById(R.id.call_control_container);
                final int btnMargin = (int) getResources().getDimension(R.dimen.calls_incoming_buttons_margin);
                ((ViewGroup.MarginLayoutParams) callControlView.getLayoutParams()).bottomMargin = btnMargin;
                callControlView.requestLayout();

                callActionsContainer.setVisibility(View.VISIBLE);
            } else {
                final View callControlView = getView().findViewById(R.id.call_control_container);
                final int btnMargin = (int) getResources().getDimension(R.dimen.calls_outgoing_buttons_margin);
                ((ViewGroup.MarginLayoutParams) callControlView.getLayoutParams()).bottomMargin = btnMargin;
                callControlView.requestLayout();

                callActionsContainer.setVisibility(View.INVISIBLE);
            }
        }

        final ImageView statusIcon = getView().findViewById(R.id.iv_ingoing_call_status);
        statusIcon.setImageDrawable(
            ContextCompat.getDrawable(
                getContext(),
                ActionRouter.findHandler(call).getCallStateDrawable(call)
            )
        );

        final TextView callStatusTv = getView().findViewById(R.id.tv_ingoing_call_status);
        callStatusTv.setText(ActionRouter.findHandler(call).getCallStateLabel(call));

        final TextView techTv = getView().findViewById(R.id.tv_ingoing_call_tech);
        techTv.setText(ActionRouter.findHandler(call).getCallTitleRes(call));
        if (CallActionHelper.hasVideoCall()) {
            // For video calls the tech label gets a leading network icon, with Wi-Fi checked
            // before cellular. With neither connected, iconRes stays 0, which removes any left
            // drawable.
            @DrawableRes int iconRes = 0;
            if (DeviceUtils.isWifiConnected()) {
                iconRes = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallNetworkWifi);
            } else if (DeviceUtils.isMobileNetworkConnected()) {
                iconRes = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallNetworkCellular);
            }
            techTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }

        // The caller details are redrawn on every resume, not only after contact changes.
        onCallUpdated(call);

        enrichedCallView.setVisibility(View.VISIBLE);

        // The slider is taken only when the actions fragment and its view both exist; otherwise it
        // is null and the slider setup below is skipped.
        rejectMessagesSlider = callActionsFragment == null || callActionsFragment.getView() == null ? null :
                (SlidingPanel) callActionsFragment.getView().findViewById(R.id.reject_messages_slider);
        if (rejectMessagesSlider != null) {
            if (callActionsContainer.getVisibility() == View.VISIBLE) {
                // Centring and the listener are posted to run later on the UI thread. They are set
                // up only when the actions row is visible, which means an incoming voice call.
                rejectMessagesSlider.post(() -> {
                    rejectMessagesSlider.scrollToCenter();
                    rejectMessagesSlider.setSliderUpdateListener(new ActionClickListener14(this, 0));
                });
            }
        }
    }
}
