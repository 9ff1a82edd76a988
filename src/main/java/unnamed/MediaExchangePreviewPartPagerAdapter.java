/*
 * A pager adapter that shows one preview page for each MediaExchangeItem and picks the fragment
 * class from the item's media type: image, video, audio, vCard, or a generic file page for any
 * other type. Every page receives the same three arguments in its Bundle: the file path, a
 * parcelable form of the media type and the position. Unpreviewable types and text-based types
 * other than vCard produce no page. The list must be assigned to items before the pager queries
 * it, because getCount and getItem read it directly.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dortatra.wcl.MediaType;

import java.util.List;

public final class MediaExchangePreviewPartPagerAdapter extends PreviewPagerAdapter{
    public List<MediaExchangeItem> items;

    // Not usable: always throws.
    public MediaExchangePreviewPartPagerAdapter() {
        super(null);
        throw null;
    }

    public MediaExchangePreviewPartPagerAdapter(final FragmentManager manager) {
        super(manager);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public final Fragment getItem(final int position) {
        final MediaExchangeItem item = items.get(position);
        final MediaType mediaType = item.mediaType;
        // Rejects unpreviewable types and text-based types other than vCard; a text-based vCard
        // passes this test and goes on to the type checks below.
        if (MediaTypeUtils.isUnpreviewable(mediaType) || (MediaTypeUtils.isTextBased(mediaType) && !MediaTypeUtils.isVCard(mediaType) && !MediaTypeUtils.isUnpreviewable(mediaType))) {
            UiLog.error("MediaExchangePreviewPartPagerAdapter", "getItem", "Unsupported part type = " + mediaType);
            // The error is logged and null is returned, so the caller must cope with a missing
            // fragment at this position.
            return null;
        }
        final String filePath = item.filePath;
        // The checks run in the order image, video, audio, vCard, so a type that matches more than
        // one goes to the first match.
        if (MediaTypeUtils.isImage(mediaType)) {
            final Parcelable parcelableType = MediaTypeUtils.fromMediaType(mediaType);
            final MediaExchangePreviewImageFragment fragment = new MediaExchangePreviewImageFragment();
            // The Bundle capacity is only a sizing hint, so all three keys are stored whatever
            // value is passed here or in the branches below.
            final Bundle bundle = new Bundle(3);
            bundle.putString("media_exchanged_preview_current_item_file_path", filePath);
            bundle.putParcelable("media_exchanged_preview_current_item_media_type", parcelableType);
            bundle.putInt("media_exchanged_preview_position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (MediaTypeUtils.isVideo(mediaType)) {
            final Parcelable parcelableType = MediaTypeUtils.fromMediaType(mediaType);
            final MediaExchangePreviewVideoFragment fragment = new MediaExchangePreviewVideoFragment();
            final Bundle bundle = new Bundle(2);
            bundle.putString("media_exchanged_preview_current_item_file_path", filePath);
            bundle.putParcelable("media_exchanged_preview_current_item_media_type", parcelableType);
            bundle.putInt("media_exchanged_preview_position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (MediaTypeUtils.isAudio(mediaType)) {
            final Parcelable parcelableType = MediaTypeUtils.fromMediaType(mediaType);
            final MediaExchangeAudioPreviewFragment fragment = new MediaExchangeAudioPreviewFragment();
            final Bundle bundle = new Bundle(2);
            bundle.putString("media_exchanged_preview_current_item_file_path", filePath);
            bundle.putParcelable("media_exchanged_preview_current_item_media_type", parcelableType);
            bundle.putInt("media_exchanged_preview_position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (MediaTypeUtils.isVCard(mediaType)) {
            final Parcelable parcelableType = MediaTypeUtils.fromMediaType(mediaType);
            final VCardImageOwner fragment = new VCardImageOwner();
            final Bundle bundle = new Bundle(2);
            bundle.putString("media_exchanged_preview_current_item_file_path", filePath);
            bundle.putParcelable("media_exchanged_preview_current_item_media_type", parcelableType);
            bundle.putInt("media_exchanged_preview_position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
        final Parcelable parcelableType = MediaTypeUtils.fromMediaType(mediaType);
        final MediaExchangePreviewFilePageFragment fragment = new MediaExchangePreviewFilePageFragment();
        final Bundle bundle = new Bundle(2);
        bundle.putString("media_exchanged_preview_current_item_file_path", filePath);
        bundle.putParcelable("media_exchanged_preview_current_item_media_type", parcelableType);
        bundle.putInt("media_exchanged_preview_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getEntryId(final int n) {
        // Every position reports entry id 0 and view type 0, so these values do not tell positions
        // apart.
        return 0;
    }

    @Override
    public final int getViewType(final int n) {
        return 0;
    }

    @Override
    public final List<FragmentInfo> getFragmentInfos() {
        // No fragment info list is kept, and callers receive null rather than an empty list.
        return null;
    }

    /**
     * Removal does nothing; pages come only from items.
     */
    @Override
    public final void removeFragment(final int n) {
    }
}
