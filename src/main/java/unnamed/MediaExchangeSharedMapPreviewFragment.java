package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

/**
 * Preview page fragment for a shared map.
 */
public final class MediaExchangeSharedMapPreviewFragment extends BaseMediaPreviewFragment
{

    /**
     * Creates a new fragment for the preview screen.
     */
    public MediaExchangeSharedMapPreviewFragment()
    {
        logTag = "MediaExchangePreviewSharedMapPageFragment";
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The item id is read only when the key is present; otherwise the inherited value stays.
        if (getArguments() != null && !getArguments().isEmpty() && getArguments().containsKey("media_exchanged_preview_current_item_id"))
        {
            final int currentId = getArguments().getInt("media_exchanged_preview_current_item_id");
            conversationId = currentId;
        }

        // 262144 is the entry type passed to loadPage for this preview (the sketch page uses
        // 524288).
        loadPage(262144);
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.media_exchange_shared_sketch_and_map_preview, container, false);
        return view;
    }
}
