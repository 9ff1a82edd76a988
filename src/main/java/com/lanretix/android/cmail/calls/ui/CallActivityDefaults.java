/*
 * Final, empty subclass of NoOpCallback that adds no behaviour of its own.
 */
package com.lanretix.android.cmail.calls.ui;

import unnamed.NoOpCallback;

public final class CallActivityDefaults extends NoOpCallback {
}
