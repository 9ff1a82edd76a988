/*
 * Preview page that shows a shared location from a media exchange entry. The factory packs the
 * item id, position and chatbot flag into arguments, and onActivityCreated reads the id and flag
 * back and calls loadPage. loadContent needs the view to exist and draws either an
 * expired-location notice or a map with the entry's marker.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;

/**
 * Location preview page of the media exchange screen.
 */
public final class MediaExchangeLocationPreviewFragment extends MediaExchangePreviewPage {

    /**
     * Create a new instance of the fragment with the following arguments:
     *
     * @param currentItemId the current item id
     * @param currentPosition the current item position
     * @param fromChatbot whether the file is from chatbot
     * @return a new instance of the {@link MediaExchangeLocationPreviewFragment} fragment
     */
    public static MediaExchangeLocationPreviewFragment newInstance(final int currentItemId, final int currentPosition, final boolean fromChatbot) {
        final MediaExchangeLocationPreviewFragment fragment = new MediaExchangeLocationPreviewFragment();
        final Bundle args = new Bundle(2);
        args.putInt("media_exchanged_preview_current_item_id", currentItemId);
        args.putBoolean("media_exchanged_preview_is_from_chatbot", fromChatbot);
        args.putInt("media_exchanged_preview_position", currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public MediaExchangeLocationPreviewFragment() {
        logTag = "MediaExchangePreviewLocationPageFragment";
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.media_exchange_location_preview, container, false);
    }

    @Override
    public final void loadContent() {
        // Without a created view there is nothing to find or fill, so the call does nothing.
        if (getView() == null) {
            return;
        }

        // The page entry is expected to be a HistoryItemBase; any other type throws
        // ClassCastException here.
        final HistoryItemBase entry = (HistoryItemBase) this.pageEntry;

        // A location with no validity date never counts as expired. Otherwise
        // AppUtils.isDateBefore decides, and no map is loaded for an expired one.
        if (entry.location.getValidity() != null && AppUtils.isDateBefore(true, entry.location.getValidity())) {
            // expired location
            final ImageView ivExpiredLocation =
                    (ImageView) getView().findViewById(R.id.iv_expired_location);
            TextView tvExpiredLocation =
                    (TextView) getView().findViewById(R.id.tv_expired_location);

            ivExpiredLocation.setVisibility(View.VISIBLE);
            tvExpiredLocation.setVisibility(View.VISIBLE);
            // Action 3 of ClickDispatcher4 calls toggleInfoVisibility on this fragment.
            ivExpiredLocation.setOnClickListener(new ClickDispatcher4(this, 3));
        } else {
            Fragment mapFragment = getChildFragmentManager().findFragmentById(R.id.map_container);
            // An existing MapFragment in the container is reused, so calling loadContent again, or
            // after child fragments are restored, does not stack a second map.
            if (!(mapFragment instanceof MapFragment)) {
                mapFragment = new MapFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
            }
            ((MapFragment) mapFragment).getMapAsync(new LocationMarkerCallback(this, entry));
        }
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing or empty arguments leave conversationId and chatbot at their current values, and
        // loadPage still runs.
        if (getArguments() != null && !getArguments().isEmpty()) {
            // Initialize CurrentItemId from Arguments
            if (getArguments().containsKey("media_exchanged_preview_current_item_id")) {
                conversationId = getArguments().getInt("media_exchanged_preview_current_item_id");
            }
            if (getArguments().containsKey("media_exchanged_preview_is_from_chatbot")) {
                chatbot = getArguments().getBoolean("media_exchanged_preview_is_from_chatbot");
            }
        }

        loadPage(16384);
    }
}
