/*
 * Recycler adapter for a shared sticker package with two extra view types: a header, type 5,
 * showing the package details and an action button, and a grid, type 6, listing the stickers.
 * Other types are created by the base class. Header rows are ActionHolder items and grid rows
 * ConversationItem items. A payload of 1 refreshes only the header's colors. The theme must be set
 * before any header is bound, since bindButtonState reads it.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

import java.util.List;

public final class StoreStickerAdapter extends StoreItemViewHolder<PackageShareFragment>
{
	public ChatTheme theme;

	public static final class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public final ImageView featuredImage;

		public final StoreImageView packageImage;

		public final FontTextView titleView;

		public final FontTextView providerView;

		public final FontTextView priceView;

		public final FontTextView descriptionView;

		public final FontButton actionButton;

		public final FontTextView dateView;

		public HeaderViewHolder(View view)
		{
			super(view);

			featuredImage = view.findViewById(R.id.featured_image);
			packageImage = view.findViewById(R.id.package_image);
			titleView = view.findViewById(R.id.package_title);
			providerView = view.findViewById(R.id.package_provider);
			priceView = view.findViewById(R.id.package_price);
			descriptionView = view.findViewById(R.id.package_description);
			actionButton = view.findViewById(R.id.package_action);
			dateView = view.findViewById(R.id.package_date_data);
		}
	}

	public static final class GridViewHolder extends RecyclerView.ViewHolder
	{
		public final FontTextView itemsInfo;

		public final GridRecyclerView packageItems;

		public GridViewHolder(View view)
		{
			super(view);

			itemsInfo = view.findViewById(R.id.package_items_info);
			packageItems = view.findViewById(R.id.package_items);
			// Nested scrolling is disabled so the inner grid scrolls with the outer list.
			packageItems.setNestedScrollingEnabled(false);
		}
	}

	public StoreStickerAdapter(PackageShareFragment fragment)
	{
		super(fragment);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		if (type == 5)
		{
			return new HeaderViewHolder(SettingsToggleAction.inflateView(parent, R.layout.store_item_share_sticker_header, parent, false));
		}
		else if (type == 6)
		{
			return new GridViewHolder(SettingsToggleAction.inflateView(parent, R.layout.store_item_share_sticker_grid, parent, false));
		}

		return super.onCreateViewHolder(parent, type);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads)
	{
		if (holder instanceof HeaderViewHolder)
		{
			final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			final ActionHolder item = (ActionHolder) items.get(position);
			// A full bind runs unless the payloads contain 1; with that payload only the button
			// and price colors are refreshed.
			if (ListUtils2.isNullOrEmpty(payloads) || !payloads.contains(1))
			{
				bindTitle(item, headerHolder.titleView);

				headerHolder.providerView.setText(headerHolder.providerView.getContext().getString(R.string.store_vendor_prefix, item.getVendorName()));
				headerHolder.descriptionView.setText(item.data.isFullPackage ? item.data.description : "");

				ActionData data = item.data;

				// An expired package shows the expired label with price disabled, and a disabled
				// price keeps its color in bindButtonState.
				if (AppUtils.isDateBefore(false, data.expirationDate))
				{
					headerHolder.priceView.setText(R.string.store_action_expired);
					headerHolder.priceView.setEnabled(false);
				}
				else
				{
					headerHolder.priceView.setText(StoreItemsUtils.getPriceText(item));
					headerHolder.priceView.setEnabled(true);
				}

				headerHolder.dateView.setText(StoreItemsUtils.getAvailabilityText(item));

				bindProgressImage(item, true, headerHolder.packageImage);

				// Full packages show the button with a label chosen by status: 1 is download when
				// the price is 0.0 or buy otherwise, 2 and 3 cancel, 4 remove and 5 update. Other
				// statuses keep the label and state this holder had before.
				if (!data.isFullPackage)
				{
					headerHolder.actionButton.setVisibility(View.GONE);
				}
				else
				{
					headerHolder.actionButton.setVisibility(View.VISIBLE);

					switch (item.status)
					{
						case 1:
							headerHolder.actionButton.setText(data.price == 0.0 ? R.string.store_action_download : R.string.store_action_buy);
							headerHolder.actionButton.setSelected(true);
							headerHolder.actionButton.setEnabled(!AppUtils.isDateBefore(false, data.expirationDate));
							break;

						case 2:
						case 3:
							headerHolder.actionButton.setText(R.string.store_action_cancel);
							headerHolder.actionButton.setSelected(true);
							// Cancel is blocked once status 3 reaches progress 90 or the package
							// expires; for example status 3 at 95 is disabled, while status 2 at
							// any progress stays enabled until expiry.
							headerHolder.actionButton.setEnabled(!((item.status == 3 && item.progress >= 90) || AppUtils.isDateBefore(false, data.expirationDate)));
							break;

						case 4:
							headerHolder.actionButton.setText(R.string.store_action_remove);
							headerHolder.actionButton.setSelected(false);
							headerHolder.actionButton.setEnabled(true);
							break;

						case 5:
							// An expired update is hidden as well as disabled.
							headerHolder.actionButton.setVisibility(AppUtils.isDateBefore(false, data.expirationDate) ? View.GONE : View.VISIBLE);
							headerHolder.actionButton.setText(R.string.store_action_update);
							headerHolder.actionButton.setSelected(true);
							headerHolder.actionButton.setEnabled(!AppUtils.isDateBefore(false, data.expirationDate));
							break;
					}

					headerHolder.actionButton.setOnClickListener(new StoreActionClickListener(this, item));
				}

				// Without an icon the featured image is hidden; otherwise Glide loads it with the
				// themed placeholder.
				if (TextUtils.isEmpty(data.icon))
				{
					headerHolder.featuredImage.setVisibility(View.GONE);
				}
				else
				{
					headerHolder.featuredImage.setVisibility(View.VISIBLE);

					RequestOptions options = RequestOptions.placeholderOf(AttributeManager.INSTANCE.getResourceId(R.attr
							.storeStickerPlaceholderIcon));
					RequestBuilder<Drawable> request = Glide.with(headerHolder.featuredImage.getContext())
							.load(data.icon);
					request.apply(options);
					request.into(headerHolder.featuredImage);
				}

				bindButtonState(headerHolder, item);

			}
			else
			{
				bindButtonState(headerHolder, item);
			}
		}
		else if (holder instanceof GridViewHolder)
		{
			GridViewHolder gridHolder = (GridViewHolder) holder;

			ConversationItem item = (ConversationItem) items.get(position);

			// The grid adapter is created once per holder and reused on later binds.
			StickerAdapter adapter = (StickerAdapter) gridHolder.packageItems.getAdapter();
			if (adapter == null)
			{
				adapter = new StickerAdapter(host);
				gridHolder.packageItems.setAdapter(adapter);
			}

			// Expired stickers are passed as expired, and a notice is shown above the grid.
			final boolean expired = AppUtils.isDateBefore(false, item.date);

			adapter.setItems(item.stickers, expired);

			if (expired)
			{
				gridHolder.itemsInfo.setVisibility(View.VISIBLE);
				gridHolder.itemsInfo.setText(COMLibApp.getContext().getString(R.string.store_package_not_available_share));
			}
			else
			{
				gridHolder.itemsInfo.setVisibility(View.GONE);
			}
		}

		// The base bind runs for every holder after the type-specific work.
		super.onBindViewHolder(holder, position);
	}

	/**
	 * A null or empty list keeps the current items and returns false; otherwise the items are
	 * replaced and the list refreshed.
	 */
	public boolean updateItems(@Nullable List<ChatMessage2> newItems)
	{
		if (ListUtils2.isNullOrEmpty(newItems))
		{
			return false;
		}

		items = newItems;
		notifyDataSetChangedSafely();

		return true;
	}

	public void bindButtonState(@NonNull HeaderViewHolder holder, @NonNull ActionHolder item)
	{
		// The selector is tinted with the theme filter except for status 4, which keeps its
		// untinted look. A missing drawable is reported and the background cleared.
		View buttonView = holder.actionButton;

		Drawable drawable = ContextCompat.getDrawable(buttonView.getContext(), AttributeManager.INSTANCE.getResourceId(R
				.attr.storeButtonSelector));
		if (drawable == null)
		{
			ConsoleLogger.reportIllegalState("Private resource is not available.");
		}
		else
		{
			if (item.status != 4)
			{
				drawable.mutate().setColorFilter(theme.getColorFilter());
			}
		}

		buttonView.setBackground(drawable);

		// Progress is always drawn in the theme's primary color, while the price text takes it
		// only while enabled.
		final int color = theme.primaryColor;
		holder.packageImage.setProgressColor(color);
		if (holder.priceView.isEnabled())
		{
			holder.priceView.setTextColor(theme.primaryColor);
		}
	}
}
