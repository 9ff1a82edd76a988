/*
 * Shows the parts of an MMS message in a RecyclerView, one row per MessageItem in parts. Each item
 * reports its view type, onCreateViewHolder inflates the matching layout into a data binding, and
 * onBindViewHolder binds the item and paints the balloon mask from the outgoing flag and
 * BlendModes colours. The holder remembers the outgoing value it last saw, which lets a bind skip
 * rebinding an item already attached to that holder.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

import java.util.List;

/**
 * Adapter for MMS parts list.
 */
public final class MmsPartsAdapter extends SafeNotifyRecyclerAdapter {
    /**
     * Holds a part's binding; maskOverlayApplied starts as the adapter's outgoing value at the
     * moment the holder is created.
     */
    public static final class PartViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;
        public boolean maskOverlayApplied;

        public PartViewHolder(@NonNull ViewDataBinding binding, boolean outgoing) {
            super(binding.getRoot());
            this.binding = binding;
            this.maskOverlayApplied = outgoing;
        }
    }

    /**
     * Read at holder creation and on every bind, where it is also copied into the item's selected
     * flag, so a change reaches rows as they are rebound.
     */
    public boolean outgoing;
    /**
     * Must be assigned before the adapter is used, since getItemCount reads its size.
     */
    public List<MessageItem> parts;

    public MmsPartsAdapter() {
        throw null;
    }

    /**
     * The int argument is not used; parts and outgoing keep their defaults until they are set.
     */
    public MmsPartsAdapter(int i) {}

    public @Override int getItemCount() {
        return parts.size();
    }

    /**
     * A null entry in parts gets type -1 after a warning is logged.
     */
    public @Override int getItemViewType(int position) {
        final MessageItem item = parts.get(position);
        if(item != null) {
            return item.getViewType();
        }

        UiLog.warn("MmsPartsAdapter", "getItemViewType", "No view returned");
        return -1;
    }

    public @Override void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PartViewHolder itemViewHolder = (PartViewHolder)holder;
        final MessageItem item = parts.get(position);

        // If outgoing changed since the holder last saw it and the item's binding is already this
        // holder's binding, only the remembered flag is updated and bindView is skipped. Any other
        // non-null item takes outgoing as its selected flag and is rebound. Example: a holder
        // created with false, bound now with true and the same binding, gets its flag set to true
        // with no rebind.
        if(outgoing != itemViewHolder.maskOverlayApplied && item != null && itemViewHolder.binding.equals(item.binding)) {
            itemViewHolder.maskOverlayApplied = outgoing;
        } else if(item != null) {
            item.selected = outgoing;
            item.bindView(itemViewHolder.binding);
        }

        // Balloon roots get their mask colours repainted on every bind, whichever branch ran
        // above.
        if(item != null) {
            final View rootView = itemViewHolder.binding.getRoot();
            if(rootView instanceof ChatMessageBalloonView) {
                final ChatMessageBalloonView balloonView = (ChatMessageBalloonView)rootView;

                // With blend masking on, the mask colour is cleared and outgoing only picks the
                // overlay colour: none, or the selected overlay colour.
                if(balloonView.blendMaskEnabled) {
                    balloonView.setMaskColor(0,PorterDuff.Mode.SRC_ATOP);

                    if(!outgoing) {
                        balloonView.setMaskOverlayColor(0);
                    } else {
                        balloonView.setMaskOverlayColor(BlendModes.instance.getSelectedOverlayColor());
                    }
                } else {
                    // Without blend masking, the overlay is cleared and outgoing picks the mask
                    // colour. forceMask then chooses the selected outgoing colour over the plain
                    // outgoing mask colour.
                    balloonView.setMaskOverlayColor(0);

                    if(!outgoing) {
                        balloonView.setMaskColor(0,PorterDuff.Mode.SRC_ATOP);
                    } else {
                        if(item.forceMask) {
                            balloonView.setMaskColor(BlendModes.instance.getSelectedOutgoingColor(),PorterDuff.Mode.SRC_ATOP);
                        } else {
                            balloonView.setMaskColor(BlendModes.instance.getOutgoingMaskColor(),PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            }
        }
    }

    public @Override RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PartViewHolder viewHolder = null;

        // View types map to layouts: 11 to 14 are text, incoming or outgoing, with or without a
        // subject. 0 and 1 are audio, 3 and 4 file, and 15 and 16 vCard, each as incoming then
        // outgoing. 8 is image, 17 video, 9 link, 5 html, 2 divider and 18 loading. Every holder
        // gets the adapter's current outgoing value.
        switch(viewType) {
            case 11: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_text_incoming,parent,false),outgoing);
                break;
            }

            case 12: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_text_no_subject_incoming,parent,false),outgoing);
                break;
            }

            case 13: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_text_outgoing,parent,false),outgoing);
                break;
            }

            case 14: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_text_no_subject_outgoing,parent,false),outgoing);
                break;
            }

            case 18: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_loading,parent,false),outgoing);
                break;
            }

            case 9: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_link,parent,false),outgoing);
                break;
            }

            case 8: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_image,parent,false),outgoing);
                break;
            }

            case 17:{
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent, R.layout.chat_message_mms_part_video, parent, false),outgoing);
                break;
            }

            case 0: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_audio_incoming,parent,false),outgoing);
                break;
            }

            case 1: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_audio_outgoing,parent,false),outgoing);
                break;
            }

            case 3: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_file_incoming,parent,false),outgoing);
                break;
            }

            case 4: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_file_outgoing,parent,false),outgoing);
                break;
            }

            case 15: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_vcard_incoming,parent,false),outgoing);
                break;
            }

            case 16: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_vcard_outgoing,parent,false),outgoing);
                break;
            }

            case 2: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_divider,parent,false),outgoing);
                break;
            }

            case 5: {
                viewHolder = new PartViewHolder(VideoResizeSettings.inflateBinding(parent,R.layout.chat_message_mms_part_html,parent,false),outgoing);
                break;
            }

            default: {
                LogHelper.warn(viewType, "Unexpected type: ", "MmsPartsAdapter", "onCreateViewHolder");
                break;
            }
        }

        return viewHolder;
    }

}
