/*
 * Builds display text and icons for sticker store items and decides sticker access. Prices use app
 * resources and the locale manager's currency. Availability text combines package status, install
 * date, expiration and share-until dates into one string that may span two lines. Sticker names
 * come from store items, stickers or file transfers, the last looked up through the sticker
 * manager. Access and equality checks read only StickerInfo fields.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.lanretix.android.cmail.stickers.StickerManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

import java.util.Currency;
import java.util.Date;

public final class StoreItemsUtils {

    /**
     * A zero price gives the localized free label. Any other price is its String.valueOf form
     * followed by the Currency with no space; Currency prints as its ISO code, so code EUR appends
     * "EUR". An unknown code makes Currency.getInstance throw IllegalArgumentException.
     */
    @NonNull
    public static String getPriceText(@NonNull ActionHolder item) {
        if (item.data.price == 0) {
            return COMLibApp.getContext().getString(R.string.store_action_free);
        } else {
            return String.valueOf(item.data.price)
                    + Currency.getInstance(((LocaleManagerImpl) LocaleManager.getInstance()).getCurrencyCode());
        }
    }

    /**
     * Null yields an empty string, which callers below test with TextUtils.isEmpty to skip the
     * matching label.
     */
    @NonNull
    public static String formatDate(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        return DateFormatter.formatDate(COMLibApp.getContext(), date);
    }

    /**
     * Returns the themed icon resource for the item's type plus the label to show. A null or empty
     * type gives resource 0 and the item id. Matching is case-sensitive and unknown types take the
     * normal icon, so "selfie" gets the normal icon. Only SELFIE replaces the id with the
     * localized selfie label.
     */
    public static Pair<Integer, String> getStickerTypeIcon(@NonNull ActionHolder item) {
        String type = item.data.type;
        String name = item.data.id;
        if (TextUtils.isEmpty(type)) {
            return new Pair<>(0, name);
        }
        switch (type) {
            case "NORMAL":
                return new Pair<>(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerTypeNormalIcon), name);
            case "ANIMATED":
                return new Pair<>(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerTypeAnimatedIcon), name);
            case "SOUND":
                return new Pair<>(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerTypeSoundIcon), name);
            case "FULLSCREEN":
                return new Pair<>(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerTypeFullscreenIcon), name);
            case "SELFIE":
                return new Pair<>(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerTypeSelfieIcon),
                        COMLibApp.getContext().getString(R.string.sticker_type_selfie_sticker));
            default:
                return new Pair<>(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerTypeNormalIcon), name);
        }
    }

    /**
     * Full packages get a status line followed by at most one of three notices: not downloadable,
     * not shareable, or a share-until date. Any other package shows only its expiration date, or
     * an empty string when it has none.
     */
    public static String getAvailabilityText(@NonNull ActionHolder item) {
        String availability = "";
        String date = "";
        String shareAvailability = "";

        if (item.data.isFullPackage) {
            boolean isPastExpirationDate = AppUtils.isDateBefore(false, item.data.expirationDate);
            boolean isPastShareUntilDate = AppUtils.isDateBefore(false, item.data.shareUntilDate);

            boolean isAvailPopulated = false;
            // Statuses 1 to 3 show the expiration date only while it has not passed. Statuses 4
            // and 5 show the install date. Any other status leaves the status line empty and
            // isAvailPopulated false.
            switch (item.status) {
                case 1:
                case 2:
                case 3:
                    if (!isPastExpirationDate) {
                        isAvailPopulated = true;
                        String expirationDate = formatDate(item.data.expirationDate);
                        if (!TextUtils.isEmpty(expirationDate)) {
                            availability = WmcApplication.getAppContext().getString(R.string.store_details_available_until, expirationDate);
                        }
                    }
                    break;
                case 4:
                case 5:
                    // Set before the null check, so a null install date leaves the text empty but
                    // still keeps the download notice below from being added.
                    isAvailPopulated = true;
                    String installDate = formatDate(item.installDate);
                    if (item.installDate == null) {
                        UiLog.error("StoreItemsUtils", "getItemStatusDate",
                                "Package is installed and has no installation date");
                    } else if (DateUtils.isToday(item.installDate.getTime())
                            || AppUtils.isYesterday(item.installDate.getTime())) {
                        if (item.data.price == 0) {
                            availability = WmcApplication.getAppContext().
                                    getString(R.string.store_details_downloaded, installDate);
                        } else {
                            availability = WmcApplication.getAppContext().
                                    getString(R.string.store_details_purchased, installDate);
                        }
                    } else {
                        if (item.data.price == 0) {
                            availability = WmcApplication.getAppContext().
                                    getString(R.string.store_details_downloaded_on, installDate);
                        } else {
                            availability = WmcApplication.getAppContext().
                                    getString(R.string.store_details_purchased_on, installDate);
                        }
                    }
                    break;
            }
            // Only one of these three branches runs. The download notice is appended with no
            // separator and excludes any share text. For example, status 1 with a past expiration
            // shows just that notice, while status 4 with a past expiration skips it and goes on
            // to the share checks.
            if (!isAvailPopulated && isPastExpirationDate) {
                availability = new StringBuilder(availability).append(COMLibApp.getContext().getString
                        (R.string.store_package_not_available_download)).toString();
            } else if (isPastShareUntilDate) {
                // A newline separates the share text from a non-empty status line.
                if (!TextUtils.isEmpty(availability)) {
                    availability = availability.concat("\n");
                }
                availability = new StringBuilder(availability).append(COMLibApp.getContext().getString
                        (R.string.store_package_not_available_share)).toString();
            } else if (item.data.shareUntilDate != null) {
                if (!TextUtils.isEmpty(availability)) {
                    availability = availability.concat("\n");
                }
                date = formatDate(item.data.shareUntilDate);
                if (!TextUtils.isEmpty(date)) {
                    shareAvailability = WmcApplication.getAppContext().getString(R.string.store_details_share_until, date);
                }
                availability = new StringBuilder(availability).append(shareAvailability).toString();
            }
        } else {
            String formatMessage;
            // Status and share dates are ignored here; a null expiration date leaves the result
            // empty.
            date = formatDate(item.data.expirationDate);
            if (!TextUtils.isEmpty(date)) {
                formatMessage = WmcApplication.getAppContext().getString(R.string.store_details_available_until, date);
                availability = formatMessage;
            }
        }
        return availability;
    }

    /**
     * A free, unrestricted sticker is accessible. Otherwise a URI that is an operator account
     * grants access. Next, a restricted sticker needs an authorized account URI and is refused
     * when the URI is null. An unrestricted paid sticker fails the inner test and returns true.
     */
    public static boolean isAccessible(@NonNull StickerInfo stickerInfo) {
        boolean restricted = stickerInfo.restricted;
        boolean free = stickerInfo.free;
        if (restricted || !free) {
            URI uri = stickerInfo.uri;
            if (uri != null && ChatAccountsManager.isOperatorAccount(uri)) {
                return true;
            }
            if (stickerInfo.restricted || free) {
                return uri != null && ChatAccountsManager.isAuthorizedAccount(uri);
            }
        }
        return true;
    }

    /**
     * TextUtils.equals treats two nulls as equal. The uri field is not compared, so infos that
     * differ only in uri count as the same.
     */
    public static boolean isSameStickerInfo(@NonNull StickerInfo info1, @NonNull StickerInfo info2) {
        return TextUtils.equals(info1.name, info2.name)
                && info1.sortOrder == info2.sortOrder
                && info1.restricted == info2.restricted
                && info1.free == info2.free
                && info1.purchased == info2.purchased
                && info1.selected == info2.selected
                && TextUtils.equals(info1.id, info2.id)
                && TextUtils.equals(info1.thumbnailUrl, info2.thumbnailUrl)
                && TextUtils.equals(info1.description, info2.description)
                && TextUtils.equals(info1.previewUrl, info2.previewUrl);
    }

    /**
     * Handles store items, stickers and file transfers; any other object gives an empty string.
     */
    @NonNull
    public static String getStickerName(@NonNull Object object) {
        if (object instanceof ActionHolder) {
            // For a store item, the SELFIE type shows the localized selfie label and every other
            // type shows the package id.
            String type = ((ActionHolder) object).data.type;
            String name = ((ActionHolder) object).data.id;
            if (TextUtils.isEmpty(type)) {
                return name;
            }
            switch (type) {
                case "SELFIE":
                    return COMLibApp.getContext().getString(R.string.sticker_type_selfie_sticker);
                default:
                    return name;
            }
        } else if (object instanceof Sticker) {
            Sticker sticker = (Sticker) object;
            String packageName = sticker.id;
            // For type 2, the name is the last "/"-separated segment of the id plus a space and
            // the selfie label; for example "a/b/pack" gives "pack " followed by the label. An id
            // made only of slashes, such as "/", splits into an empty array and yields "".
            if (sticker.type == 2) {
                final String[] split = packageName.split("/");
                final int len = split.length;
                if (len < 1) {
                    return "";
                }
                String result = split[len - 1];
                result += " " + COMLibApp.getContext().getString(R.string.sticker_type_selfie_sticker);
                return result;
            } else {
                return packageName;
            }
        } else if (object instanceof FileTransferInfo) {
            final String fileName = ((FileTransferInfo) object).getFileName();
            // Looks the file name up in the sticker manager with first argument 3; a match is
            // named by the Sticker branch above.
            final Sticker stickerByFileName = ((StickerManagerImpl) StickerManager.getInstance()).getSticker(
                    3,
                    fileName);
            if (stickerByFileName != null) {
                return getStickerName(stickerByFileName);
            }
            // finally fallback to use the file name
            String result = fileName + " ";
            // The fallback always appends the selfie label, so "x.png" becomes "x.png " followed
            // by that label.
            result += COMLibApp.getContext().getString(R.string.sticker_type_selfie_sticker);
            return result;
        }
        return "";
    }
}
