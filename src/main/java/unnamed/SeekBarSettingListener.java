/*
 * Connects one seek bar setting to its row in the settings list. Moving the bar only updates the
 * shown number. Releasing it stores the value in the setting's callbacks, notifies the setting's
 * listeners with the adapter's fragment and saves the value.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * This listener is invoked when user interacts with a seek bar and provides update callbacks.
 */
public final class SeekBarSettingListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Supplies the fragment that is passed to the setting's listeners.
     */
    public final SettingsListAdapter adapter;

    public final SeekBarSetting setting;

    // seek bar value representation
    public final TextView valueView;

    public SeekBarSettingListener(SettingsListAdapter owner, SeekBarSetting obj, TextView tView) {
        this.adapter = owner;
        this.setting = obj;
        this.valueView = tView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // The value is read back from the bar, which gives the same number as the value argument.
        int mTemporaryValue = seekBar.getProgress();
        SeekBarSetting.SeekBarCallbacks seekSetting = setting.getCallbacks();

        ResultForwardingFragment dialog = this.adapter.fragment;
        seekSetting.getClass();

        String _value_ = String.valueOf(mTemporaryValue);
        // While dragging, only the label changes and nothing is stored or saved.
        valueView.setText(_value_);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    /**
     * The value is committed only when the touch ends, so a drag from 10 to 40 stores 40 once.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        int mTemporaryValue = seekbar.getProgress();
        UiLog.debug("SettingsListAdapter", "getSeekBarListener.onStopTrackingTouch", "Setting " + setting.getSettingId() + ". value=" + mTemporaryValue);
        SeekBarSetting.SeekBarCallbacks seekSetting = setting.getCallbacks();

        ResultForwardingFragment dialog = adapter.fragment;
        // The value is stored before listeners are notified, so they see the new value.
        seekSetting.setCurrentValue(mTemporaryValue);

        setting.notifyListeners(dialog);

        // Locked settings take effect but are not saved.
        if (!setting.locked) {
            BaseSetting.SettingCallbacks.saveSetting(setting);
        }
    }
}
