/*
 * RecyclerView adapter listing premium services, one row per item with a name, price, description
 * and a switch or progress icon. onCreateViewHolder inflates a row and caches its views in an
 * ItemHolder. onBindViewHolder shows the item's subscription state and disables the switch while
 * the premium services manager is fetching. updateItem swaps in a new copy of a service, matched
 * by product code, and rebinds only that row.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.premiumservices.PremiumServicesManager;

import java.util.List;

public final class PremiumServicesAdapter extends SafeNotifyRecyclerAdapter
{
   public interface Callback
   {
   }

   public List<PremiumService> items;

   public Callback listener;

   @Override
   public final int getItemCount()
   {
      // A null list counts as empty, so the adapter can be used before items are set.
      return items == null ? 0 : items.size();
   }

   /**
    * Binds the row at position again, on the main thread only (see notifyItemChangedSafely).
    */
   public final void refreshItem(int position)
   {
      notifyItemChangedSafely(position);
   }

   /**
    * Replaces the first entry whose productCode equals the given item's and rebinds only that row;
    * with no match nothing changes. items must not be null, and listed entries need a non-null
    * productCode.
    */
   public final void updateItem(PremiumService item)
   {
      for (int i = 0; i < items.size(); i++)
      {
         if (items.get(i).productCode.equals(item.productCode))
         {
            items.set(i, item);
            refreshItem(i);
            break;
         }
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
   {
      PremiumServicesAdapter.ItemHolder itemHolder = (PremiumServicesAdapter.ItemHolder)holder;
      PremiumService item = items.get(position);

      itemHolder.title.setText(item.name);
      // The price is the only subtitle part the service details hold; it may be empty.
      String subtitleText = TextUtils.isEmpty(item.price) ? "" : item.price;
      itemHolder.subtitle.setText(subtitleText);
      itemHolder.description.setText(item.description);

      // A missing state is shown as PENDING_SUBSCRIPTION, so the switch below never runs on null.
      PremiumService.SubscriptionState subscriptionState =
            item.subscriptionState == null ? PremiumService.SubscriptionState.PENDING_SUBSCRIPTION : item.subscriptionState;
      // Each case sets both the switch and the icon because holders are recycled, and the
      // clearAnimation calls stop a spinner left over from an in-progress row. An ordinal outside
      // 0 to 2 leaves whatever the recycled holder showed before.
      switch (subscriptionState.ordinal())
      {
         case 1: // in progress
            itemHolder.toggle.setVisibility(View.GONE);
            itemHolder.rightIcon.setVisibility(View.VISIBLE);
            itemHolder.rightIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconRightSettingsProgress));
            itemHolder.rightIcon.startAnimation(
                  AnimationUtils.loadAnimation(itemHolder.rightIcon.getContext(), R.anim.rotate_indefinitely));
            break;
         case 0: // not subscribed
            itemHolder.toggle.setVisibility(View.VISIBLE);
            itemHolder.toggle.setChecked(false);
            itemHolder.rightIcon.clearAnimation();
            itemHolder.rightIcon.setVisibility(View.GONE);
            break;
         case 2: // subscribed
            itemHolder.toggle.setVisibility(View.VISIBLE);
            itemHolder.toggle.setChecked(true);
            itemHolder.rightIcon.clearAnimation();
            itemHolder.rightIcon.setVisibility(View.GONE);
            break;
         default:
            break;
      }

      // The switch is disabled while the manager reports fetching. The listener is rebuilt on
      // every bind so it always refers to this row's current item.
      itemHolder.toggle.setEnabled(!((PremiumServicesApiImpl) PremiumServicesManager.getInstance()).fetching);
      itemHolder.toggle.setOnClickListener(new PremiumServiceClickListener(this, item));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      View view = SettingsToggleAction.inflateView(parent, R.layout.premium_services_item, parent, false);
      final PremiumServicesAdapter.ItemHolder itemHolder = new PremiumServicesAdapter.ItemHolder(view);
      itemHolder.title = view.findViewById(R.id.tv_title);
      itemHolder.subtitle = view.findViewById(R.id.tv_subtitle);
      itemHolder.description = view.findViewById(R.id.tv_description);
      itemHolder.toggle = view.findViewById(R.id.cb_toggle);
      itemHolder.rightIcon = view.findViewById(R.id.iv_right_icon);
      return itemHolder;
   }

   public final class ItemHolder extends RecyclerView.ViewHolder
   {
      public TextView title;
      public TextView subtitle;
      public TextView description;
      public SwitchCompat toggle;
      public ImageView rightIcon;

      public ItemHolder(View itemView)
      {
         super(itemView);
      }
   }
}
