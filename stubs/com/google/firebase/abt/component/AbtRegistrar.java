// Stand-in for the component registrar of Firebase A/B Testing (com.google.firebase:firebase-abt,
// not served). The app calls its component factory, which builds the A/B testing component of the
// app whose container it gets.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

public class AbtRegistrar {

    public static AbtComponent a(ComponentContainer container) {
        return new AbtComponent(container.get(Context.class));
    }
}
