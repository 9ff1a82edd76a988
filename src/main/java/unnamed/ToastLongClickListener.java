package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lanretix.android.cmail.components.actionbar.CustomActionsBar;

/**
 * Long-press hint of a CustomActionsBar action: shows the action's title in a toast anchored at the
 * pressed view.
 */
public final class ToastLongClickListener implements View.OnLongClickListener {
    public final CustomActionsBar bar;
    public final ActionsBarItem action;

    public ToastLongClickListener(CustomActionsBar bar, ActionsBarItem action) {
        this.bar = bar;
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        Toast toast = Toast.makeText(bar.getContext(), action.title, Toast.LENGTH_SHORT);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Gravity 51 is TOP|LEFT, so the toast sits at the view's top-left screen position.
        toast.setGravity(51, location[0], location[1]);
        toast.show();
        // Consumes the long press so no click follows it.
        return true;
    }
}
