/*
 * View binding for a settings screen rooted in a RelativeLayout, holding a switch, two radio
 * buttons, three rows, a toolbar, title and subtitle texts and two dividers. bind() looks each
 * child up by id under the given root and casts the root itself, so the view passed in must be a
 * RelativeLayout. Every field is final and set once by the constructor, and getRoot returns the
 * root.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.font.FontRadioButton;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class RadioSwitchSettingsBinding implements ViewBinding {

    /**
     * The same view passed to bind(), and the one getRoot() returns.
     */
    @NonNull public final RelativeLayout root;

    @NonNull public final SwitchCompat switchView;

    @NonNull public final FontRadioButton radioOn;

    @NonNull public final FontRadioButton radioOff;

    @NonNull public final RelativeLayout rowOne;
    @NonNull public final RelativeLayout rowTwo;
    @NonNull public final RelativeLayout rowThree;
    @NonNull public final CustomToolbar toolbar;

    @NonNull public final FontTextView titleText;
    @NonNull public final FontTextView subtitleText;

    @NonNull public final View dividerTop;
    @NonNull public final View dividerBottom;

    /**
     * Only stores the references it is given; no views are looked up here.
     */
    public RadioSwitchSettingsBinding(@NonNull RelativeLayout root, @NonNull SwitchCompat switchView, @NonNull FontRadioButton radioOn, @NonNull FontRadioButton radioOff, @NonNull RelativeLayout rowOne, @NonNull RelativeLayout rowTwo, @NonNull RelativeLayout rowThree, @NonNull CustomToolbar toolbar, @NonNull FontTextView titleText, @NonNull FontTextView subtitleText, @NonNull View dividerTop, @NonNull View dividerBottom) {
        this.root = root;
        this.switchView = switchView;
        this.radioOn = radioOn;
        this.radioOff = radioOff;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @NonNull
    public static RadioSwitchSettingsBinding bind(@NonNull View root) {
        // The root cast throws ClassCastException if the view is not a RelativeLayout; each child
        // comes from findViewById, which returns null for an id not found under root.
        return new RadioSwitchSettingsBinding((RelativeLayout) root, root.findViewById(R.id.switch_view),
                root.findViewById(R.id.radio_on), root.findViewById(R.id.radio_off), root.findViewById(R.id.row_one),
                root.findViewById(R.id.row_two), root.findViewById(R.id.row_three), root.findViewById(R.id.toolbar),
                root.findViewById(R.id.title_text), root.findViewById(R.id.subtitle_text),
                root.findViewById(R.id.divider_top), root.findViewById(R.id.divider_bottom));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
