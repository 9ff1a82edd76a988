package com.lanretix.android.cmail.components.bottombar;

import android.view.View;
import android.widget.Toast;

/**
 * Long press on a bottom bar item that has a label: its label is shown as a short toast, the usual
 * hint for icon-only bar actions. BottomBar sets it only on items with a label resource.
 */
public final class BottomBarLongClickListener implements View.OnLongClickListener {
    public final BottomBar bar;
    public final BottomBarItem item;

    public BottomBarLongClickListener(BottomBar bar, BottomBarItem item) {
        this.bar = bar;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        if (item.labelRes <= 0) {
            return false;
        }
        Toast.makeText(bar.getContext(), item.labelRes, Toast.LENGTH_SHORT).show();
        return true;
    }
}
