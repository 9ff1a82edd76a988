/*
 * Plain mutable holder for one store package entry: public fields for identity, display text and
 * images, price, dates, provider and install flags, filled in directly by callers and rendered by
 * toString for logging. Neither constructor assigns anything, so every field starts at its Java
 * default (null, 0.0 or false).
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class ActionData {
    public String id;

    public String thumbnail;

    public String title;

    public String url;

    public String version;

    public double price;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StorePackageAnnotation {

    }

    public String type;

    public boolean isNew;

    public String featuredImage;

    public Date expirationDate;

    public String icon;

    public String description;

    public boolean isMandatoryUpdate;

    public LabeledTriple provider;

    public Date shareUntilDate;

    public Date downloadedDate;

    public String installType;

    public boolean isFullPackage;

    public ActionData() {}

    /**
     * The int argument is never read; this constructor leaves the object exactly as the
     * no-argument one does.
     */
    public ActionData(int ignored) {}

    @Override
    public String toString() {
        // Labels use an StorePackage prefix and m-prefixed names instead of the field names, so
        // log searches must match these labels; null fields print as the text null.
        return "StorePackage{" + ", mId='" + id + '\'' + ", mThumbnail='" + thumbnail + '\'' + ", mTitle='" + title + '\'' + ", mUrl='" + url + '\'' + ", mVersion='" + version + '\'' + ", mPrice=" + price + ", mType='" + type + '\'' + ", mIsNew=" + isNew + ", mFeaturedImage='" + featuredImage + '\'' + ", mExpirationDate=" + expirationDate + ", mIcon='" + icon + '\'' + ", mDescription='" + description + '\'' + ", mIsMandatoryUpdate=" + isMandatoryUpdate + ", mProvider=" + provider + ", mShareUntilDate=" + shareUntilDate + ", mDownloadedDate=" + downloadedDate + ", mInstallType='" + installType + '\'' + ", mIsFullPackage=" + isFullPackage + '}';
    }
}
