/*
 * Shows a call overlay card for the current call with the peer's display name and number, and on
 * the first show adds the composer data stored for that peer: image or location, subject, address
 * and an urgent mark. onCreated inflates the layout, resolves the peer URI into calleeUri and
 * wires the expand and collapse buttons. When the call's direction value is 0 it also starts a
 * delayed fade. It then registers for composer events, screen-on events, contact changes and
 * presence. onDestroy undoes these registrations and cancels the fade. The event callbacks do no
 * work themselves; they post runnables to the overlay view once canUpdateLayout allows it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.utils.ScreenUnlockReceiver;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.EnrichedCallingAPI;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EnrichedCallOverlay extends WindowOverlayView implements
        EnrichedCallingAPI.EventIncomingCallComposerCallback,
        DeviceUtils.UiCallback,
        FileIdsListener,
        ChatDetailsListener {

	/**
	 * Peer URI resolved in onCreated. Caller info, presence listening and composer data lookups
	 * all key on it, and it stays null when onCreated returns early.
	 */
	public URI calleeUri;
	public ObjectAnimator hideAnimator;
	/**
	 * Set only in onCreated. It gates both startHideAnimation and cancelHideAnimation, so
	 * hideAnimator is created only when this is true.
	 */
	public boolean autoHideEnabled;
	/**
	 * Lets the end listener tell a cancel from a finished fade, since ObjectAnimator also reports
	 * onAnimationEnd after cancel().
	 */
	public boolean animationCancelled;
	public EventSubscription incomingCallSubscription;
	/**
	 * Makes refreshEnrichedInfo run only on the first show and not on later re-shows, such as the
	 * one in onUiUpdate.
	 */
	public boolean infoShown;
	public int savedState;

	public EnrichedCallOverlay(Context context) {
		super(context);
	}

	@Override
	public void bindData(Serializable serializable) {
		// nothing to do here
	}

	@Override
	public void onCreated() {
		super.onCreated();
		LayoutInflater.from(context).inflate(R.layout.call_cs_overlay_view, view, true);
		Call2 call = CallActionHelper.getCurrentCall();
		if (call == null) {
			UiLog.warn(logTag, "onCreated", "Invalid call");
			// Returning here skips every subscription below and leaves incomingCallSubscription
			// null, which onDestroy checks for.
			return;
		}

		URI uri = CallActionHelper.getPeerUri(call);
		if (uri == null) {
			UiLog.warn(logTag, "onCreated", "Invalid uri");
			return;
		}
		calleeUri = uri;
		if (call.getDirection() == 0) {
			autoHideEnabled = true;
		}
		updateCallerInfo();
		View showButton = view.findViewById(R.id.iv_cs_show);
		final View hideButton = view.findViewById(R.id.iv_cs_hide);
		showButton.setEnabled(false);
		showButton.setOnClickListener(new ExpandCardClickListener(this, showButton, hideButton));
		hideButton.setOnClickListener(new CollapseCardClickListener(this, hideButton, showButton));
		measureView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (autoHideEnabled) {
			view.findViewById(R.id.rl_cs_container).setOnTouchListener(new ModeTouchListener(this, 0));
			startHideAnimation();
		}
		// Kept so that onDestroy can unsubscribe it.
		incomingCallSubscription = COMLibApp.comLibInstance().apis().enrichedCalling().subscribeIncomingCallComposerEvent(this);
		UiLog.debug("DeviceUtils", "subscribeScreenUnlockEvents", "listener=" + this);
		CopyOnWriteArrayList listeners = DeviceUtils.screenUnlockListeners;
		// The contains check keeps the overlay from being added twice to the shared listener list.
		if (!listeners.contains(this)) {
			listeners.add(this);
			// the screen receiver is registered once, for the first listener
			if (DeviceUtils.screenUnlockReceiver == null) {
				DeviceUtils.screenUnlockReceiver = new ScreenUnlockReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.SCREEN_ON");
				FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), DeviceUtils.screenUnlockReceiver, filter, true);
			}
		}
		ContactManager.getInstance().subscribeContactChanges(this);
		PresenceDataHandler presenceManager = PresenceManager.getInstance();
		((PresenceManagerImpl) presenceManager).addPresenceListener(calleeUri, this);
	}

	@Override
	public void onDestroy() {
		EventSubscription[] subscriptions = new EventSubscription[]{
			incomingCallSubscription
		};
		for (EventSubscription subscription : subscriptions) {
			if (subscription != null) {
				COMLibApp.comLibInstance().apis().enrichedCalling().unsubscribe(subscription);
			}
		}
		UiLog.debug("DeviceUtils", "unsubscribeScreenUnlockEvents", "listener=" + this);
		DeviceUtils.screenUnlockListeners.remove(this);
		ContactManager.getInstance().unsubscribeContactChanges(this);
		PresenceDataHandler presenceManager = PresenceManager.getInstance();
		((PresenceManagerImpl) presenceManager).removePresenceListener(this);
		// Sets animationCancelled before cancelling, so the end listener neither reports the
		// overlay hidden nor calls hide() during teardown.
		cancelHideAnimation();
	}

	@Override
	public void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> map) {
		if (!canUpdateLayout()) {
			return;
		}
		// View.post runs the runnable on the UI thread, which owns the overlay's views.
		view.post(new ActionRunnable15(this, 0));
	}

	@Override
	public void onFileIdsChanged(@NonNull Set<Long> fileIds, @NonNull Set<Long> added, @NonNull Set<Long> deleted) {
		if (!canUpdateLayout()) {
			return;
		}
		view.post(new TaskRunnable22(this, 0));
	}

	@Override
	public void onIncomingCallComposer(EnrichedCallingCallComposer enrichedCallingCallComposer, FileTransferInfo info) {
		if (!canUpdateLayout()) {
			return;
		}
		view.post(new MultiTaskRunnable5(this, 1));
	}

	@Override
	public void onUiUpdate() {
		// Runs only while applicationOverlay is set. It clears the flag, detaches the window,
		// rebuilds the layout params and shows the window again; the reshow does not reload
		// composer data if infoShown is already set.
		if (applicationOverlay) {
			applicationOverlay = false;
			detach();
			layoutParams = createLayoutParams();
			show();
		}
	}

	/**
	 * Returns the center point of the show button, relative to its parent.
	 */
	public int[] getShowButtonCenter() {
		// Each coordinate is the button's near edge plus half its size, using integer division:
		// left 10 and width 41 give x = 10 + 20 = 30.
		int[] center = new int[2];
		View showButton = view.findViewById(R.id.iv_cs_show);
		int left = showButton.getLeft();
		center[0] = showButton.getWidth() / 2 + left;
		int top = showButton.getTop();
		center[1] = showButton.getHeight() / 2 + top;
		return center;
	}

	@UiThread
	public void updateCallerInfo() {
		Contact contact = ContactUtils2.findContactByUri(calleeUri);
		ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
		params.peerUri = calleeUri;
		params.contact = contact;
		CharSequence property = new ContactDisplayName().getDisplayName(params);
		TextView tvCallName = view.findViewById(R.id.tv_call_name);
		tvCallName.setText(property);
		TextView tvPhoneNumber = view.findViewById(R.id.tv_caller_phonenumber);
		String number = ContactUtils2.getNumberLabel(context, contact, calleeUri);
		// An empty or null label hides the number row instead of showing a blank line.
		if (TextUtils.isEmpty(number)) {
			tvPhoneNumber.setVisibility(View.GONE);
		} else {
			tvPhoneNumber.setText(number);
			tvPhoneNumber.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		super.show();
		if (!infoShown) {
			refreshEnrichedInfo();
			infoShown = true;
		}
	}

	public void refreshEnrichedInfo() {
		UiLog.debug(logTag, "showEnrichedCallArea", "");
		// The lookup happens before the call check, and without a current call nothing on the card
		// changes.
		CallComposerData composerData = ServiceLocator3.getInstance().getEnrichedCallData(calleeUri);
		Call2 call = CallActionHelper.getCurrentCall();
        if (call == null) {
            return;
        }
		CallsManager.getInstance();
		if (composerData != null) {
			if (call.getDirection() == 0) {
				URI uri = calleeUri;
				if (uri != null) {
					ServiceFeatures.isAvailable();
				}
			}

			// The image, subject and location are filled when the composer data has content or its
			// composer is flagged important.
			boolean enrichResultPresent = composerData.hasContent() || composerData.composer.isImportant();
			if (enrichResultPresent) {
				OverlayImageView imageView = view.findViewById(R.id.iv_enrich_image);
				EnrichedCallUtils.loadPhotoOrLocation(imageView, composerData);
				String subject = composerData.composer != null ? composerData.composer.getSubject() : null;
				TextView subjectView = view.findViewById(R.id.tv_subject);
				if (!TextUtils.isEmpty(subject)) {
					subjectView.setText(composerData.composer.getSubject());
					subjectView.setVisibility(View.VISIBLE);
				} else {
					subjectView.setVisibility(View.GONE);
				}

				TextView locationView = view.findViewById(R.id.tv_location_info);
				locationView.setEnabled(false);
				if (composerData.composer != null && composerData.composer.getLocation() != null && composerData.composer.getLocation().isValid()) {
					GeoURI geoURI = composerData.composer.getLocation();
					double latitude = geoURI.getLatitude();
					double longitude = geoURI.getLongitude();
					UiLog.debug(logTag, "loadEnrichedLocationInfo", "start reverse geocoding location, latitude: " + latitude + " longitude: " + longitude);
					// A cached address is used at once. Otherwise loadAddress is given a
					// StatusTextUpdater that targets locationView.
					LocationService instance = LocationManager.getInstance();
					LocationAddress address = ((LocationManagerImpl) instance).getAddress(latitude, longitude);
					if (address == null) {
						LocationService locationService = LocationManager.getInstance();
						StatusTextUpdater listener = new StatusTextUpdater(this, locationView);
						((LocationManagerImpl) locationService).loadAddress(latitude, longitude, listener);
					} else {
						String str = address.address;
						// An empty cached address leaves the view's visibility as the layout or an
						// earlier refresh set it.
						if (!TextUtils.isEmpty(str)) {
							locationView.setText(str);
							locationView.setVisibility(View.VISIBLE);
							measureView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						}
					}
				} else {
					locationView.setVisibility(View.GONE);
				}
			} else {
				// There is nothing to show, so subject and location are both hidden, just as they
				// are when no composer data exists.
				view.findViewById(R.id.tv_subject).setVisibility(View.GONE);
				view.findViewById(R.id.tv_location_info).setVisibility(View.GONE);
			}
		} else {
			view.findViewById(R.id.tv_subject).setVisibility(View.GONE);
			view.findViewById(R.id.tv_location_info).setVisibility(View.GONE);
		}
		View urgentView = view.findViewById(R.id.tv_urgent);

		if (call.getDirection() == 0) {
			URI uri = calleeUri;
			if (uri != null) {
				ServiceFeatures.isAvailable();
			}
		}
		// The urgent tag is shown and selected only when a composer exists and is flagged
		// important; missing composer data counts as not urgent.
		boolean urgent = composerData != null && composerData.composer != null && composerData.composer.isImportant();

		urgentView.setVisibility(urgent ? View.VISIBLE : View.GONE);
		urgentView.setSelected(urgent);
		// A final measure after all visibility changes, so the window size matches the content.
		measureView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void cancelHideAnimation() {
		// Without auto-hide, hideAnimator was never created, so this guard also keeps cancel() off
		// a null animator.
		if (!autoHideEnabled) {
			return;
		}
		animationCancelled = true;
		hideAnimator.cancel();
		View rlComposerContainer = view.findViewById(R.id.rl_cs_container);
		rlComposerContainer.setAlpha(1f);
	}

	public void startHideAnimation() {
		if (!autoHideEnabled) {
			return;
		}
		// Fades rl_cs_container from alpha 1 to 0 over 4000 ms after a 6000 ms delay, so the card
		// is fully transparent about 10 s after this call.
		hideAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.rl_cs_container), View.ALPHA, 1f, 0f);
		hideAnimator.setDuration(4000L);
		hideAnimator.setStartDelay(6000L);
		hideAnimator.setInterpolator(new DecelerateInterpolator());
		hideAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The listener removes itself, so each fade reports its end only once.
				hideAnimator.removeListener(this);
				if (!animationCancelled) {
					Call2 call = CallActionHelper.getCurrentCall();
					if (call != null) {
						ActionRouter.forCall(call).onOverlayHidden(call);
					}
					UiLog.debug(logTag, "hide", "");
					// shown is cleared before hide(), and the hide is skipped if the overlay is no
					// longer shown or attached.
					if (shown && attached) {
						shown = false;
						hide();
					}
				}
			}
		});
		hideAnimator.start();
		// Reset after start(), so a cancel from an earlier fade does not suppress the end of this
		// one.
		animationCancelled = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		UiLog.debug(logTag, "onConfigurationChanged", "");
		if (!destroyed) {
			// Width stays MATCH_PARENT, the height spec comes from savedState, and the window is
			// then repositioned.
			measureView(ViewGroup.LayoutParams.MATCH_PARENT, savedState);
			updatePosition();
		}
	}

}
