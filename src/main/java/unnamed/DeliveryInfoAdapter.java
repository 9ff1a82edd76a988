/*
 * Binds a list of group chat delivery records to rows that show each recipient's display name, a
 * delivery status icon and text, an optional SIM card icon and an avatar. Each bind reads one
 * record by position from items, fills the holder's cached views, and starts an avatar load sized
 * by avatarOptions. refreshItems redraws all rows through notifyDataSetChangedSafely.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;

import java.util.ArrayList;

public final class DeliveryInfoAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    public GroupChatDeliveryInfoFragment avatarLoader;
    public AvatarSize avatarOptions;
    /**
     * Raw list whose elements are cast to GroupChatDeliveryInfo in onBindViewHolder, so any other
     * element type fails with ClassCastException at bind time; it must be non-null before
     * getItemCount is called.
     */
    public ArrayList items;

    /** Redraws every row after the items were replaced. */
    public final void refreshItems() {
        notifyDataSetChangedSafely();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeliveryInfoViewHolder viewHolder = (DeliveryInfoViewHolder) holder;
        GroupChatDeliveryInfo info = (GroupChatDeliveryInfo) this.items.get(position);
        // The display name is resolved from the recipient uri alone; no other format options are
        // set.
        ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
        params.peerUri = info.uri;
        String displayName = new ContactDisplayName().getDisplayName(params).toString();
        viewHolder.nameText.setText(displayName);
        int state = info.state;
        TextView statusText = viewHolder.statusText;
        ImageView statusIcon = viewHolder.statusIcon;
        // States 1 to 4 select sent, delivered, seen and failed. Any other value clears the icon
        // with resource 0 and blanks the text, so a recycled row never keeps the previous
        // recipient's status.
        switch (state) {
            case 1:
                statusIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.chatSentIconLarge));
                statusText.setText(R.string.chat_delivery_state_sent);
                break;
            case 2:
                statusIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.chatDeliveredIconLarge));
                statusText.setText(R.string.chat_delivery_state_delivered);
                break;
            case 3:
                statusIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.chatReadIconLarge));
                statusText.setText(R.string.chat_delivery_state_seen);
                break;
            case 4:
                statusIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.chatErrorIconLarge));
                statusText.setText(R.string.chat_delivery_state_failed);
                break;
            default:
                statusIcon.setImageResource(0);
                statusText.setText("");
        }

        GroupChatInfo.GroupChatType chatType = info.groupChatType;
        GroupChatInfo.GroupChatType broadcastType = GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST;
        ImageView simCardIcon = viewHolder.simCardIcon;
        // The SIM icon is only considered for broadcast chats while ChatUtils.isMsgTdSwitchOn() is
        // true; otherwise it is hidden (8 is View.GONE).
        if (chatType == broadcastType && ChatUtils.isMsgTdSwitchOn()) {
            int deliveryFlags = info.deliveryFlags;
            // The icon is hidden only when deliveryFlags is not 7 and the uri also lacks a phone
            // schema. Either condition alone is enough to go on and show an icon; for example,
            // flags 7 with a non-phone uri still shows it.
            if (deliveryFlags != 7 && !UriUtils.hasPhoneSchema(info.uri)) {
                simCardIcon.setVisibility(8);
            } else if (SimCardUtils.hasMultipleReadySims()) {
                if (1 == SimCardUtils.extractSlotId(info.uri)) {
                    simCardIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconSimCardDeliveryStateTwo));
                    simCardIcon.setVisibility(0);
                } else {
                    simCardIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconSimCardDeliveryStateOne));
                    simCardIcon.setVisibility(0);
                }
            } else {
                simCardIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconSimCardSlotLarge));
                simCardIcon.setVisibility(0);
            }
        } else {
            simCardIcon.setVisibility(8);
        }

        URI peerUri = info.uri;
        AvatarRequest.AvatarRequestBuilder request = new AvatarRequest.AvatarRequestBuilder();
        ImageView avatarView = viewHolder.avatarView;
        request.imageView = avatarView;
        Context context = avatarView.getContext();
        int widthRes = R.dimen.contact_list_avatar_width;
        int heightRes = R.dimen.contact_list_avatar_height;
        request.size = AppUtils.getDimensionSize(context, widthRes, heightRes);
        AvatarShape shape = AvatarShape.fromFlags(R.attr.chat_avatar_style);
        request.shape = shape;
        int avatarStyleAttr = R.attr.chat_avatar_style;
        AttributeManager.INSTANCE.getResourceId(avatarStyleAttr);
        // Only this row's recipient uri is added as a peer, so each avatar request covers one
        // contact.
        request.peers.add(peerUri);
        AvatarSize avatarSize = this.avatarOptions;
        request.size = avatarSize;
        request.cacheEnabled = true;
        AvatarLoader.load(new AvatarRequest(request));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is attached once per created holder, not on every bind, and is given
        // both this adapter and the holder.
        View view = SettingsToggleAction.inflateView(parent, R.layout.gc_delivery_info_row, parent, false);
        RecyclerView.ViewHolder holder = new DeliveryInfoViewHolder(view);
        holder.itemView.setOnClickListener(new ProfileClickListener(2, this, holder));

        return holder;
    }

    /**
     * Caches the five child views of a gc_delivery_info_row so binds avoid repeated findViewById
     * lookups; each cast assumes the layout's view types match.
     */
    public static final class DeliveryInfoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final ImageView simCardIcon;
        public final TextView nameText;
        public final TextView statusText;
        public final ImageView statusIcon;

        public DeliveryInfoViewHolder(View itemView) {
            super(itemView);
            View found = itemView.findViewById(R.id.iv_avatar);
            this.avatarView = (ImageView) found;
            found = itemView.findViewById(R.id.iv_deliver_status);
            this.statusIcon = (ImageView) found;
            found = itemView.findViewById(R.id.tv_contact_name);
            this.nameText = (TextView) found;
            found = itemView.findViewById(R.id.iv_sim_card_info);
            this.simCardIcon = (ImageView) found;
            found = itemView.findViewById(R.id.tv_deliver_status);
            this.statusText = (TextView) found;
        }
    }
}
