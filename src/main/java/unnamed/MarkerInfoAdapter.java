/*
 * Supplies the contents of a map marker's info window by filling a popup layout with the marker's
 * title and snippet, while the map keeps its default frame.
 */
package unnamed;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanretix.android.cmail.R;

public final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    public LayoutInflater inflater;

    public MarkerInfoAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Null keeps the map's default window frame; only its contents come from getInfoContents.
     */
    @Override
    public final View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public final View getInfoContents(Marker address) {
        Marker owner = address;
        // A new view is inflated on every call with no parent, so no view is reused between
        // markers.
        View          view   = inflater.inflate(R.layout.shared_map_popup, null);
        TextView      title  = view.findViewById(androidx.media.R.id.title);
        title.setText(address.getTitle());
        TextView    snippet  = view.findViewById(R.id.snippet);

        String snippetText;
        snippetText = owner.getSnippet();
        // TextUtils.isEmpty is true for null as well as empty text, so a marker without a snippet
        // gets its snippet view set to GONE and takes no space.
        if ( TextUtils.isEmpty(snippetText) ) {
            snippet.setVisibility(View.GONE);
        } else {
            String text;
            text = owner.getSnippet();
            snippet.setText(text);
        }

        return view;
    }
}
