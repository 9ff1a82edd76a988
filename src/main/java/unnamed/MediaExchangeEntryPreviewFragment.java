package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

/**
 * Media Exchange fullscreen preview page of an enriched call entry (history type 65536): the
 * photo sent with a call composer (FileActions gives these entries view type 13 when they carry a
 * pre-call photo). The entry becomes an EnrichedCallItem, whose file the base class loads as an
 * image.
 */
public final class MediaExchangeEntryPreviewFragment extends BaseMediaPreviewFragment {

    public MediaExchangeEntryPreviewFragment() {
        logTag = "MediaExchangePreviewEnrichedCallPageFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getArguments() && !getArguments().isEmpty()
                && getArguments().containsKey("media_exchanged_preview_current_item_id")) {
            conversationId = getArguments().getInt(
                    "media_exchanged_preview_current_item_id");
        }
        // Loads the enriched call entries, as the sketch and map pages load theirs by type.
        loadPage(65536);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_exchange_image_and_video_preview, container,
                false);
    }
}
