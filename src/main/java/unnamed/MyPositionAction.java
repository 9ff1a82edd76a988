/*
 * Map marker for a shared location that is either the user's own position or a contact's. It is
 * parcelable: the parent state is written first, then the me flag and the contact URI, and the
 * creator reads them back in that same order after the parent constructor. Drawing adds the marker
 * to the map, using a fixed location icon for the user or starting an avatar load for a contact.
 */
package unnamed;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.GoogleMap;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable.Creator;

import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

public final class MyPositionAction extends SharedLocationMarker {

	public static final Creator<SharedLocationMarker> CREATOR = new Creator<SharedLocationMarker>() {
		@Override
		public MyPositionAction createFromParcel(Parcel source) {
			final MyPositionAction result = new MyPositionAction(source);
			result.me = FragmentUtils.readBooleanCompat(source);
			result.contactUri = (URI) source.readSerializable();
			return result;
		}

		@Override
		public MyPositionAction[] newArray(int size) {
			return new MyPositionAction[size];
		}
	};

	public boolean me;
	public URI contactUri;

	/**
	 * Empty: icons are set inside draw instead.
	 */
	@Override
	public void applyDefaultIcon() {
	}

	@Override
	public void commit(GoogleMap map) {
	}

	@Override
	public void draw(GoogleMap map) {
		if (map == null) {
			return;
		}
		LogHelper.debug(new StringBuilder("Drawing "), me ? "my" : "other", " me", "SharedMapActionMe", "draw");
		MarkerOptions markerOptions = this.markerOptions;
		if (me) {
			markerOptions.icon(BitmapDescriptorFactory.fromResource(LocationUtils.getLocationIconAttr(0)));
			marker = map.addMarker(markerOptions);
		} else {
			// A contact marker without a URI is never added to the map.
			if (contactUri != null) {
				boolean debuggable = WmcApplication.debuggable;
				int size = (int) COMLibApp.getContext().getResources().getDimension(R.dimen.location_contact_profile_avatar_size);
				final AvatarSize avatarSize = new AvatarSize(size, size);
				// The marker is added with its default options first; the avatar request then goes
				// out with a target that holds this marker and the map.
				marker = map.addMarker(markerOptions);
				final ContactAvatarLoaderTarget target = new ContactAvatarLoaderTarget(this, avatarSize, map);
				final AvatarRequest.AvatarRequestBuilder request = new AvatarRequest.AvatarRequestBuilder();
				request.callback = target;
				request.size = avatarSize;
				request.shape = ContactAvatarLoader.avatarStyleFor(contactUri, true);
				AvatarShape.fromFlags(R.attr.chat_avatar_style);
				request.peers.add(contactUri);
				AvatarLoader.load(new AvatarRequest(request));
			}
		}
	}

	@Override
	public LatLng getPosition() {
		return markerOptions.getPosition();
	}

	/**
	 * For the user's own marker, the URI is stored but the label and title keep the location_me
	 * text.
	 */
	public void setContactUri(URI contactUri) {
		this.contactUri = contactUri;
		if (me) {
			return;
		}
		ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
		params.peerUri = contactUri;
		Contact contact = ContactUtils2.findContactByUri(contactUri);
		params.contact = contact;
		// The display name is resolved from the URI and any matching contact, and becomes both the
		// label and the marker title.
		String name = new ContactDisplayName().getDisplayName(params).toString();
		label = name;
		markerOptions.title(name);
	}

	public MyPositionAction(LatLng position, boolean me) {
		super(position, me);
		this.me = me;
		if (me) {
			Context context = COMLibApp.getContext();
			String myLocation = context.getString(R.string.location_me);
			label = myLocation;
			markerOptions.title(myLocation);
		}
	}

	/**
	 * Only the parent reads from the parcel here; the creator fills in me and contactUri
	 * afterwards.
	 */
	public MyPositionAction(Parcel source) {
		super(source);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		FragmentUtils.writeBooleanCompat(dest, me);
		dest.writeSerializable(contactUri);
	}
}
