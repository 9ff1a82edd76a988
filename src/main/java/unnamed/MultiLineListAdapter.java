/*
 * RecyclerView adapter listing AccountInfo lines. Each row shows a tinted line-color image, a name
 * and a number. Clicks go to a MultiLineItemClickListener built with this adapter and attached
 * once per created holder.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

public final class MultiLineListAdapter extends SafeNotifyRecyclerAdapter {
    public List<AccountInfo> items;
    public final MultiLineListListener listener;

    /**
     * The list is stored as given, not copied, so the caller's later changes show on the next
     * bind.
     */
    public MultiLineListAdapter(@NonNull ArrayList SimInfo, @NonNull MultiLineListListener NewApi) {
        this.items = SimInfo;
        this.listener = NewApi;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        MultiLineViewHolder viewHolder = (MultiLineViewHolder) holder;
        AccountInfo item = items.get(i);
        // The image is reset on every bind because holders are recycled, then tinted below.
        viewHolder.lineColorView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewLineColorBackgroundRes));
        // Items of type 8 keep the untinted image.
        if (item.type != 8) {
            int lineColor;
            if (!TextUtils.isEmpty(item.color)) {
                // The color string must be in a form Color.parseColor accepts, such as "#FF0000";
                // otherwise it throws IllegalArgumentException.
                lineColor = Color.parseColor(item.color);
            } else {
                lineColor = ContextCompat.getColor(viewHolder.lineColorView.getContext(), AttributeManager.INSTANCE.getResourceId(R.attr.primaryLineColor));
            }
            DrawableCompat.setTint(viewHolder.lineColorView.getDrawable(), lineColor);
        }
        String name = item.name;
        // With an empty name the username takes its place, so the number row is hidden to avoid
        // showing it twice. For example, name "" and username "12345" gives a name row of "12345"
        // and no number row.
        if (TextUtils.isEmpty(name)) {
            name = item.uri.getUsername();
        }
        viewHolder.nameView.setText(name);
        if (TextUtils.isEmpty(item.name)) {
            viewHolder.numberView.setVisibility(View.GONE);
        } else {
            viewHolder.numberView.setText(item.uri.getUsername());
            viewHolder.numberView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The click listener is attached at creation, not at each bind.
        final RecyclerView.ViewHolder holder = new MultiLineListAdapter.MultiLineViewHolder(SettingsToggleAction.inflateView(viewGroup, R.layout.multi_line_list_item, viewGroup, false));
        holder.itemView.setOnClickListener(new MultiLineItemClickListener(this));
        return holder;
    }

    public final static class MultiLineViewHolder extends RecyclerView.ViewHolder {
        public final ImageView lineColorView;
        public final TextView nameView;
        public final TextView numberView;

        public MultiLineViewHolder(View itemView) {
            super(itemView);
            this.lineColorView = (ImageView) itemView.findViewById(R.id.iv_line_color);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_line_name);
            this.numberView = (TextView) itemView.findViewById(R.id.tv_line_number);
        }
    }
}
