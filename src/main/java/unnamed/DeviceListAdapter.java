/*
 * RecyclerView adapter that shows one row per DeviceItem in devices, using a single view type
 * built from the device_management_item layout. Each bind sets every optional line to shown or
 * hidden from the item's fields, picks a device-type placeholder from theme attributes and loads
 * it with Glide, and attaches a fresh click listener for that item. indexOfDevice maps a device id
 * to a row position, so callers can find where a given device sits in the list.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.List;

public final class DeviceListAdapter extends SafeNotifyRecyclerAdapter {
    /**
     * Must be set before the adapter is used; getItemCount and onBindViewHolder read it without a
     * null check.
     */
    public List<DeviceItem> devices;
    public DeviceListAdapter.OnDeviceSelectedListener listener;

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return new DeviceListAdapter.DeviceViewHolder(SettingsToggleAction.inflateView(parent, R.layout.device_management_item, parent, false));
    }

    /**
     * Linear scan that returns the first position whose id equals deviceId, or -1 when none does;
     * TextUtils.equals compares null ids without throwing.
     */
    public final int indexOfDevice(@NonNull String deviceId) {
        for(int i = 0; i < devices.size(); ++i) {
            if (TextUtils.equals(devices.get(i).id, deviceId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return devices.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every view below is set to a definite state on each bind;
        // skipping a branch would leave another device's text or visibility on screen.
        DeviceListAdapter.DeviceViewHolder viewHolder = (DeviceListAdapter.DeviceViewHolder)holder;
        DeviceItem deviceItem = devices.get(position);

        viewHolder.tvDeviceName.setText(deviceItem.displayName);
        viewHolder.tvDeviceName.setVisibility(View.VISIBLE);

        int placeholderRes;
        ImageView imageView;
        // An empty or null vendor model hides the line entirely instead of showing a blank.
        if (TextUtils.isEmpty(deviceItem.vendorModel)) {
            viewHolder.tvDeviceVendorModel.setVisibility(View.GONE);
        } else {
            viewHolder.tvDeviceVendorModel.setText(deviceItem.vendorModel);
            viewHolder.tvDeviceVendorModel.setVisibility(View.VISIBLE);
        }

        // Label and value are hidden or shown together, so a label never appears without its
        // value.
        if (TextUtils.isEmpty(deviceItem.lastLogin)) {
            viewHolder.tvLastLogin.setVisibility(View.GONE);
            viewHolder.tvLastLoginValue.setVisibility(View.GONE);
        } else {
            viewHolder.tvLastLogin.setVisibility(View.VISIBLE);
            viewHolder.tvLastLoginValue.setText(deviceItem.lastLogin);
            viewHolder.tvLastLoginValue.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(deviceItem.lastConfiguration)) {
            viewHolder.tvLastConfiguration.setVisibility(View.GONE);
            viewHolder.tvLastConfigurationValue.setVisibility(View.GONE);
        } else {
            viewHolder.tvLastConfiguration.setVisibility(View.VISIBLE);
            viewHolder.tvLastConfigurationValue.setText(deviceItem.lastConfiguration);
            viewHolder.tvLastConfigurationValue.setVisibility(View.VISIBLE);
        }

        viewHolder.tvThisDevice.setVisibility(deviceItem.isThisDevice ? View.VISIBLE : View.GONE);
        viewHolder.tvPrimaryDevice.setVisibility(deviceItem.isPrimary ? View.VISIBLE : View.GONE);
        // The status line shows only when status is exactly 0; any other value hides it.
        viewHolder.tvDeviceStatus.setVisibility(deviceItem.status == 0 ? View.VISIBLE : View.GONE);
        // A device in progress gets a theme-resolved progress icon with an endless rotation;
        // otherwise the animation is cleared before hiding, so a recycled holder does not keep
        // spinning.
        if (deviceItem.inProgress) {
            viewHolder.ivRightIcon.setVisibility(View.VISIBLE);
            imageView = viewHolder.ivRightIcon;
            imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconRightSettingsProgress));
            imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), R.anim.rotate_indefinitely));
        } else {
            viewHolder.ivRightIcon.clearAnimation();
            // INVISIBLE keeps the icon's space, so the row layout does not shift when progress
            // starts or stops.
            viewHolder.ivRightIcon.setVisibility(View.INVISIBLE);
        }

        imageView = viewHolder.ivDeviceType;
        RequestManager requestManager = Glide.with(imageView);
        String deviceType;
        // Null or empty type, "Other" and any unlisted value all map to the unknown placeholder;
        // for example "Tablet" picks the tablet image and "Laptop" falls to the default branch.
        if (TextUtils.isEmpty(deviceType = deviceItem.type)) {
            placeholderRes = AttributeManager.INSTANCE.getResourceId(R.attr.deviceTypeUnknownAvatarPlaceHolder);
        } else {
            switch(deviceType) {
                case "PC":
                    placeholderRes = AttributeManager.INSTANCE.getResourceId(R.attr.deviceTypePcAvatarPlaceHolder);
                    break;
                case "Phone":
                    placeholderRes = AttributeManager.INSTANCE.getResourceId(R.attr.deviceTypePhoneAvatarPlaceHolder);
                    break;
                case "Tablet":
                    placeholderRes = AttributeManager.INSTANCE.getResourceId(R.attr.deviceTypeTabletAvatarPlaceHolder);
                    break;
                case "Other":
                    placeholderRes = AttributeManager.INSTANCE.getResourceId(R.attr.deviceTypeUnknownAvatarPlaceHolder);
                    break;
                default:
                    placeholderRes = AttributeManager.INSTANCE.getResourceId(R.attr.deviceTypeUnknownAvatarPlaceHolder);
            }
        }

        // Only a local drawable resource is loaded, from the placeholder id chosen above, into
        // ivDeviceType.
        RequestBuilder<Drawable> requestBuilder = requestManager.load(placeholderRes);
        requestBuilder.circleCrop();

        requestBuilder.into(imageView);
        // A new listener is built on every bind so it carries the item now shown in this holder,
        // not one from an earlier position.
        DeviceClickListener clickListener = new DeviceClickListener(this, deviceItem);
        viewHolder.llContainer.setOnClickListener(clickListener);
    }

    /**
     * Looks up each row view by id once, when the holder is created, so binds make no findViewById
     * calls.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivDeviceType;
        public final TextView tvDeviceName;
        public final TextView tvDeviceVendorModel;
        public final TextView tvLastLogin;
        public final TextView tvLastLoginValue;
        public final TextView tvLastConfiguration;
        public final TextView tvLastConfigurationValue;
        public final TextView tvThisDevice;
        public final TextView tvPrimaryDevice;
        public final TextView tvDeviceStatus;
        public final ImageView ivRightIcon;
        public final LinearLayout llContainer;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.llContainer = itemView.findViewById(R.id.ll_container);
            this.ivDeviceType = itemView.findViewById(R.id.iv_device_type);
            this.tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            this.tvDeviceVendorModel = itemView.findViewById(R.id.tv_device_vendor_model);
            this.tvLastLogin = itemView.findViewById(R.id.tv_last_login);
            this.tvLastLoginValue = itemView.findViewById(R.id.tv_last_login_value);
            this.tvLastConfiguration = itemView.findViewById(R.id.tv_last_configuration);
            this.tvLastConfigurationValue = itemView.findViewById(R.id.tv_last_configuration_value);
            this.tvThisDevice = itemView.findViewById(R.id.tv_this_device);
            this.tvPrimaryDevice = itemView.findViewById(R.id.tv_primary_device);
            this.tvDeviceStatus = itemView.findViewById(R.id.tv_device_status);
            this.ivRightIcon = itemView.findViewById(R.id.iv_right_icon);
        }
    }

    /**
     * Callback type stored in listener; it receives a non-null DeviceItem.
     */
    public interface OnDeviceSelectedListener {
        void onDeviceSelected(@NonNull DeviceItem device);
    }
}
