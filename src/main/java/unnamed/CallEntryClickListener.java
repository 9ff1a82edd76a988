/*
 * Click handler for a row of the call-log details list. It resolves the row's entry and asks
 * CallActionHelper which actions the peer URI allows. It then either opens the entry's details or
 * builds a StartCallParams and starts a call through the fragment. Emergency peers are checked
 * first and always get a voice call with tech 2. Otherwise the logged call's Call.Tech picks the
 * path: VoIP video or voice, each behind a permission check, or TECH_CS voice. The adapter's
 * ItemClickListener is expected to be the CallDetailsFragment, which supplies the context, the log
 * tag and the call entry points.
 */
package unnamed;

import android.view.View;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.util.HashSet;

public final class CallEntryClickListener implements View.OnClickListener {

    public final CallDetailsAdapter adapter;
    public final CallDetailsAdapter.BaseViewHolder holder;

    public CallEntryClickListener(
            final CallDetailsAdapter adapter,
            final CallDetailsAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // Without a registered listener there is no fragment to act through, so the click is
        // ignored.
        final CallDetailsAdapter.ItemClickListener listener = adapter.listener;
        if (listener == null) {
            return;
        }

        // getAdapterPosition returns -1 when the holder is no longer bound, for example during a
        // layout change. Indexing items with -1 would throw, so the click is dropped.
        final int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        CallLogEntry2 entry = adapter.items.get(position);
        // This cast throws ClassCastException if the listener is any ItemClickListener other than
        // a CallDetailsFragment.
        CallDetailsFragment fragment = (CallDetailsFragment) listener;
        URI uri = UriUtils.convertToUri(entry.call.getPeer());
        int actions = CallActionHelper.getCallCapabilities(fragment.getContext(), uri);
        // A capability value of exactly 32 is treated as an anonymous peer, and no action is
        // taken. A value such as 36 (32 plus bit 4) is not caught here.
        if (actions == 32) {
            UiLog.debug(fragment.logTag, "onEntryClick", "Anonymous URI");
            return;
        }
        Call call = entry.call;
        Call.Tech tech = call.getTech();
        // Widened to long for BitUtils.hasFlag. Every flag check below tests one bit of this same
        // value.
        long flags = actions;
        // Bit 1024 marks an emergency number. It is tested before the tech switch, so such a peer
        // is dialled as a voice call with tech 2 and no line identity, whatever tech the logged
        // call used.
        if (BitUtils.hasFlag(flags, 1024L)) {
            LogHelper.debug(uri, "Emergency Call number=", fragment.logTag, "onEntryClick");
            CallDefinitions.CallType callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
            HashSet peers = ListUtils2.setOf(PeerUtils.fromUri(uri));
            // callType is a constant on this path, so this guard can only trip on the peer set
            // built from the URI.
            if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                throw new IllegalArgumentException(TextHelper.concat("invalid params mPeers=", peers, " callType=", callType));
            }
            StartCallParams request = new StartCallParams();
            request.mPeers = peers;
            request.mTech = 2;
            request.mCallType = callType;
            request.mSubject = null;
            request.mUseEnrichCall = false;
            request.mShowWarningDialogs = true;
            request.mRemoteNumber = "calls-log-details";
            request.mUseActionCall = false;
            request.mPhoneAccountId = "";
            request.mLineIdentity = null;
            fragment.startCall(request);
            return;
        }
        // The logged call's tech chooses the branch. Each branch first checks its own
        // details-shortcut bit.
        switch (tech) {
            case TECH_VOIP:
                {
                    // A VoIP entry with video is redialled as a video call. Without video it falls
                    // through to the voice handling below.
                    if (call.getHasVideo()) {
                        UiLog.debug(fragment.logTag, "handleVideoCallActionStart",
                                "uri=" + uri.toString() + ", callActionsAvailable=" + actions);
                        // On rows of view type 1, bit 4 makes the click open the entry's details
                        // instead of calling. For example, actions 36 on such a row opens the
                        // details.
                        if (entry.getViewType() == 1 && BitUtils.hasFlag(flags, 4L)) {
                            fragment.openCallDetails(entry);
                            break;
                        }
                        // The logged call's line identity is put into the request. The TECH_CS and
                        // emergency paths leave it null.
                        String reference = CallActionHelper.getLineIdentity(call);
                        CallDefinitions.CallType callType = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY;
                        HashSet peers = ListUtils2.setOf(PeerUtils.fromUri(uri));
                        if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                            throw new IllegalArgumentException(TextHelper.concat("invalid params mPeers=", peers,
                                    " callType=", callType));
                        }
                        StartCallParams request = new StartCallParams();
                        request.mPeers = peers;
                        request.mTech = 1;
                        request.mCallType = callType;
                        request.mSubject = null;
                        request.mUseEnrichCall = false;
                        request.mShowWarningDialogs = true;
                        request.mRemoteNumber = "calls-log-details";
                        request.mUseActionCall = false;
                        request.mPhoneAccountId = "";
                        request.mLineIdentity = reference;
                        // When the check returns false, the call is not started here. The request
                        // goes along inside the ActionCallback5 given to the check.
                        if (!CallActionHelper.checkVideoCallPermissions(fragment,
                                new ActionCallback5(0, fragment, request))) {
                            break;
                        }
                        fragment.startCall(request);
                        break;
                    }
                    UiLog.debug(fragment.logTag, "handleVoIPCallActionStart",
                            "uri=" + uri.toString() + ", callActionsAvailable=" + actions);
                    // Same details shortcut as the video branch, but keyed on bit 2 for voice.
                    if (entry.getViewType() == 1 && BitUtils.hasFlag(flags, 2L)) {
                        fragment.openCallDetails(entry);
                        break;
                    }
                    String reference = CallActionHelper.getLineIdentity(call);
                    CallDefinitions.CallType callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
                    HashSet peers = ListUtils2.setOf(PeerUtils.fromUri(uri));
                    if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                        throw new IllegalArgumentException(TextHelper.concat("invalid params mPeers=", peers,
                                " callType=", callType));
                    }
                    StartCallParams request = new StartCallParams();
                    request.mPeers = peers;
                    request.mTech = 1;
                    request.mCallType = callType;
                    request.mSubject = null;
                    request.mUseEnrichCall = false;
                    request.mShowWarningDialogs = true;
                    request.mRemoteNumber = "calls-log-details";
                    request.mUseActionCall = false;
                    request.mPhoneAccountId = "";
                    request.mLineIdentity = reference;
                    // Voice calls are gated by the voice permission check instead of the video
                    // one. Otherwise the request matches the video branch, apart from the call
                    // type.
                    if (!CallActionHelper.checkVoiceCallPermissions(fragment,
                            new ActionCallback5(0, fragment, request))) {
                        break;
                    }
                    fragment.startCall(request);
                    break;
                }
            // TECH_CS entries use bit 8 for the details shortcut. They start a voice call with
            // tech 2 and no line identity, and no permission check is made.
            case TECH_CS:
                {
                    UiLog.debug(fragment.logTag, "handleCSCallActionStart",
                            "uri=" + uri.toString() + ", callActionsAvailable=" + actions);
                    if (entry.getViewType() == 1 && BitUtils.hasFlag(flags, 8L)) {
                        fragment.openCallDetails(entry);
                        break;
                    }
                    CallDefinitions.CallType callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
                    HashSet peers = ListUtils2.setOf(PeerUtils.fromUri(uri));
                    if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                        throw new IllegalArgumentException(TextHelper.concat("invalid params mPeers=", peers,
                                " callType=", callType));
                    }
                    StartCallParams request = new StartCallParams();
                    request.mPeers = peers;
                    request.mTech = 2;
                    request.mCallType = callType;
                    request.mSubject = null;
                    request.mUseEnrichCall = false;
                    request.mShowWarningDialogs = true;
                    request.mRemoteNumber = "calls-log-details";
                    request.mUseActionCall = false;
                    request.mPhoneAccountId = "";
                    request.mLineIdentity = null;
                    fragment.startCall(request);
                    break;
                }
            // Any other tech value is only logged, and no call starts.
            default:
                UiLog.error(fragment.logTag, "onEntryClick", "Invalid Tech:" + tech);
                break;
        }
    }

}
