package unnamed;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * A collection of settings shown on a screen of its own: id is the navigation destination that
 * AppSettingsManager creates for it and that a click on the collection navigates to.
 */
public final class NavigableCollectionSetting extends CompositeRequest {

    @IdRes
    public int id;

    public NavigableCollectionSetting(@NonNull SettingType type, @NonNull String settingId) {
        super(type, settingId);
    }

    public NavigableCollectionSetting(@NonNull SettingItem item) {
        super(item);
    }

    public NavigableCollectionSetting(@NonNull NavigableCollectionSetting other) {
        super(other);
        id = other.id;
    }

    /**
     * Both copies go through the copy constructor, so the destination id is kept.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return new NavigableCollectionSetting(this);
    }

    @Override
    public BaseSetting copyItem() {
        return new NavigableCollectionSetting(this);
    }
}
