/*
 * View binding for a list row laid out in a RelativeLayout, with a leading checkbox and icon, a
 * menu icon, and name and status texts. It only holds the views it is given, and getRoot returns
 * the RelativeLayout so callers can attach the row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.font.FontCheckBox;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ListItemBinding4 implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FontCheckBox leadingCheckbox;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final ImageView menu;
    @NonNull
    public final FontTextView name;
    @NonNull
    public final FontTextView status;

    /**
     * Views are stored as given; nothing here looks them up or checks them.
     */
    public ListItemBinding4(
        @NonNull RelativeLayout rootView,
        @NonNull FontCheckBox leadingCheckbox,
        @NonNull ImageView leadingIcon,
        @NonNull ImageView menu,
        @NonNull FontTextView name,
        @NonNull FontTextView status) {
        this.rootView = rootView;
        this.leadingCheckbox = leadingCheckbox;
        this.leadingIcon = leadingIcon;
        this.menu = menu;
        this.name = name;
        this.status = status;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
