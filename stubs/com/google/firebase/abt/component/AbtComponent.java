// Stand-in for the component of Firebase A/B Testing (com.google.firebase:firebase-abt, not served):
// it belongs to one app context; no experiment reaches it from this host.
package com.google.firebase.abt.component;

import android.content.Context;

public class AbtComponent {

    final Context context;

    AbtComponent(Context context) {
        this.context = context;
    }
}
