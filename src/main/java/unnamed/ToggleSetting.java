/*
 * On/off setting item, plus the callback classes that react when it is toggled. ToggleSetting adds
 * a nullable Boolean value to BaseSetting, and its copy, equality and merge methods all take that
 * value into account. Its callbacks, typed as ToggleCallback, decide what a toggle does, and
 * applyChange fixes the order of the steps. ForwardToggleAction reads and writes its state
 * asynchronously, together with a target URI taken from a companion text setting.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.AsyncSettingKey;
import com.dortatra.wcl.api.settings.SuppServicesSettingsDefinitions;

import java.util.Objects;

public final class ToggleSetting extends BaseSetting {
    /**
     * Base for toggle callbacks: subclasses supply onStateChanged and getValue, and dispatchChange
     * is the overridable entry point, which by default calls applyChange directly.
     */
    public static abstract class ToggleCallback extends BaseSetting.SettingCallbacks {
        public abstract void onStateChanged(@NonNull ResultForwardingFragment resultForwardingFragment, @Nullable RecyclerView.Adapter adapter, boolean z);

        public void dispatchChange(@NonNull ResultForwardingFragment resultForwardingFragment, @Nullable RecyclerView.Adapter adapter, @NonNull ToggleSetting setting, boolean state) {
            applyChange(resultForwardingFragment, adapter, setting, state);
        }

        /**
         * Order: the callback applies the state first, so listeners are notified after it. A
         * locked setting still runs the callback and notifies listeners but skips saveSetting.
         */
        public final void applyChange(@NonNull ResultForwardingFragment resultForwardingFragment, @Nullable RecyclerView.Adapter adapter, @NonNull ToggleSetting setting, boolean state) {
            onStateChanged(resultForwardingFragment, adapter, state);
            setting.notifyListeners(resultForwardingFragment);
            if (!setting.locked) {
                saveSetting(setting);
            }
        }

        @NonNull
        public abstract Boolean getValue();
    }

    /**
     * Toggle callback for a plain key. Its state starts false, and this class only logs and
     * refreshes through notifyStateChanged, never writing state itself.
     */
    public static class ToggleAction extends ToggleCallback {
        public final String key;
        public boolean state = false;

        public ToggleAction(@NonNull AppSettingKey kay) {
            this.key = kay.key;
        }

        @Override
        public void onAttached(@NonNull ResultForwardingFragment resultForwardingFragment) {
            LogHelper.debug(new StringBuilder(), this.key, " | onShow", "AsyncToggleSettingAction", "onShow");
            notifyStateChanged(resultForwardingFragment);
        }

        @Override
        @NonNull
        public final Boolean getValue() {
            return this.state;
        }

        @Override
        public void onStateChanged(@NonNull ResultForwardingFragment resultForwardingFragment, @Nullable RecyclerView.Adapter adapter, boolean state) {
            UiLog.debug("AsyncToggleSettingAction", "onStateChanged", this.key + "onStateChanged | state: " + state);
            notifyStateChanged(resultForwardingFragment);
        }

        /**
         * Maps the async result to an error dialog type and returns whatever the dialog's show
         * call returns, passing the setting key along.
         */
        public final boolean handleResult(@Nullable AsyncSettingActionResponse.Result result, @NonNull ResultForwardingFragment resultForwardingFragment) {
            SettingsDialogs.ErrorDialog.ErrorType error = SettingsDialogs.ErrorDialog.ErrorType.fromResult(result);
            return SettingsDialogs.ErrorDialog.show(this.key, error, resultForwardingFragment, true);
        }
    }

    /**
     * Toggle whose state is fetched and stored through the async settings API together with a
     * media type; the target address comes from the companion text setting named by
     * targetSettingKey.
     */
    public static final class ForwardToggleAction extends ToggleAction {
        public final String targetSettingKey;
        public final SuppServicesSettingsDefinitions.ForwardingMediaType mediaType;
        public final AsyncSettingKey<Pair<Boolean, URI>, SuppServicesSettingsDefinitions.ForwardingMediaType, Void> forwardSettingKey;

        public ForwardToggleAction(@NonNull AppSettingKey<Boolean> key, @NonNull AppSettingKey<String> nameKey, @NonNull AsyncSettingKey<Pair<Boolean, URI>, SuppServicesSettingsDefinitions.ForwardingMediaType, Void> forwardKey, @NonNull SuppServicesSettingsDefinitions.ForwardingMediaType mediaType) {
            super(key);
            this.targetSettingKey = nameKey.key;
            this.forwardSettingKey = forwardKey;
            this.mediaType = mediaType;
        }

        @Override
        public final void onAttached(@NonNull ResultForwardingFragment resultForwardingFragment) {
            LogHelper.debug(new StringBuilder(), this.key, " | onShow ", "AsyncToggleSettingForwardAction", "onShow");
            notifyStateChanged(resultForwardingFragment);
            // After the immediate refresh, the current state is requested asynchronously, and
            // AsyncToggleSettingCallbacks receives it for this fragment.
            InstanceHolder.getInstance().getSettingWithParam(this.key, this.forwardSettingKey, new AsyncToggleSettingCallbacks(this, resultForwardingFragment), this.mediaType);
        }

        @Override
        public final void onStateChanged(@NonNull ResultForwardingFragment resultForwardingFragment, @Nullable RecyclerView.Adapter adapter, boolean state) {
            UiLog.debug("AsyncToggleSettingForwardAction", "onStateChanged", this.key + "onStateChanged | state: " + state);
            // state is stored before performSet, so the Pair sent to the settings API carries the
            // new value; it stays stored even when performSet stops early at a dialog.
            this.state = state;
            performSet(resultForwardingFragment, adapter);
        }

        /**
         * Sends the new state only when the companion setting is a TextSettingAction with
         * forward-action callbacks and a usable target. An empty target opens that text setting's
         * dialog so one can be entered. A value that makeURI turns into null shows
         * ERROR_INVALID_TARGET. Any other setting shape is only logged. In all three of those
         * cases nothing is sent.
         */
        public final void performSet(@NonNull ResultForwardingFragment resultForwardingFragment, @Nullable RecyclerView.Adapter adapter) {
            BaseSetting baseSetting = ((AppSettingsManager) SettingsManager.getInstance()).getFirstSetting(this.targetSettingKey);
            if (baseSetting instanceof TextSettingAction) {
                TextSettingAction textSettingAction = (TextSettingAction) baseSetting;
                if (textSettingAction.callbacks instanceof TextSettingAction.AsyncTextSettingForwardAction) {
                    String settingValue = ((TextSettingAction.TextSettingBinder) textSettingAction.callbacks).getSettingValue();
                    if (TextUtils.isEmpty(settingValue)) {
                        SettingsListAdapter.showSettingsDialog(textSettingAction, resultForwardingFragment);
                        return;
                    }
                    URI makeURI = UriUtils.makeURI(settingValue, false, false);
                    if (makeURI == null) {
                        SettingsDialogs.ErrorDialog.ErrorType errorType = SettingsDialogs.ErrorDialog.ErrorType.ERROR_INVALID_TARGET;
                        SettingsDialogs.ErrorDialog.show(this.key, errorType, resultForwardingFragment, false);
                        TagLogger.appendAndLog(new StringBuilder("Invalid URI: "), settingValue, "AsyncToggleSettingForwardAction", "performSet");
                        return;
                    }
                    notifyStateChanged(resultForwardingFragment);
                    InstanceHolder.getInstance().setSettingWithParam(this.key, this.forwardSettingKey, new AsyncToggleSettingCallback(this, resultForwardingFragment, adapter), this.mediaType, new Pair(this.state, makeURI));
                    return;
                }
            }
            UiLog.debug("AsyncToggleSettingForwardAction", "performSet", "Not able to use Setting " + baseSetting);
        }
    }

    /**
     * Key-only form: a TOGGLE setting with no value yet.
     */
    public ToggleSetting(@NonNull String key) {
        super(SettingType.TOGGLE, key);
        this.value = null;
    }

    public ToggleSetting(@NonNull SettingItem item) {
        super(item);
    }

    public ToggleSetting(@NonNull BaseSetting other) {
        super(other);
    }

    /**
     * Copies through the copy constructor and then sets value; Boolean is immutable, so sharing
     * the reference is enough.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        ToggleSetting cl = new ToggleSetting(this);
        cl.value = null;
        cl.value = this.value;
        return cl;
    }

    /**
     * Equal only to an object of the same class with equal BaseSetting state and an equal value,
     * where two null values count as equal; hashCode combines the same two parts.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ToggleSetting setting = (ToggleSetting) o;
        return Objects.equals(this.value, setting.value);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), this.value);
    }

    @Override
    public final BaseSetting copyItem() {
        ToggleSetting cl = new ToggleSetting(this);
        cl.value = null;
        cl.value = this.value;
        return cl;
    }

    /**
     * Throws ClassCastException if callbacks holds anything other than a ToggleCallback.
     */
    @Override
    public final BaseSetting.SettingCallbacks getCallbacks() {
        return (ToggleCallback) this.callbacks;
    }

    /**
     * Fills only what this setting lacks: value and callbacks are taken from other only when they
     * are null here, so existing ones win. other must be a ToggleSetting, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void mergeFrom(@NonNull BaseSetting other) {
        super.mergeFrom(other);
        ToggleSetting toogleSetting = (ToggleSetting) other;
        if (this.value == null) {
            this.value = toogleSetting.value;
        }
        if (((ToggleCallback) this.callbacks) == null) {
            this.callbacks = toogleSetting.callbacks;
        }
    }

    /**
     * Null means no value yet; the key-only constructor starts here, and mergeFrom fills it only
     * in that case.
     */
    public Boolean value;
}
