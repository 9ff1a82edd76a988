/*
 * Settings screen with one rcse_service entry. setupList builds the item list and installs a new
 * SettingsListAdapter, both when the activity is created and on onConfirmed. Dialog results are
 * routed by sender id to the matching item, whose callbacks apply the chosen list index or text
 * value. On pause, every item's callbacks are told the fragment paused.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.LinkedList;

/**
 * RCSe client configuration screen.
 */

public final class SettingsExternalFragment extends ResultForwardingFragment implements SettingsChangedCallback {

    public SettingsListAdapter adapter;

    public SettingsExternalFragment() {
        logTag = "SettingsExternalFragment";
    }

    @Override
    public boolean handleDialogAction(@NonNull String senderId, @NonNull String button, @NonNull TypedBundle typedBundle) {
        // Actions that WmcDialogHelper recognises are left unhandled here and return false.
        if (WmcDialogHelper.isWmcActionId(button)) {
            return false;
        }

        SettingItem s = adapter.findItemById(senderId);
        if (s == null) {
            return false;
        }

        // A list item gets the chosen index from the bundle, and its callbacks must be a
        // ListItemBinder.
        if (s.getType() == SettingType.LIST) {
            int value = (Integer) typedBundle.getSerializable("com.lanretix.android.cmail.INDEX");
            ListProperty listProperty = (ListProperty) s;
            ((ListProperty.ListItemBinder) listProperty.callbacks).bindItem(this, adapter, listProperty, value);
            return true;
        }

        if (s.getType() == SettingType.TEXT) {
            // A text item gets its value from the bundle and its callbacks must be a
            // TextSettingBinder.
            String valueOfSetting = (String) typedBundle.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME");
            TextSettingAction settingAction = (TextSettingAction) s;
            ((TextSettingAction.TextSettingBinder) settingAction.callbacks).bindValue(this, adapter, settingAction, valueOfSetting);
            return true;
        }

        return super.handleDialogAction(senderId, button, typedBundle);
    }

    @Override
    public void onConfirmed() {
        setupList();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    public void setupList() {
        LinkedList<BaseSetting> l = new LinkedList<>();
        BaseSetting setting = new KeyedSetting("rcse_service");
        setting.callbacks = new RcseServiceSettingCallbacks();
        setting.titleRes = R.string.setting_rcse_title;
        setting.hintRes = R.string.setting_rcse_hint;
        l.add(setting);

        ((ListRecyclerView)getView().findViewById(R.id.rv_settings))
                .setAdapter(adapter = new SettingsListAdapter(this, l, null));
    }

    @Override
    public void onPause() {
        super.onPause();
        // setupList must have run first, so that adapter is set.
        for (int j=0; j<adapter.items.size(); ++j) {
            adapter.items.get(j).getCallbacks().onFragmentPause();
        }
    }
}
