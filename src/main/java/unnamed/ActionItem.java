package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One action row or button: its action type, icon, label, mode (1 enabled, 2 disabled) and the
 * contact points it can act on, plus the listeners the screen attaches. Rows built with the empty
 * constructor carry only an icon and a title.
 */
public final class ActionItem implements ChatMessage2 {

    @Nullable
    public ActionType type;

    public int iconResId;

    @Nullable
    public String label;

    /**
     * Tint of the label; 0 keeps the default color.
     */
    public int textColor;

    public int mode;

    @NonNull
    public List<ContactPoint> contactPoints = Collections.emptyList();

    @Nullable
    public ContactPoint defaultContactPoint;

    @Nullable
    public String title;

    /**
     * Background resource of the icon; -1 leaves the icon's own background.
     */
    public int backgroundRes = -1;

    @Nullable
    public View.OnClickListener clickListener;

    @Nullable
    public View.OnLongClickListener longClickListener;

    @Nullable
    public URI selectedUri;

    public ActionItem() {
    }

    public ActionItem(@NonNull ActionType type, int iconResId, String label, int textColor, int mode,
            @NonNull List<ContactPoint> contactPoints, @Nullable ContactPoint defaultContactPoint) {
        this.type = type;
        this.iconResId = iconResId;
        this.label = label;
        this.textColor = textColor;
        this.mode = mode;
        this.contactPoints = contactPoints;
        this.defaultContactPoint = defaultContactPoint;
    }

    /** As a store list row (the bot picker's QR scan row) the title identifies it. */
    @Override
    public String getId() {
        return title;
    }

    /** Store list view type of an action row (BotPickerAdapter). */
    @Override
    public int getType() {
        return 8;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionItem)) {
            return false;
        }
        ActionItem item = (ActionItem) other;
        return type == item.type && iconResId == item.iconResId && mode == item.mode
                && Objects.equals(label, item.label) && Objects.equals(title, item.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, iconResId, mode, label, title);
    }

    @NonNull
    @Override
    public String toString() {
        return "ActionItem{type=" + type + ", label=" + label + ", title=" + title + ", mode=" + mode
                + ", contactPoints=" + contactPoints.size() + "}";
    }
}
