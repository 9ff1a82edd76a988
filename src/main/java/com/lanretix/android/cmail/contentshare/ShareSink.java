/*
 * Empty marker type through which ContentShareManager.getInstance returns the content-share
 * controller.
 */
package com.lanretix.android.cmail.contentshare;

public interface ShareSink {
}
