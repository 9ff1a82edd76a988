/*
 * RecyclerView adapter that shows YouTube videos as rows with a title and a thumbnail.
 * onCreateViewHolder inflates the row, finds its two views and sets the click listener once per
 * holder. onBindViewHolder fills the title and loads the thumbnail through Glide, using a
 * placeholder from the theme.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.social.youtube.YouTubeVideo;

import java.util.ArrayList;

/**
 * Adapter class for {@link YouTubeVideo}s
 *
 */
public final class YouTubeAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * None of the three fields is set in this class, so they must be assigned before the
     * RecyclerView asks for items; getItemCount dereferences videos.
     */
    public LayoutInflater inflater;
    public YouTubePickerFragment listener;
    public ArrayList<YouTubeVideo> videos;

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id, so an id follows a row's position rather than the
        // video in it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        final View view = inflater.inflate(R.layout.youtube_picker_list_item, parent, false);

        final VideoViewHolder holder = new VideoViewHolder(view);
        holder.thumbnailView = (ImageView) view.findViewById(R.id.iv_video_preview);
        holder.titleView = (TextView) view.findViewById(R.id.tv_video_title);
        holder.itemView.setOnClickListener(
            new MultiClickListener(1, this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YouTubeVideo video = videos.get(position);

        // The cast holds because onCreateViewHolder creates only VideoViewHolder, whatever the
        // viewType.
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.titleView.setText(video.getTitle());
        ImageView thumbnailView = videoHolder.thumbnailView;
        RequestBuilder<Drawable> request = Glide.with(thumbnailView.getContext()).load(video.getThumbnailUrl());
        // The placeholder is a resource id read from the youtubeListPlaceholder theme attribute
        // and is shown until the thumbnail loads.
        request.apply(new RequestOptions().placeholder(
            AttributeManager.INSTANCE.getResourceId(R.attr.youtubeListPlaceholder)));
        // Starts the load into this ImageView. Glide cancels any earlier request on the same view,
        // which matters when a holder is reused for another position.
        request.into(thumbnailView);
    }

    /**
     * Custom {@link RecyclerView.ViewHolder} for videos
     *
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * These are filled in by onCreateViewHolder, not by the constructor.
         */
        public ImageView thumbnailView;
        public TextView titleView;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
