/*
 * Feeds a list of call log entries into a RecyclerView using two row layouts: a base one, and an
 * enriched one that adds composer, post-call audio and file-transfer views. Each entry reports its
 * own view type. The adapter inflates the matching layout and caches its child views in a holder,
 * then hands that holder back to the entry to fill. The adapter also registers itself as the
 * view's recycler listener so it hears when rows are recycled, and each created row gets a click
 * listener that knows both the adapter and its holder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class CallDetailsAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> implements RecyclerView.RecyclerListener
{
	public List<CallLogEntry2> items;
	public final ItemClickListener listener;
	public final RecyclerView recyclerView;

	public CallDetailsAdapter(ListRecyclerView recyclerView, ArrayList<CallLogEntry2> items, ItemClickListener listener)
	{
		this.recyclerView = recyclerView;
		// Registering here is what makes onViewRecycled below run for rows being recycled.
		recyclerView.setRecyclerListener(this);
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount()
	{
		// A null list shows as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// The type comes from the entry itself, so its values must match BASE (0) and ENRICHED (1)
		// as used by onCreateViewHolder and onBindViewHolder.
		CallLogEntry2 item = items.get(position);
		return item.getViewType();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		CallLogEntry2 item = items.get(position);
		final int viewType = item.getViewType();
		// The cast relies on onCreateViewHolder having built the holder for the same type, so an
		// ENRICHED entry always gets an EnrichedViewHolder; a type value outside the two cases
		// binds nothing.
		switch (viewType)
		{
			case BASE:
				item.bindViewHolder((BaseViewHolder) holder, position);
				break;
			case ENRICHED:
				item.bindViewHolder((EnrichedViewHolder) holder, position);
				break;
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		BaseViewHolder holder;
		// Any type other than ENRICHED, including BASE, falls back to the base layout.
		switch (viewType)
		{
			case ENRICHED:
				holder = new EnrichedViewHolder(SettingsToggleAction.inflateView(parent, R.layout.call_details_enriched_item, parent, false));
				break;
			default:
				holder = new BaseViewHolder(SettingsToggleAction.inflateView(parent, R.layout.call_details_item, parent, false));
		}
		// The listener is attached once when the holder is created rather than on every bind, so
		// rebinding a row does not create new listeners.
		holder.itemView.setOnClickListener(new CallEntryClickListener(this, holder));
		return holder;
	}

	@Override
	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
	{
		// The adapter position can be -1 (NO_POSITION) once the row no longer maps to data, so it
		// is range-checked before indexing; out-of-range positions and null entries are skipped.
		final int pos = holder.getAdapterPosition();
		if (pos >= 0 && pos < items.size())
		{
			CallLogEntry2 item = items.get(pos);
			if (item != null)
				item.setRecycled(false);
		}
	}

	public interface ItemClickListener
	{
	}

	/**
	 * View type codes returned by the entries' getViewType and matched in the two switches above.
	 */
	private static final int BASE = 0;
	private static final int ENRICHED = 1;

	/**
	 * Holds the views shared by both layouts, looked up once per inflated row.
	 */
	public static class BaseViewHolder extends RecyclerView.ViewHolder
	{
		public final ImageView simSlotIcon;
		public final FontTextView callStateText;
		public final TextView timestampText;
		public final TextView callDurationText;
		public final TextView lineUsedText;
		public final ImageView indicatorIcon;

		public BaseViewHolder(@NonNull View itemView)
		{
			super(itemView);
			simSlotIcon = itemView.findViewById(R.id.iv_sim_slot);
			callStateText = itemView.findViewById(R.id.tv_call_state);
			indicatorIcon = itemView.findViewById(R.id.iv_indicator);
			callDurationText = itemView.findViewById(R.id.tv_call_duration);
			lineUsedText = itemView.findViewById(R.id.tv_line_used);
			timestampText = itemView.findViewById(R.id.tv_timestamp);
		}
	}

	/**
	 * Adds the views found only in the enriched layout; extending the base holder lets code that
	 * takes a BaseViewHolder accept either kind.
	 */
	public final static class EnrichedViewHolder extends BaseViewHolder
	{
		// Call composer //
		public final RelativeLayout callComposer;
		public final TextView composerText;
		public final ImageView urgentIcon;
		public final ImageView photoIcon;
		public final View composerDivider;
		public final ImageView locationIcon;
		public final TextView locationInfo;

		public final LinearLayout sharedSketchContainer;

		//Post call
		public final RelativeLayout audioControls;
		public final FontTextView audioTimeText;
		public final FrameLayout postCallLayout;
		public final ImageView playPauseAudio;
		public final FontTextView postCallMessage;
		public final SeekBar audioSeekBar;

		//File transfer
		public final ImageView acceptTransfer;
		public final ImageView cancelTransfer;
		public final ProgressWheel transferProgress;

		public EnrichedViewHolder(@NonNull View itemView)
		{
			super(itemView);

			callComposer = itemView.findViewById(R.id.rl_call_composer);
			composerText = itemView.findViewById(R.id.tv_composer_text);
			urgentIcon = itemView.findViewById(R.id.iv_urgent);
			photoIcon = itemView.findViewById(R.id.iv_photo);
			composerDivider = itemView.findViewById(R.id.s_detail_composer_divider);
			locationIcon = itemView.findViewById(R.id.iv_location);
			locationInfo = itemView.findViewById(R.id.tv_location_info);

			sharedSketchContainer = itemView.findViewById(R.id.ll_shared_sketch_map_container);

			audioControls = itemView.findViewById(R.id.iv_post_call_audio_controls);
			playPauseAudio = itemView.findViewById(R.id.iv_play_pause_audio);
			audioSeekBar = itemView.findViewById(R.id.sb_audio_player_seekbar);
			audioTimeText = itemView.findViewById(R.id.tv_audio_player_time);
			postCallLayout = itemView.findViewById(R.id.fl_post_call);
			postCallMessage = itemView.findViewById(R.id.tv_post_call_message);


			acceptTransfer = itemView.findViewById(R.id.bt_file_transfer_accept);
			cancelTransfer = itemView.findViewById(R.id.bt_file_transfer_cancel);
			transferProgress = itemView.findViewById(R.id.pb_ft_progressbar);
		}
	}
}
