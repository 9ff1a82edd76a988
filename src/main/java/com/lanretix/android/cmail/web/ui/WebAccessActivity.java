/*
 * Activity that only sets its log tag and inherits everything else from BaseActivity.
 */
package com.lanretix.android.cmail.web.ui;

import com.lanretix.android.cmail.BaseActivity;

public class WebAccessActivity extends BaseActivity {
    public WebAccessActivity(){
        this.logTag = "WebAccessActivity";
    }
}
