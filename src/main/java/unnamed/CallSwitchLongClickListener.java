/*
 * Shows a short toast with the call_switch text at the long-pressed view's position on screen, and
 * consumes the long click.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lanretix.android.cmail.R;

import java.util.HashMap;

public final class CallSwitchLongClickListener implements View.OnLongClickListener {
    public final CallAdapter.CallViewHolder holder;

    public CallSwitchLongClickListener(CallAdapter.CallViewHolder callViewHolder) {
        this.holder = callViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The text comes from the holder's item view context, while the toast below is built with
        // the pressed view's own context.
        String call_switch = this.holder.itemView.getContext().getString(R.string.call_switch);
        Toast makeText = Toast.makeText(view.getContext(), call_switch, Toast.LENGTH_SHORT);
        int[] iArr = new int[2];
        // iArr receives the view's left x and top y in screen coordinates, which become the
        // toast's offsets.
        view.getLocationOnScreen(iArr);
        makeText.setGravity(51, iArr[0], iArr[1]);
        makeText.show();
        // Returning true marks the long click as handled.
        return true;
    }
}
