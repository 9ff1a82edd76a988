/*
 * Runs one of two deferred UI actions chosen by kind, and reads the four object slots differently
 * in each case. Kind 0 asks a chat list entry to show a group sender from a binding and two
 * strings. Any other kind gives a shared-location map marker a new avatar icon built from a
 * drawable at a given size.
 */
package unnamed;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.GoogleMap;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

public final class ActionRunnable19 implements Runnable {

    /**
     * 0 selects the chat list case; every other value takes the marker branch, where second must
     * be an AvatarSize and third a GoogleMap.
     */
    public final int kind;

	public final Object    owner;
	public final Object    first;
	public final Comparable second;
	public final Object    third;

	public ActionRunnable19(Object a, Object b, Comparable c, Object d, int type) {
        kind   = type;
		owner  = a;
		first  = b;
		second = c;
		third  = d;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				((ChatListEntrySingle) owner).showGroupSender((ChatListItemBinding) first, (String) second, (String) third);
				return;
			}
			default: {
				SharedLocationMarker marker = (SharedLocationMarker) owner;
				marker.getClass();
				Bitmap bitmap = BitmapUtils.getBitmapFromDrawable((Drawable) first, (AvatarSize) (Object) second);
				boolean debug = WmcApplication.debuggable;
				BitmapDescriptor avatar = LocationUtils.createAvatarMarker(COMLibApp.getContext(), bitmap);
				marker.markerOptions.icon(avatar);
				// The old marker is removed before the new one is added from the updated options,
				// so the map keeps a single marker for this entry and the field points at the live
				// one.
				marker.marker.remove();
				marker.marker = ((GoogleMap) third).addMarker(marker.markerOptions);
				return;
			}
		}
	}
}
