/*
 * Lists quick share targets, each row showing an icon and a name, and reports taps on enabled rows
 * to the listener through a click dispatcher. Rows are inflated from the share row layout, and
 * their views are cached in a holder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.List;

public final class ShareTargetAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
   public ShareOptionClickListener listener;

   public List<QuickShareAction> items;

   /**
    * The share settings (the composer) that hear which option was tapped: the listener. The
    * composer implements both ShareSettings and ShareOptionClickListener.
    */
   public final ShareSettings getSettings() {
      return (ShareSettings) this.listener;
   }

   public final void setSettings(ShareSettings settings) {
      // The given settings object must also implement ShareOptionClickListener, or this cast
      // throws ClassCastException.
      this.listener = (ShareOptionClickListener) settings;
   }

   @Override
   public final int getItemCount() {
      // items must be set before the list is laid out; a null list throws here.
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      QuickShareAction action = this.items.get(position);
      ShareTargetViewHolder viewHolder = (ShareTargetViewHolder)holder;
      viewHolder.titleView.setText(action.name);
      ImageView iconView = viewHolder.iconView;
      iconView.setImageResource(action.icon);
      // quickShareState 0 disables the row, 2 shows it activated, and any other nonzero value
      // shows it enabled only.
      iconView.setEnabled(action.quickShareState != 0);
      iconView.setActivated(action.quickShareState == 2);
      iconView.setContentDescription(action.name);
      if (action.quickShareState != 0) {
         viewHolder.itemView.setOnClickListener(new ClickDispatcher(1, this, holder));
      } else {
         // Clearing the listener matters because holders are recycled and would otherwise keep a
         // tap handler from an earlier enabled row.
         viewHolder.itemView.setOnClickListener(null);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = SettingsToggleAction.inflateView(parent, R.layout.share_more_row, parent, false);
      return new ShareTargetViewHolder(view);
   }

   public static final class ShareTargetViewHolder extends RecyclerView.ViewHolder {
      public final TextView titleView;
      public final ImageView iconView;

      public ShareTargetViewHolder(View view) {
         super(view);
         // Looked up once per holder so binding does not search the view tree.
         this.titleView = (TextView)view.findViewById(R.id.tv_name);
         this.iconView = (ImageView)view.findViewById(R.id.iv_image);
      }
   }
}
