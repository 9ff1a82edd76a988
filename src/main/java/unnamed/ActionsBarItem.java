package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * One action of a call's actions bar. type tells where it shows: 1 always in the bar, 2 in the bar
 * when there is room, 3 in the overflow menu.
 */
public final class ActionsBarItem {

    @NonNull
    public String id = "";

    @NonNull
    public String title = "";

    public int iconLeft;

    public int iconRight;

    public View.OnClickListener listener;

    public int type;

    public boolean enabled;

    public boolean checked;

    /** Shows the progress wheel over the action's icon in CustomActionsBar. */
    public boolean showProgress;
}
