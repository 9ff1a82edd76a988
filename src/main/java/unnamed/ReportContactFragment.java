/*
 * Fragment that shows a contact and lets the user report it. The contact is identified by a stored
 * contact id when one is passed in the arguments, and by the peer URI otherwise. onActivityCreated
 * reads the id and creates the contacts controller. attachPresenter then registers for presence
 * changes, when that feature is on, and watches the peer URI; detachPresenter undoes both.
 * Presence updates, contact updates, retries and onResume all redraw through updateContactView on
 * the UI thread. submitReport wraps the report in a task and loads the recent chat history for the
 * URI, which goes to a callback that ends in an error or success dialog.
 */
package unnamed;

import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.Map;

/**
 * Fragment used to report a contact.
 */
public final class ReportContactFragment extends ContactReportPresenter implements ContactEditorCallbacks, ChatDetailsListener {

    //------------------------------------------------------------
    // region Fields
    //------------------------------------------------------------

	public long contactId;

	/**
	 * Created in onActivityCreated, so attachPresenter and detachPresenter dereference it only
	 * after that call has run.
	 */
	public ContactsController contactsController;
	// endregion

    //------------------------------------------------------------
    // region Callbacks
    //------------------------------------------------------------

    @Override
    public void onContactUpdated(@Nullable Contact contact) {

        // Refresh contact view with the updated data.
        runOnUiThread(() -> updateContactView());
    }

    // endregion

    //------------------------------------------------------------
    // region Override methods
    //------------------------------------------------------------

    @NonNull
    @Override
    public CharSequence getDisplayName() {
	    final ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
	    // A contactId of 0 means no stored contact, so the name is resolved from the peer URI
	    // instead.
	    if (contactId != 0) {
		    params.contact = ContactManager.getInstance().getContactById(contactId);
	    } else {
		    params.peerUri = peerUri;
	    }
	    return new ContactDisplayName().getDisplayName(params);
    }

    /**
     * Redraws on the UI thread, since this may be called from another thread.
     */
    public void onRetry() {
        runOnUiThread(this::updateContactView);
    }

    @Override
    public String getReportedNumber() {
        // For mailto URIs the identity key is the reported value; for other URIs it is the user
        // part.
        return UriUtils.isMailtoUri(peerUri) ? UriUtils.getIdentityKey(peerUri) : UriUtils.getUserPart(peerUri);
    }

    @NonNull
    @Override
    public String getReportSubject() {
        return getString(R.string.report_contact_confirmation_dialog_message);
    }

    @NonNull
    @Override
    public String getReportTitle() {
        // The display name is substituted into the confirmation title.
        return getString(R.string.report_contact_confirmation_dialog_title, getDisplayName());
    }

    @Override
    public void submitReport(@NonNull String reported, @NonNull String number, int reason,
                                String content, @NonNull URI uri) {
        // Build the report object with the received parameters.
        ReportObject reportObject = new ReportObject(reason, reported, number, content);

        // Create report contact task.
        ReportContactTask task = new ReportContactTask(reportObject, uri);

        // Cancel contact report progress dialog and display appropriated dialog.
        ReportSendCallback callback = new ReportSendCallback() {
            // If the fragment is no longer alive, nothing is done, so no dialog is shown for a
            // fragment that has gone. Otherwise the loading dialog is dismissed and the error
            // dialog is shown.
            @Override
            public void onPrepare() {
                if (!FragmentUtils.isFragmentAlive(ReportContactFragment.this)) {
                    return;
                }
                // The loading dialog is found by its tag, which must match the tag used when it
                // was shown.
                WmcDialogHelper.dismissDialog(ReportContactFragment.this, "com.lanretix.android.cmail.REPORT_CONTACT_LOADING");
                showErrorDialog();
            }

            @Override
            public void onCleanup() {
                if (!FragmentUtils.isFragmentAlive(ReportContactFragment.this)) {
                    return;
                }
                WmcDialogHelper.dismissDialog(ReportContactFragment.this, "com.lanretix.android.cmail.REPORT_CONTACT_LOADING");
                showSuccessDialog();
            }
        };

        // Load the chat history with the reported uri.
        HistoryAPI historyApi = HistoryFragmentHelper.getHistoryApi();
        // The history callback carries both the task and the dialog callback, so the report goes
        // on from there once the history loads.
        ReportChatCallback chatCallback = new ReportChatCallback(task, callback);
        HistoryFilter filter = new HistoryFilter();
        HistoryEntryMask historyTypes = HistoryEntryMask.INSTANCE;
        // The entry-type mask is passed to the filter unchanged.
        filter.setTypes(18691);
        // With count 10 and offset 0, the filter asks for the first ten entries.
        filter.setCount(10L);
        filter.setOffset(0L);
        historyApi.loadChat(chatCallback, uri, filter, false);
    }

    @Override
    public void attachPresenter() {
        super.attachPresenter();

        // The presence listener is added only when the presence profile is enabled;
        // detachPresenter checks the same flag before removing it.
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            // Register presence observer.
        	PresenceDataHandler instance = PresenceManager.getInstance();
        	// The same peer URI is registered for presence and watched by the contacts controller.
        	URI uri = this.peerUri;
        	((PresenceManagerImpl) instance).addPresenceListener(uri, this);
        }
        // Watch list of URIs for status changes on the respective contacts.
        contactsController.watchUris(this.peerUri);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
        // Mirrors the check in attachPresenter, so removal happens only in the configuration where
        // the listener was added.
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            ((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(this);
        }
        // Unregister Contacts controller listeners
        contactsController.unregisterListeners();
    }

    /**
     * Refreshes the contact view when the peer's presence changes.
     *
     * @param presenceMap map of peer presence status
     */
    @Override
    public void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> presenceMap) {
        // Check if the current peer uri is not included.
        ConversationId conversationId = ConversationIdMapper.fromUri(peerUri);
        // Returns early unless some key in the map matches the peer's conversation id, so updates
        // for other peers, or an empty map, cause no redraw.
        if (presenceMap.keySet().stream().noneMatch(uri -> ConversationIdMapper.idMatchesUri(conversationId, uri))) {
            return;
        }

        // Presence callbacks may arrive off the UI thread, while updateContactView is annotated to
        // run on it.
        runOnUiThread(() -> {

            // Update contact view.
            updateContactView();
        });
    }
	// endregion

    //------------------------------------------------------------
    // region Fragment Lifecycle
    //------------------------------------------------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the argument is missing, contactId stays 0 and the fragment falls back to the peer
        // URI. getArguments() must not be null here.
        if (getArguments().containsKey("com.lanretix.android.cmail.intent.extra.CONTACT_ID")) {
	        contactId = getArguments().getLong("com.lanretix.android.cmail.intent.extra.CONTACT_ID");
        }
	    // The controller is given this fragment as its listener and must exist before
	    // attachPresenter runs.
	    contactsController = new ContactsController(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework adds the view to the container itself.
        return inflater.inflate(R.layout.report_contact_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the view each time the fragment resumes, picking up changes made while it was
        // paused.
        updateContactView();
    }

    // endregion

    //------------------------------------------------------------
    // region View methods
    //------------------------------------------------------------

    @UiThread
    public void updateContactView() {

        // Set contact image via avatar loader.

	    final AvatarSize bounds = AppUtils.getDimensionSize(getContext(), R.dimen.toolbar_center_image_size, R.dimen.toolbar_center_image_size);
	    // The avatar shape comes from the contact avatar style attribute and is reused for both
	    // the request and its background path.
	    final AvatarShape shape = AvatarShape.fromFlags(R.attr.contact_avatar_style);
	    final AvatarRequest.AvatarRequestBuilder avatarRequestBuilder = new AvatarRequest.AvatarRequestBuilder();
	    avatarRequestBuilder.callback = new ImageViewDrawableListener(this);
	    avatarRequestBuilder.size = bounds;
	    avatarRequestBuilder.shape = shape;
	    AvatarShape.fromFlags(R.attr.contact_avatar_style);
	    avatarRequestBuilder.defaultAvatarResId = AttributeManager.INSTANCE.getResourceId(com.lanretix.android.cmail.R.attr.avatarDefaultPlaceholderContactProfile);
	    // A stored contact is loaded by id; otherwise the avatar is requested for the peer URI,
	    // matching the choice made in getDisplayName.
	    if (contactId != 0) {
		    avatarRequestBuilder.contactId = contactId;
	    } else {
		    avatarRequestBuilder.addPeer(peerUri);
	    }
	    final RectF bounds2 = bounds.toRectF();
	    // The background layer is drawn in the avatar's shape, filling the bounds converted to a
	    // RectF.
	    final RenderState renderState = RenderStateFactory.create(ContactAvatarLoader.toPathShape(shape), bounds2);
	    int color2 = AttributeManager.INSTANCE.getResourceId(com.lanretix.android.cmail.R.attr.avatarBackgroundColor);
	    // The attribute gives a color resource id, which is resolved to an actual color through
	    // the context.
	    final BackgroundTransformation rend = new BackgroundTransformation(renderState, ContextCompat.getColor(getContext(), color2));
	    avatarRequestBuilder.backgroundLayers.add(rend);
	    final AvatarRequest request = new AvatarRequest(avatarRequestBuilder);
	    // The request is handed to the avatar loader, and the result reaches the image through the
	    // ImageViewDrawableListener callback.
	    AvatarLoader.load(request);

        // Set name/number.
        nameView.setText(getDisplayName());
        // Set subname with the number.
	    String contactSubname;
	    // Mailto peers show their identity key as the subname; other peers show the user part only
	    // when the username is a valid number.
	    if (UriUtils.isMailtoUri(peerUri)) {
		    contactSubname = UriUtils.getIdentityKey(peerUri);
	    } else {
		    if (ContactUtils2.isValidNumber(peerUri.getUsername())) {
			    contactSubname = UriUtils.getUserPart(peerUri);
		    } else {
			    // For an invalid number the failure is logged and the subname is left null, which
			    // hides it below.
			    UiLog.error(logTag, "getContactSubname", "Failed to get valid number: " + peerUri);
			    contactSubname = null;
		    }
	    }
        // TextUtils.isEmpty treats null as empty, so both a null subname and an empty one lead to
        // GONE.
        if (!TextUtils.isEmpty(contactSubname)) {
            subnameView.setVisibility(View.VISIBLE);
            subnameView.setText(contactSubname);
        } else {
            subnameView.setVisibility(View.GONE);
        }
    }

	// endregion

}
