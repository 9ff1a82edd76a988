package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

/**
 * The enriched call composer screen that EnrichedCallActivity hosts (layout enriched_call_fragment):
 * the peer, the capability check that enables the call, the picked photo and the shared location.
 *
 * The generated binding's field names follow its constructor slots, not the view ids: avatar holds
 * iv_location, location holds iv_make_call and photoCamera holds iv_photo (see DataBinderMapperImpl).
 */
public class EnrichedCallFragment extends ResultForwardingFragment implements ExtendedCallback {

    public EnrichedCallFragmentBinding binding;

    /**
     * The call composer peer, from the launching intent's extras.
     */
    public URI peer;

    /**
     * Read by the location action: when set, the picker activity opens directly instead of the
     * current-location dialog.
     */
    public boolean pickerSuppressed;

    public boolean hasSharedLocation;

    /**
     * Set by the composer image load callbacks.
     */
    public boolean isLoading;

    public boolean hasPhoto;

    /**
     * Capability state, written by onCapabilitiesUpdate. callingType is the call composer mode
     * (0 none, 1 and 2 call composer, 3 SMS).
     */
    public boolean isSpam;

    public int callingType;

    public boolean isCallEnabled;

    public boolean isArchived;

    public boolean isGroup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments are the launching intent's extras, set by handleNewIntent.
        if (arguments != null) {
            peer = (URI) arguments.getSerializable("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_COMPOSER_URI");
        }
        UiLog.debug(logTag, "onCreate", "peer=" + peer);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.enriched_call_fragment, container, false);
        // Closing from the toolbar drops the composed content and finishes the activity.
        binding.toolbar.setBackAction(0, new OverlayClickListener(this, 1));
        // The toolbar is elevated while the composer is scrolled away from the top.
        binding.containerScroller.setOnScrollChangeListener(new VideoRecordStarter(this));
        // The make-call button starts the composed call, of the type the composer was opened for.
        binding.location.setOnClickListener(v -> startCall((CallDefinitions.CallType) getArguments()
                .getSerializable("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_COMPOSER_CALL_TYPE"), false));
        // The capability check of the peer: its answer sets the calling type, the label and the button.
        CapabilitiesManager.getInstance().fetchCapabilitiesForSubscriber(peer, this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        CapabilitiesManager.getInstance().unsubscribeUri(peer, this);
        super.onDestroyView();
    }

    @Override
    public void onCapabilitiesUpdate(@NonNull URI uri, boolean isMySelf) {
        runOnUiThread(new TaskRunnable2(this, CapabilitiesManager.getInstance().getCapabilities(uri), 1));
    }

    /**
     * Starts the call to the peer with the composer's tech and start point; useEnrichCall is false
     * from the composer, which is the enriched step itself.
     */
    public void startCall(CallDefinitions.CallType callType, boolean useEnrichCall) {
        Bundle arguments = getArguments();
        StartCallParams params = new StartCallParams();
        params.mPeers = ListUtils2.setOf(PeerUtils.fromUri(peer));
        params.mTech = arguments.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_COMPOSER_CALL_TECH");
        params.mCallType = callType;
        params.mUseEnrichCall = useEnrichCall;
        params.mShowWarningDialogs = true;
        params.mRemoteNumber = arguments.getString("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_COMPOSER_START_POINT");
        params.mPhoneAccountId = "";
        LogHelper.debug(ActionRouter.startCallFromParams(this, params), "callStartResult=", logTag, "startCall");
    }

    /**
     * Back from the activity: the composed content is dropped; the activity then finishes.
     */
    public void handleBackPress() {
        UiLog.debug(logTag, "handleBackPress", "");
        resetState();
    }

    /**
     * Drops the photo and location state of the composer.
     */
    public void resetState() {
        isLoading = false;
        hasPhoto = false;
        hasSharedLocation = false;
    }

    /**
     * Shows the address of the shared location.
     */
    public void setAddress(String address) {
        binding.locationName.setText(address);
        hasSharedLocation = true;
    }

    /**
     * Hides the capability progress and enables the call button as the capabilities allow.
     */
    public void refreshCallState() {
        binding.pwCapabilities.setVisibility(View.GONE);
        binding.location.setEnabled(isCallEnabled);
    }

    public void post(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
