/*
 * Shows a shared sketch as a page of the Media Exchange fullscreen preview, inflating the
 * sketch-and-map preview layout. After the base setup in onActivityCreated, it reads the item id
 * argument into conversationId when present, then calls loadPage.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

/**
 * This class is responsible for displaying a shared sketch in Media Exchange fullscreen preview
 */
public final class MediaExchangeSketchPreviewFragment extends BaseMediaPreviewFragment {

    public MediaExchangeSketchPreviewFragment() {
        logTag = "MediaExchangePreviewSharedSketchPageFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments or without the id key, conversationId keeps whatever value it already
        // had.
        if (null != getArguments() && !getArguments().isEmpty()
                && getArguments().containsKey("media_exchanged_preview_current_item_id")) {
            conversationId = getArguments().getInt(
                    "media_exchanged_preview_current_item_id");
        }
        loadPage(524288);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_exchange_shared_sketch_and_map_preview, container,
                false);
    }

}
