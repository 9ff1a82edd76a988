/*
 * Base for call-screen fragments that keeps an enriched-call view in step with the current call.
 * onActivityCreated finds the view. onResume registers this fragment for contact-cache and
 * presence events and refreshes the view, or runs the pending dismiss action when no call exists.
 * onPause and onStop undo those registrations. Every incoming event (file transfer, cache load,
 * photo change, presence) first looks up the current call, drops the event when there is none, and
 * otherwise posts a runnable carrying that call to the UI thread.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallDisplayView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;

import java.util.Map;

public abstract class BaseCallFragment extends ResultForwardingFragment implements ActivityHooks, FileTransferCallback, ChatDetailsListener, ProgressListener, ContactsCacheListener
{
	/**
	 * While this is null, runDismissAction does nothing, and neither branch of that method clears
	 * it after use.
	 */
	public Runnable pendingDismissAction;
	/**
	 * Assigned in onActivityCreated; updateCallState and refreshEnrichedCallView dereference it,
	 * so they need that step to have run first.
	 */
	public EnrichedCallDisplayView enrichedCallView;
	
	public BaseCallFragment()
	{
		super();
		// Replaces the inherited tag so that every log line from this class carries it.
		this.logTag = "BaseCallFragment";
	}
	
	@Override
	public final void onFileTransferSent(EnrichedCallingCallComposer composer, FileTransferInfo info)
	{
		String logTag = this.logTag;
		UiLog.debug(logTag, "onEventEnrichedCallAdded", "Received new call composer");
		// With no call in progress the event is only logged; otherwise the captured call goes to
		// the UI thread.
		CallInfo callInfo = CallActionHelper.getCurrentCall();
		if (callInfo == null)
		{
			String logTag2 = this.logTag;
			UiLog.debug(logTag2, "onEventEnrichedCallAdded", "Call not available");
			return;
		}
		runOnUiThread(new TaskRunnable15(1, this, callInfo));
	}
	
	public final void runDismissAction()
	{
		if (pendingDismissAction == null)
			return;
		// When the fragment is not alive, the action is skipped with a warning and stays in the
		// field.
		if (!FragmentUtils.isFragmentAlive(this))
		{
			String logTag = this.logTag;
			UiLog.warn(logTag, "executeDismissAction", "view is not available, unable to perform dismiss action");
		}
		else
		{
			String logTag2 = this.logTag;
			UiLog.debug(logTag2, "executeDismissAction", "executing");
			pendingDismissAction.run();
		}
	}
	
	public final void updateCallState(@Nullable CallInfo xl)
	{
		// A null call leaves state at 0, which passes the check below, so the view is still
		// updated with null; only states 3 and 4 skip the update.
		int state = 0;
		if (xl != null)
			state = ((Call2) xl).getStatus();
		SingletonHolder.getInstance().getClass();
		if (state != 3 && state != 4)
			enrichedCallView.updateEnrichedCall(xl, true);
	}
	
	@UiThread
	public void onCallUpdated(@NonNull CallInfo xl)
	{
	}
	
	@UiThread
	public final void refreshEnrichedCallView(@Nullable CallInfo xl)
	{
		String str1 = logTag, str6 = "updateEnrichedCallView", str2 = "Updating enriched call view";
		UiLog.debug(str1, str6, str2);
		boolean show = true;
		if (xl != null)
		{
			int state = ((Call2) xl).getStatus();
			SingletonHolder.getInstance().getClass();
			if (!(state == 3 || state == 4))
			{
				enrichedCallView.setVisibility(View.VISIBLE);
				enrichedCallView.setIsUrgentViewEnabled(CallActionHelper.isUrgentViewEnabled());
				// The call is shown unless it is active, has a URI and is local; for example, an
				// active local call with a URI gives false.
				if (!xl.isActive() || CallActionHelper.getCallUri(xl) == null)
					show = true;
				else
					show = !xl.isLocal();
				enrichedCallView.updateEnrichedCall(xl, show);
				// getView() must return the fragment's view here, which holds only between view
				// creation and destruction.
				OverlayImageView overlayImageView = (OverlayImageView) getView().findViewById(R.id.iv_enrich_image);
				ServiceFeatures.disableComposerAuth();
				overlayImageView.setVisibility(View.GONE);
				return;
			}
		}
		// Reached for a null call or for state 3 or 4. The view is updated with false, but its
		// visibility is left as it was.
		enrichedCallView.updateEnrichedCall(xl, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		enrichedCallView = (EnrichedCallDisplayView) getView().findViewById(R.id.dv_enriched_container);
		enrichedCallView.setParentFragment(this);
		enrichedCallView.setIsUrgentViewEnabled(CallActionHelper.isUrgentViewEnabled());
	}
	
	@Override
	public void onPause()
	{
		// Presence is dropped before the base pause runs.
		unsubscribeFromPresence();
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		CallsManager.getInstance().getClass();
		CallInfo callInfo = CallActionHelper.getCurrentCall();
		// With no current call, the dismiss action runs and no listeners are registered.
		if (callInfo == null)
		{
			runDismissAction();
			return;
		}
		ContactManager.getInstance().addContactsCacheListener(this);
		subscribeToPresence();
		ServiceFeatures.disableComposerAuth();
		// Listeners are registered before the refresh, so events that arrive after it are not
		// missed.
		refreshEnrichedCallView(callInfo);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		CallsManager.getInstance().getClass();
		ContactManager.getInstance().removeContactsCacheListener(this);
		ServiceFeatures.disableComposerAuth();
		// This repeats the presence removal from onPause, so a pause followed by a stop calls it
		// twice.
		unsubscribeFromPresence();
	}
	
	@Override
	public final void onFileTransferFailed(EnrichedCallingCallComposer composer, FileTransferInfo info)
	{
		String str = logTag;
		UiLog.debug(str, "onEventEnrichedCallStateChanged", "Delivery update from composer");
		CallInfo xl = CallActionHelper.getCurrentCall();
		if (xl == null)
		{
			str = logTag;
			UiLog.debug(str, "onEventEnrichedCallStateChanged", "Call not available");
			return;
		}
		// Only a composer in the received or sent state triggers a UI update; a null composer or
		// any other state is ignored.
		if (composer != null && (composer.getState() == EnrichedCallingCallComposer.State.STATE_RECEIVED
				|| composer.getState() == EnrichedCallingCallComposer.State.STATE_SENT))
		{
			runOnUiThread(new DispatchRunnable5(0, this, xl));
		}
	}
	
	@Override
	public final void onCacheLoaded()
	{
		CallInfo callInfo = CallActionHelper.getCurrentCall();
		if (callInfo == null)
		{
			String logTag2 = this.logTag;
			UiLog.debug(logTag2, "onCacheLoaded", "Call no longer available. Discarding contact info update event");
			return;
		}
		runOnUiThread(new DispatchRunnable6(0, this, callInfo));
	}
	
	@Override
	public final void onProgressUpdate(long contactId)
	{
		CallInfo callInfo = CallActionHelper.getCurrentCall();
		if (callInfo == null)
		{
			String logTag2 = this.logTag;
			UiLog.debug(logTag2, "onContactPhotoChanged", "Call no longer available. Discarding contact photo changed event");
			return;
		}
		Contact contact = ContactUtils2.findContactByNumber(callInfo.getContact().number);
		// The photo event counts only when the call's number resolves to a contact whose id
		// matches. For example, an event for contactId 42 against a contact with id 17 is dropped.
		if (contact == null || contactId != contact.id)
		{
			String logTag3 = this.logTag;
			UiLog.debug(logTag3, "onContactPhotoChanged", "Contact does not match. Discarding contact photo changed event");
			return;
		}
		runOnUiThread(new ContentLoadRunnable(this, callInfo, 0));
	}
	
	@Override
	public final void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> peers)
	{
		String logTag = this.logTag;
		UiLog.debug(logTag, "onPresenceDataUpdated", "peers size =" + peers.size());
		CallInfo callInfo = CallActionHelper.getCurrentCall();
		if (callInfo == null)
		{
			String logTag2 = this.logTag;
			UiLog.debug(logTag2, "onPresenceDataUpdated", "Call no longer available. Discarding presence data update event");
			return;
		}
		// Presence changes are posted with the same runnable type and arguments as onCacheLoaded.
		runOnUiThread(new DispatchRunnable6(0, this, callInfo));
	}
	
	public void subscribeToPresence()
	{
		String logTag1 = this.logTag;
		String msg01 = "";
		String typeStr1 = "subscribeSpecificEvents";
		UiLog.debug(logTag1, typeStr1, msg01);
		CallInfo xl = CallActionHelper.getCurrentCall();
		if (xl == null)
			return;
		// Subscribing needs both a current call and a URI for it; without either, nothing is
		// registered.
		URI uri = CallActionHelper.getCallUri(xl);
		if (uri == null)
			return;
		String logTag2 = this.logTag;
		String msg02 = "base subscribe for uri=" + uri;
		String typeStr2 = "subscribeSpecificEvents";
		UiLog.debug(logTag2, typeStr2, msg02);
		// The listener is added only when the presence profile feature is on.
		if ((ServiceFeatures.isPresenceProfileEnabled()))
			((PresenceManagerImpl) PresenceManager.getInstance()).addPresenceListener(uri, this);
	}
	
	public void unsubscribeFromPresence()
	{
		String logTag1 = this.logTag;
		String str2 = "unsubscribeSpecificEvents";
		UiLog.debug(logTag1, str2, "");
		// Gated by the same feature check as subscribeToPresence.
		if ((ServiceFeatures.isPresenceProfileEnabled()))
			((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(this);
	}
}
