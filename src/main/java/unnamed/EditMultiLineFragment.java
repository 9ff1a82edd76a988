/*
 * Lets the user edit a line's display name, colour and activated state. The edits live in newName,
 * newColor and newActivated. They are seeded from the line argument on first creation, restored
 * from saved state after recreation, and saved again in onSaveInstanceState. Each editor (the
 * switch, the name watchers and the colour picker) writes its field and calls updateDoneMenuItem.
 * Done is enabled only when an edit differs from lineItem. Pressing Done sends lineItem and a new
 * AccountInfo built from the edits to MultiLineManager.editLine.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.colorpicker.ColorPickerView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.multiline.MultiLineManager;
import com.calmetra.wmc.uicomponents.font.FontEditText;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Fragment to enable user to edit multi line options
 */
public final class EditMultiLineFragment extends NavigableFragment implements Toolbar.OnMenuItemClickListener {

    public FontEditText nameEditText;
    public String newName;
    public String newColor;
    /**
     * True when the line's state is 1, and written back as state 1 or 2 on save.
     */
    public boolean newActivated;

    public NameTextWatcher phoneWatcher;
    public DebouncedTextWatcher nameWatcher;

    /**
     * The line as passed in, read only. It is the baseline for change detection and the old value
     * passed to editLine.
     */
    public AccountInfo lineItem;

    public CustomToolbar toolbar;

    public EditMultiLineFragment() {
        logTag = "EditMultiLineFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_multi_line_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // The arguments must carry the line under this key, because every later step reads
        // lineItem.
        lineItem = bundle.getParcelable("com.lanretix.android.cmail.intent.extra.EXTRA_MULTI_LINE_ITEM");

        // On first creation the edits equal the line, so Done starts disabled. After recreation
        // the saved edits replace the line values.
        if (savedInstanceState == null) {
            newName = lineItem.name;
            newColor = lineItem.color;
            // Only state 1 counts as activated, so the value 2 written on save, or any other
            // value, starts the switch off.
            newActivated = lineItem.state == 1;
        } else {
            newName = savedInstanceState.getString("BUNDLE_EXTRA_NEW_NAME");
            newColor = savedInstanceState.getString("BUNDLE_EXTRA_NEW_COLOR");
            newActivated = savedInstanceState.getBoolean("BUNDLE_EXTRA_NEW_ACTIVATED");
        }

        View parentView = getView();

        toolbar = parentView.findViewById(R.id.toolbar);

        // With an empty line name the title shows the URI username instead.
        String name = TextUtils.isEmpty(lineItem.name) ? lineItem.uri.getUsername() : lineItem.name;
        toolbar.setTitle(getString(R.string.multi_line_manage_line_title, name));
        // Back leaves without calling editLine, so unsaved edits are dropped.
        toolbar.setBackAction(0, selected -> navigateBack(false, true));
        toolbar.setOnMenuItemClickListener(this);
        // The menu must be inflated here because updateDoneMenuItem, first called from onResume,
        // looks up action_done in it.
        toolbar.inflateMenu(R.menu.edit_multi_line_menu);

        View mainView = getView();

        View inclLayout = mainView.findViewById(R.id.edit_multiline_switch_layout);

        TextView title = inclLayout.findViewById(R.id.str_tv_title);
        title.setText(R.string.multi_line_enabled_switch_title);

        TextView subtitle = inclLayout.findViewById(R.id.str_tv_subtitle);
        subtitle.setText(R.string.multi_line_enabled_switch_subtitle);

        SwitchCompat toggleSwitch = mainView.findViewById(R.id.str_cb_toggle);
        toggleSwitch.setChecked(newActivated);
        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            newActivated = isChecked;
            updateDoneMenuItem();
        });

        nameEditText = getView().findViewById(R.id.et_line_display_name_text);
        nameEditText.setText(newName);

        // Keeps newName in step with the field after debouncing. The watcher is only attached
        // between onResume and onPause.
        nameWatcher = new DebouncedTextWatcher(s -> {
            newName = s.toString();
            updateDoneMenuItem();
        });

        CountryFlagMapper flagMapper = CountryFlagMapper.INSTANCE;
        // Despite its name, this watcher is attached to the name field in onResume.
        phoneWatcher = new NameTextWatcher(new PhoneFlagListener(this));

        // The phone number comes from the URI username and is only displayed.
        String phoneNumber = lineItem.uri.getUsername();

        FontTextView phoneEditText = getView().findViewById(R.id.et_line_phone_number_text);
        phoneEditText.setText(phoneNumber);

        ColorPickerView colorPickerLV = getView().findViewById(R.id.draw_color_picker_list);
        // With no colour the picker is left without a selection. parseColor expects a form such as
        // #RRGGBB or #AARRGGBB.
        if (newColor != null) {
            colorPickerLV.setSelectedColor(Color.parseColor(newColor), 0xFF);
        }

        // The listener writes the field directly, so a restore keeps the picked colour.
        colorPickerLV.listener = new PanelStateListener() {
            @Override
            public void onPanelShown(int color) {
                // The picker reports the tapped colour; the line stores it as a hex string.
                newColor = AppUtils.toHexColor(color);
                updateDoneMenuItem();
            }

            @Override
            public void onPanelHidden(int resId) {
                // The line picker holds colours only, no image swatches.
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listen for changes on the edit text fields
        nameEditText.addTextChangedListener(phoneWatcher);
        nameEditText.addTextChangedListener(nameWatcher);
        // Refreshes Done once the watchers are attached. For example, restored edits that differ
        // from the line leave it enabled.
        updateDoneMenuItem();
    }

    @Override
    public void onPause() {
        // Removing the watchers here, paired with the adds in onResume, stops them firing while
        // paused and keeps repeated resumes from stacking duplicates.
        nameEditText.removeTextChangedListener(phoneWatcher);
        nameEditText.removeTextChangedListener(nameWatcher);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read in onActivityCreated, or a restore loses the edits.
        outState.putString("BUNDLE_EXTRA_NEW_NAME", newName);
        outState.putString("BUNDLE_EXTRA_NEW_COLOR", newColor);
        outState.putBoolean("BUNDLE_EXTRA_NEW_ACTIVATED", newActivated);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ignores clicks that arrive after the fragment's view is gone.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }

        boolean actionDone = false;
        if (item.getItemId() == R.id.action_done) {
            actionDone = true;
            navigateBack(false, false);
            // Maps the switch back to the line's states: on becomes 1 and off becomes 2.
            int active = newActivated ? 1 : 2;
            UiLog.debug(logTag, "saveNewLineInfo", "save info name=" + newName + " color=" + newColor + " active=" + active);
            // The new AccountInfo keeps the same URI, so editLine receives the old and new
            // versions of one line.
            AccountInfo data = new AccountInfo();
            data.uri = lineItem.uri;
            data.name = newName;
            data.color = newColor;
            data.state = active;
            MultiLineManager.getInstance().editLine(lineItem, data);
        } else {
            UiLog.error(logTag, "onMenuItemClick", "Unexpected menu item click! Item title=" + item.getTitle());
        }
        // Returns true only for Done, so any other item reports that it was not handled.
        return actionDone;
    }

    /**
     * Enables Done when newName differs from the line name, and otherwise when activation or
     * colour differs. For example, a line named Work with state 2, after the switch is turned on,
     * has the same name but true against false, so Done is enabled.
     */
    public final void updateDoneMenuItem() {
        MenuItem doneMnu = toolbar.findMenuItem(R.id.action_done);
        String currentName = lineItem.name;
        boolean enableMenu = !newName.equals(currentName);
        if (!enableMenu) {
            boolean currentActiveStatus = lineItem.state == 1;
            // TextUtils.equals treats two null colours as equal, so a line with no colour and no
            // pick stays unchanged.
            enableMenu = (newActivated != currentActiveStatus) || !TextUtils.equals(newColor, lineItem.color);
        }
        doneMnu.setEnabled(enableMenu);
    }
}
