/*
 * Tab header view for scanning a QR code, built like the own-code tab. setTabView sets the title
 * and a theme-dependent icon and, on phones, gives the tab half the row. Its pause and resume
 * hooks do nothing.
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

public class ScanQRCodeTab extends RelativeLayout implements TabViewLifecycle {
    public ScanQRCodeTab(Context context) {
        this(context, null, 0);
    }

    public ScanQRCodeTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanQRCodeTab(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Gives the tab weight 0.5 in its LinearLayout row on phones; on tablets the existing
        // layout parameters stay as they are.
        if (!DeviceUtils.isTablet()) {
            this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
        }
        // Both child views must already exist under this layout, since findViewById returns null
        // for a missing id and the setter would then throw.
        TextView tvName = this.findViewById(R.id.tv_tab_name);
        tvName.setText(R.string.scan_qr_code_screen_title);

        ImageView ivIcon = this.findViewById(R.id.iv_tab_icon);
        AttributeManager styleManager = AttributeManager.INSTANCE;
        // The drawable is resolved from the current theme's tabScanQRCodeIcon attribute, not from
        // a fixed resource.
        ivIcon.setImageResource(styleManager.getResourceId(R.attr.tabScanQRCodeIcon));
    }
}
