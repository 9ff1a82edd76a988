/*
 * Builds DeviceItem view models from DeviceEntry records for a device-management list.
 * getDeviceNameLabel drives the work. It uses getDeviceFullName for the owner's name and the
 * fallback label, and getFormattedDate for the created and last-active dates. It also compares the
 * entry's id with the platform's device id to flag the current device. Dates are parsed as GMT in
 * the app locale and shown as a localized today or yesterday label, or else as a formatted date.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The factory class that creates device items
 *
 */
public final class DeviceItemFactory {

    private static final String LOG_TAG = "DeviceItemFactory";

    @Nullable
    public static String getDeviceFullName(@NonNull DeviceEntry deviceEntry) {
        StringBuilder fullName = new StringBuilder();
        String firstName = deviceEntry.getFirstName();
        String lastName = deviceEntry.getLastName();

        if (!TextUtils.isEmpty(firstName)) {
            fullName.append(firstName).append(" ");
        }
        if (!TextUtils.isEmpty(lastName)) {
            fullName.append(lastName);
        }
        // Returns null when neither name part is set; trim removes the trailing space left when
        // only a first name is present, so "Ann " becomes "Ann".
        return fullName.length() == 0 ? null : fullName.toString().trim();
    }

    /**
     * Converts a string date to formatted date. The possible values are "today", "yesterday" or the
     * formatted date.
     *
     * @param stringDate The date stored as String
     * @return Today, yesterday or the date formatted
     */
    @NonNull
    public static String getFormattedDate(@Nullable String stringDate) {
        if (TextUtils.isEmpty(stringDate)) {
            return "";
        }

        String[] patterns = DeviceDateFormats.DATE_FORMAT_PATTERNS;
        // Only the first two patterns of DATE_FORMAT_PATTERNS are tried, in order; the first one
        // that parses and yields non-empty text is returned.
        for (int i = 0; i < 2; i++) {
            String dateFormat = patterns[i];
            try {

                SimpleDateFormat format = new SimpleDateFormat(dateFormat,
                        ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale());
                // Input dates are read as GMT instants, and isToday and isYesterday then place
                // that instant in the device's local day.
                format.setTimeZone(TimeZone.getTimeZone("GMT"));

                Date date = format.parse(stringDate);

                String formattedDate;
                if (DateUtils.isToday(date.getTime())) {
                    // today
                    formattedDate = COMLibApp.getContext().getString(R.string.device_management_today);
                } else if (AppUtils.isYesterday(date.getTime())) {
                    // yesterday
                    formattedDate = COMLibApp.getContext().getString(R.string.device_management_yesterday);
                } else {
                    // show formatted date
                    formattedDate = DateFormatter.formatDate(COMLibApp.getContext(), date);
                }

                if (!TextUtils.isEmpty(formattedDate)) {
                    return formattedDate;
                }

            } catch (ParseException e) {
                // A parse failure is logged and the next pattern is tried; if both patterns fail,
                // the method falls through to the empty string.
                UiLog
                        .error(LOG_TAG, "getFormattedDate", "dateFormat=" + dateFormat + " stringDate=" +
                                stringDate + " ParseException = " + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Converts a device entry to a device item. If the device entry has no display name, one is
     * built from the first / last name, or a default value is used.
     *
     * @param deviceEntry Device entry to convert
     * @return The device item.
     */
    @NonNull
    public static DeviceItem getDeviceNameLabel(@NonNull DeviceEntry deviceEntry) {
        String id = deviceEntry.getId();

        UiLog.debug(LOG_TAG, "getDeviceNameLabel", "device=" + deviceEntry);

        String deviceDisplayName = deviceEntry.getName();

        // A name equal to the id counts as no real name, so the label falls back to the owner's
        // full name and then to the localized unnamed-device text.
        if (TextUtils.equals(deviceEntry.getId(), deviceDisplayName)) {
            deviceDisplayName = getDeviceFullName(deviceEntry);
            if (TextUtils.isEmpty(deviceDisplayName)) {
                deviceDisplayName = COMLibApp.getContext()
                        .getString(R.string.settings_device_unnamed_device);
            }
        }

        String fullName = getDeviceFullName(deviceEntry);
        String createdDate = getFormattedDate(deviceEntry.getCreatedDate());
        String lastActiveDate = getFormattedDate(deviceEntry.getLastActiveDate());
        String deviceEntryType = deviceEntry.getType();

        // Marks this entry as the current device when its id equals the platform device id. That
        // id is looked up with the stored comlib_account_id (default -1) and the
        // forcedeviceidrecycling remote-config flag (default false).
        boolean current = TextUtils.equals(id, PlatformService
                .getInstance()
                .getDeviceId(0, PreferencesManager.getDefault().getInt("comlib_account_id", -1),
                        true, RemoteConfig.instance.getBoolean("/wcl/platform/forcedeviceidrecycling", false)));

        boolean isPhoneDevice = false;

        // A type is derived only for an entry that has none: "Phone" when it has a phone number,
        // otherwise "Other". For an entry whose type is already set, isPhone stays false.
        if (TextUtils.isEmpty(deviceEntryType)) {
            if (TextUtils.isEmpty(deviceEntry.getPhoneNumber())) {
                deviceEntryType = "Other";
            } else {
                isPhoneDevice = true;
                deviceEntryType = "Phone";
            }
        }

        String displayName = deviceEntry.getName();
        int status = deviceEntry.getStatus();
        boolean isPrimary = deviceEntry.primary;

        DeviceItem deviceItem = new DeviceItem();
        deviceItem.id = id;
        // name keeps the raw entry name, while displayName holds the label chosen above with its
        // fallbacks; vendorModel receives the owner's full name.
        deviceItem.name = displayName;
        deviceItem.displayName = deviceDisplayName;
        deviceItem.vendorModel = fullName;
        deviceItem.lastConfiguration = createdDate;
        deviceItem.lastLogin = lastActiveDate;
        deviceItem.isPhone = isPhoneDevice;
        deviceItem.isThisDevice = current;
        deviceItem.status = status;
        deviceItem.type = deviceEntryType;
        deviceItem.isPrimary = isPrimary;
        deviceItem.inProgress = deviceEntry.pending;

        return deviceItem;
    }
}
