package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanretix.android.cmail.R;

/**
 * Builds the info window body for a map marker from the shared popup layout.
 */
public final class MarkerInfoAdapter implements GoogleMapWrapper.InfoWindowAdapter {

    public LayoutInflater inflater;

    @Override
    public final View getInfoContents(AddressData address) {
        ViewModelOwner owner = address.delegate;
        View          view   = inflater.inflate(R.layout.shared_map_popup, null);
        TextView      title  = view.findViewById(androidx.media.R.id.title);
        title.setText(address.getId());
        TextView    snippet  = view.findViewById(R.id.snippet);

        String snippetText;
        try {
            snippetText = owner.getSnippet();
        } catch (RemoteException e) {
            // Remote failures are rethrown unchecked because the adapter interface declares no
            // checked exceptions.
            throw new RuntimeRemoteException(e);
        }
        // An empty or null snippet hides the row instead of leaving a blank line.
        if ( TextUtils.isEmpty(snippetText) ) {
            snippet.setVisibility(View.GONE);
        } else {
            String text;
            try {
                // The snippet is fetched a second time, so each call is a separate remote round
                // trip.
                text = owner.getSnippet();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            snippet.setText(text);
        }

        return view;
    }
}
