/*
 * Shows a list of peer URIs as rows with a display name, a revoke-state icon and an avatar. The
 * public fields items, avatarProvider and inflater are set from outside. items must hold URI
 * objects, and inflater must be set before any row is created. Every row uses the same layout and
 * view holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.URI;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ParticipantAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Copy-on-write list, so each removal copies the backing array, and a reader already iterating
     * keeps its own snapshot.
     */
    public CopyOnWriteArrayList items;
    public AvatarSize avatarProvider;
    public LayoutInflater inflater;

    public static final class ParticipantViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final ImageView revokeStateView;
        public final TextView nameView;

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            revokeStateView = itemView.findViewById(com.lanretix.android.cmail.R.id.iv_revoke_state);
            nameView = itemView.findViewById(com.lanretix.android.cmail.R.id.tv_contact_name);
        }
    }

    /**
     * Drops the participant at the position and tells the list that row is gone.
     */
    public final void removeAt(int position) {
        // A position outside the list throws IndexOutOfBoundsException before any notification is
        // sent.
        items.remove(position);
        notifyItemRemovedSafely(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ParticipantViewHolder holder = (ParticipantViewHolder) viewHolder;
        // A position outside the list gives a null peer, which is still passed to the name
        // formatter and to the avatar request.
        URI peer = i >= 0 && i < items.size() ? (URI) items.get(i) : null;

        ContactDisplayName.FormatParams formatParams = new ContactDisplayName.FormatParams();
        formatParams.peerUri = peer;
        CharSequence contactName = new ContactDisplayName().getDisplayName(formatParams);
        holder.nameView.setText(contactName);

        // The revoke icon comes from a theme attribute and is the same for every row.
        int revokeIcon = AttributeManager.INSTANCE.getResourceId(R.attr.chatTimeoutIconLarge);
        holder.revokeStateView.setImageResource(revokeIcon);

        AvatarRequest.AvatarRequestBuilder builder = new AvatarRequest.AvatarRequestBuilder();
        builder.imageView = holder.avatarView;
        builder.size = AppUtils.getDimensionSize(
            builder.imageView.getContext(),
            R.dimen.contact_list_avatar_width,
            R.dimen.contact_list_avatar_height
        );
        builder.shape = AvatarShape.fromFlags(R.attr.chat_avatar_style);
        AttributeManager.INSTANCE.getResourceId(R.attr.chat_avatar_style);
        builder.peers.add(peer);
        // This assignment replaces the dimension-based size set above, so the avatar size always
        // comes from avatarProvider.
        builder.size = this.avatarProvider;
        builder.cacheEnabled = true;
        AvatarLoader.load(new AvatarRequest(builder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching, since RecyclerView adds the view itself.
        View view = this.inflater.inflate(R.layout.broadcast_revoke_entry_participant, viewGroup, false);
        return new ParticipantViewHolder(view);
    }
}
