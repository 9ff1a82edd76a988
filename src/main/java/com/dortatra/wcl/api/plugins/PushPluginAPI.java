/*
 * Exposes push token state changes from native code: a subscribed callback receives the new
 * TokenState value and a TokenData holding a URL, and the returned EventSubscription is the handle
 * to pass to unsubscribe.
 */
package com.dortatra.wcl.api.plugins;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.api.COMLib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushPluginAPI {

	private COMLib mComlib;

	/**
	 * IntDef limits annotated ints to 0, 1 or 2; CLASS retention keeps the annotation in class
	 * files for lint but not at runtime.
	 */
	@IntDef({TokenState.Inactive, TokenState.PendingInactivation, TokenState.Active})
	@Retention(RetentionPolicy.CLASS)
	public @interface TokenState {
		int Inactive = 0;
		int PendingInactivation = 1;
		int Active = 2;
	}

	public PushPluginAPI(COMLib comlib) {
		mComlib = comlib;
	}

	public interface TokenStateChangedEventCallback {
		void onTokenStateChanged(@TokenState int newState, TokenData data);
	}

	public static class TokenData {
		public String url;
	}

	public native EventSubscription subscribeTokenStateChangedEvent(@NonNull TokenStateChangedEventCallback callback);

	public native void unsubscribe(@NonNull EventSubscription subscription);
}
