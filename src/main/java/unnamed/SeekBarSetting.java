package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Setting of type SEEK_BAR: a number picked on a bar between min and max; the callbacks hold the
 * current value.
 */
public final class SeekBarSetting extends BaseSetting {
    public int min;

    public int max;

    public SeekBarSetting(@NonNull String key) {
        super(SettingType.SEEK_BAR, key);
    }

    public SeekBarSetting(@NonNull SettingItem item) {
        super(item);
    }

    public SeekBarSetting(@NonNull SeekBarSetting other) {
        super(other);
        this.min = other.min;
        this.max = other.max;
    }

    @Override
    public BaseSetting copyItem() {
        return new SeekBarSetting(this);
    }

    @Override
    public SeekBarCallbacks getCallbacks() {
        return (SeekBarCallbacks) this.callbacks;
    }

    /**
     * The bounds come from the other setting only where this one has none.
     */
    @Override
    public void mergeFrom(@NonNull BaseSetting other) {
        super.mergeFrom(other);
        SeekBarSetting otherSetting = (SeekBarSetting) other;
        if (this.min == 0) {
            this.min = otherSetting.min;
        }
        if (this.max == 0) {
            this.max = otherSetting.max;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass() || !super.equals(other)) {
            return false;
        }
        SeekBarSetting setting = (SeekBarSetting) other;
        return this.min == setting.min && this.max == setting.max;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.min, this.max);
    }

    public abstract static class SeekBarCallbacks extends BaseSetting.SettingCallbacks {
        public abstract int getCurrentValue();

        /** Takes the value the user left the bar at, before the listeners are told. */
        public abstract void setCurrentValue(int value);
    }
}
