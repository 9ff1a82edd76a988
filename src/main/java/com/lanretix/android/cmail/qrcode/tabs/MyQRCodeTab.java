/*
 * Tab header view for the user's own QR code. setTabView fills in the label and a themed icon and,
 * on phones, gives the tab half the row. The pause and resume lifecycle hooks do nothing.
 */
package com.lanretix.android.cmail.qrcode.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;

import unnamed.AttributeManager;
import unnamed.TabViewLifecycle;

public class MyQRCodeTab extends RelativeLayout implements TabViewLifecycle {

    public MyQRCodeTab(Context context) {
        this(context, null, 0);
    }

    public MyQRCodeTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyQRCodeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void resume() {
        //ignore

    }

    @Override
    public final void pause() {
        //ignore
    }

    @Override
    public void setTabView() {
        // On phones the tab gets weight 0.5 in a LinearLayout row, to share the width with another
        // tab of equal weight. Tablets keep the layout parameters they already have.
        if (!DeviceUtils.isTablet())
            this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));

        // Expects the child views tv_tab_name and iv_tab_icon to be inflated already; if either is
        // missing, findViewById returns null and the following call throws.
        TextView tvName = this.findViewById(R.id.tv_tab_name);
        tvName.setText(R.string.my_qr_code_screen_title);

        ImageView ivIcon = this.findViewById(R.id.iv_tab_icon);
        AttributeManager styleManager = AttributeManager.INSTANCE;
        // The icon comes from a theme attribute, so each theme can supply its own drawable.
        ivIcon.setImageResource(styleManager.getResourceId(R.attr.tabMyQRCodeIcon));
    }
}
