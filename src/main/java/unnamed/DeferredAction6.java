/*
 * Runnable that defers one of three calls, picked by kind, onto whatever thread runs it; target,
 * argument and extra are untyped slots whose meaning depends on kind.
 */
package unnamed;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class DeferredAction6 implements Runnable {
	public final int kind;
	public final Object target;
	public final Object argument;
	public final Object extra;
	
	/**
	 * The parameter order here (target, argument, kind, extra) differs from the field order.
	 */
	public DeferredAction6(Object target, Object argument, int kind, Object extra) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
		this.extra = extra;
	}
	
	@Override
	public final void run() {
		Object extra = this.extra;
		Object argument = this.argument;
		Object target = this.target;
		// Each case casts the slots to fixed types, so a kind paired with the wrong payload fails
		// with a ClassCastException; kind 0 notifies a dialog, kind 1 sets a location, and every
		// other value opens a group chat.
		switch (this.kind) {
			case 0: {
				String tag = (String) argument;
				Bundle bundle = (Bundle) extra;
				((DeferredDialogNotifier) target).onDialogAllowed(bundle, tag);
				break;
			}
			case 1: {
				CurrentLocationFragment fragment = (CurrentLocationFragment) target;
				String label = (String) argument;
				fragment.setCurrentLocation((Location) extra, label);
				break;
			}
			default: {
				int noneValue = ShareWithActionActivity.NONE;
				ShareWithActionActivity activity = (ShareWithActionActivity) target;
				activity.getClass();
				IntentCreator typingHelper = TypingNotificationHelper.getSharedInstance();
				// Without a shared TypingNotificationHelper instance, run stops here with a
				// NullPointerException before any intent is built.
				if (typingHelper == null) {
					throw null;
				}
				
				boolean tablet = DeviceUtils.isTablet();
				GroupChatData chat = (GroupChatData) argument;
				CharSequence text = (CharSequence) extra;
				Intent intent;
				// Tablets get the tab navigation intent and phones the plain open intent; both
				// carry the shared text and null for the two string arguments.
				if (tablet) {
					intent = IntentCreator.createTabNavGroupChatIntent(activity, chat, 0, (String) null,
						text, (String) null);
				} else {
					intent = IntentCreator.createGroupChatOpenIntent(activity, chat, 0, (String) null,
						text, (String) null);
				}
				
				intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB",
					activity.shouldGoToMessageTab());
				intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SEND_MESSAGE", false);
				activity.startActivity(intent);
				activity.closeActivity();
			}
		}
	}
}
