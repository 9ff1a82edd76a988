/*
 * Runnable that performs one of six deferred actions chosen by type: stop recording and show a
 * toast, show a chat header, hide a small holder view, mark a conversation's heads-up notification
 * dismissed, unsubscribe from registration events, or remove a toolbar's custom view. The runtime
 * class of target must match the case, or the cast throws.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

public final class DeferredAction7 implements Runnable {

    public final int type;
    public final Object target;

    public DeferredAction7(Object target, int type) {
        
		super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
    	
    	switch(this.type) {
    		case 0:
    	        AudioRecorderFragment fragment = (AudioRecorderFragment) this.target;
    	        fragment.stopAudioRecording();
    	        Toast.makeText(fragment.getActivity(), R.string.share_audio_not_available_cscall, Toast.LENGTH_LONG).show();
    	        break;
    		case 1:
    			((ChatDetailsFragment) this.target).setHeaderVisible(true);
    			break;
    		// The fragment's view must still exist when this runs, since getView() is dereferenced
    		// directly.
    		case 2:
    			((SmallHolderFragment) this.target).getView().findViewById(R.id.small_holder).setVisibility(View.GONE);
    			break;
    		case 3:
                URI convUri = (URI) this.target;
                // The same conversation URI is handed to both the dismissal call and its
                // callbacks.
                ChatNotificationUtils.setHeadupDismissed(convUri, new NotificationCallbacks(convUri));
                break;
    		case 4:
    			// target is the observer passed to unsubscribe.
    			COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent((RegistrationStateObserver) this.target);
    			break;
    		default:
    			CustomToolbar toolbar = (CustomToolbar) this.target;
    			View customView = toolbar.customView;
    			// Clearing customView after removal means a second run finds null and does
    			// nothing.
    			if (customView != null) {
    				toolbar.removeView(customView);
    				toolbar.customView = null;
    			}
    			break;
    	}
    }

}
