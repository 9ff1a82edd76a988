package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dortatra.wcl.COMLibApp;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * Receives the avatar loaded for a contact's position marker and puts it on the marker, framed as a
 * location pin.
 */
public final class ContactAvatarLoaderTarget implements AvatarCallback {
    public final MyPositionAction action;
    public final AvatarSize avatarSize;
    public final GoogleMap map;

    public ContactAvatarLoaderTarget(MyPositionAction action, AvatarSize avatarSize, GoogleMap map) {
        this.action = action;
        this.avatarSize = avatarSize;
        this.map = map;
    }

    @Override
    public void onResult(OverlayDrawable overlayDrawable, boolean z) {
        if (overlayDrawable == null) {
            UiLog.warn("SharedMapActionMe", "draw.onResult", "No avatar for " + action.contactUri);
            return;
        }
        Bitmap avatar = Bitmap.createBitmap(avatarSize.width, avatarSize.height, Bitmap.Config.ARGB_8888);
        overlayDrawable.setBounds(0, 0, avatarSize.width, avatarSize.height);
        overlayDrawable.draw(new Canvas(avatar));
        BitmapDescriptor icon = LocationUtils.createAvatarMarker(COMLibApp.getContext(), avatar);
        if (icon == null) {
            return;
        }
        action.markerOptions.icon(icon);
        // The marker was added before the avatar arrived; it is added here if that did not happen.
        if (action.marker == null) {
            action.marker = map.addMarker(action.markerOptions);
        } else {
            action.marker.setIcon(icon);
        }
    }
}
