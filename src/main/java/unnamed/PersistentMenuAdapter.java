package unnamed;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a chatbot's persistent menu page (ChatbotPersistentMenuFragment): label and action icon
 * of each item; a click opens the submenu or sends the action (ChatbotMenuItemClickListener) while
 * interaction is enabled.
 */
public final class PersistentMenuAdapter extends SafeNotifyRecyclerAdapter<PersistentMenuAdapter.ItemViewHolder> {

    public List<NavigationItem> items = new ArrayList<>();

    public ChatbotPersistentMenuFragment listener;

    public boolean interactionEnabled;

    /** Icon tint of the chat theme; 0 keeps the icons untinted. */
    public int tintColor;

    /** Shows the given page. */
    public void setItems(@NonNull List<NavigationItem> newItems) {
        items = new ArrayList<>(newItems);
        notifyDataSetChangedSafely();
    }

    /**
     * Shows the given items unless they are the ones shown already; true when they changed.
     */
    public boolean updateItems(@NonNull List<NavigationItem> newItems) {
        if (items.equals(newItems)) {
            return false;
        }
        setItems(newItems);
        return true;
    }

    public void refresh() {
        notifyDataSetChangedSafely();
    }

    public void refreshRange(int positionStart, int itemCount) {
        notifyItemRangeChangedSafely(positionStart, itemCount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatbotPersistentMenuItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.chatbot_persistent_menu_item, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        NavigationItem item = items.get(position);
        ChatbotPersistentMenuItemBinding binding = holder.binding;
        binding.titleView.setText(item.getLabel());
        // A submenu (type 0) has no action of its own, so only leaves show the action's icon.
        int icon = item.getType() != 0 && item.getAction() != null ? ChatbotMessageHelper.getChatbotActionIcon(item.getAction()) : 0;
        if (icon == 0) {
            binding.iconView.setVisibility(View.GONE);
        } else {
            binding.iconView.setImageResource(icon);
            binding.iconView.setVisibility(View.VISIBLE);
            ImageViewCompat.setImageTintList(binding.iconView, tintColor == 0 ? null : ColorStateList.valueOf(tintColor));
        }
        binding.rootLayout.setEnabled(interactionEnabled);
        binding.rootLayout.setOnClickListener(interactionEnabled ? new ChatbotMenuItemClickListener(listener, item) : null);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ChatbotPersistentMenuItemBinding binding;

        public ItemViewHolder(@NonNull ChatbotPersistentMenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
