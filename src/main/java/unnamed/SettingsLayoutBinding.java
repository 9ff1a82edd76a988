/*
 * Holds the views of a settings screen: a toolbar, three text views, six item containers, three
 * switches, two radio buttons and five dividers. The constructor stores each view once, and
 * getRoot hands back the root RelativeLayout for the owner to attach.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.font.FontRadioButton;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class SettingsLayoutBinding implements ViewBinding {

    /**
     * The root of the bound layout, and the only view getRoot returns.
     */
    @NonNull public final RelativeLayout rootLayout;

    @NonNull public final CustomToolbar toolbar;

    @NonNull public final FontTextView titleText;

    @NonNull public final FontTextView subtitleText;

    @NonNull public final FontTextView summaryText;

    /**
     * The six item containers, passed to the constructor and stored in order one to six.
     */
    @NonNull public final RelativeLayout itemContainerOne;

    @NonNull public final RelativeLayout itemContainerTwo;

    @NonNull public final RelativeLayout itemContainerThree;

    @NonNull public final RelativeLayout itemContainerFour;

    @NonNull public final RelativeLayout itemContainerFive;

    @NonNull public final RelativeLayout itemContainerSix;

    /**
     * The three switches arrive in the constructor as notifications, vibrate, sound, the reverse
     * of the order they are declared here.
     */
    @NonNull public final SwitchCompat soundSwitch;

    @NonNull public final SwitchCompat vibrateSwitch;

    @NonNull public final SwitchCompat notificationsSwitch;

    @NonNull public final FontRadioButton firstRadioButton;

    @NonNull public final FontRadioButton secondRadioButton;

    /**
     * The five divider views, passed last to the constructor in top, middle, bottom, extra one,
     * extra two order.
     */
    @NonNull public final View dividerTop;

    @NonNull public final View dividerMiddle;

    @NonNull public final View dividerBottom;

    @NonNull public final View dividerExtraOne;

    @NonNull public final View dividerExtraTwo;

    /**
     * Arguments are positional and many share a type, so swapping two switches, containers or text
     * views still compiles but binds the wrong view to a field.
     */
    public SettingsLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull SwitchCompat notificationsSwitch,
            @NonNull SwitchCompat vibrateSwitch,
            @NonNull SwitchCompat soundSwitch,
            @NonNull FontRadioButton firstRadioButton,
            @NonNull FontRadioButton secondRadioButton,
            @NonNull RelativeLayout itemContainerOne,
            @NonNull RelativeLayout itemContainerTwo,
            @NonNull RelativeLayout itemContainerThree,
            @NonNull RelativeLayout itemContainerFour,
            @NonNull RelativeLayout itemContainerFive,
            @NonNull RelativeLayout itemContainerSix,
            @NonNull CustomToolbar toolbar,
            @NonNull FontTextView titleText,
            @NonNull FontTextView subtitleText,
            @NonNull FontTextView summaryTextAlias,
            @NonNull FontTextView summaryText,
            @NonNull View dividerTop,
            @NonNull View dividerMiddle,
            @NonNull View dividerBottom,
            @NonNull View dividerExtraOne,
            @NonNull View dividerExtraTwo) {
        // Every field is final and @NonNull, so callers must pass real views; nothing here checks
        // them.
        this.rootLayout = rootView;
        this.notificationsSwitch = notificationsSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.soundSwitch = soundSwitch;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.itemContainerOne = itemContainerOne;
        this.itemContainerTwo = itemContainerTwo;
        this.itemContainerThree = itemContainerThree;
        this.itemContainerFour = itemContainerFour;
        this.itemContainerFive = itemContainerFive;
        this.itemContainerSix = itemContainerSix;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerExtraOne = dividerExtraOne;
        this.dividerExtraTwo = dividerExtraTwo;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The owner attaches this view to show the whole screen.
        return rootLayout;
    }
}
