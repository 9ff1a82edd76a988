package com.lanretix.android.cmail.faq;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;

/**
 * Shows the FAQ list (FaqFragment) full screen.
 */
public class FAQActivity extends BaseActivity {

    /**
     * What the FAQ screen shows: the questions only, or the questions with a footer link to more
     * help. FaqFragment stores the mode as its ordinal.
     */
    public enum FaqMode {
        STRING,
        STRING_AND_URL
    }

    public FAQActivity() {
        logTag = "FAQActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FaqFragment()).commit();
        }
    }
}
