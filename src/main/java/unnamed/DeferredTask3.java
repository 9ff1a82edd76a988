/*
 * Runnable that performs one of three deferred actions chosen by kind. Kind 0 hands a conversation
 * URI to a chat list fragment, 1 sets a toolbar logo, and any other value notifies the
 * conversation-removed observers of a ManagedChatList. target and payload must match the types the
 * chosen branch casts to, or run throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.URI;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DeferredTask3 implements Runnable {
	public final int kind;
	public final Object target;
	public final Object payload;

	public DeferredTask3(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				BaseChatListFragment fragment = (BaseChatListFragment) target;
				fragment.getClass();
				fragment.handleConversationKey(ConversationIdMapper.fromUri((URI) payload));
				return;
			}
			case 1:
				((CustomToolbar) target).setLogo((Drawable) payload);
				return;
			default:
				UiLog.debug("ChatListManagerImpl", "sendConversationRemovedEvent.runnable", "uri=" + (URI) payload);
				// Each observer is called without arguments, and the URI appears only in the log.
				// Iterating a CopyOnWriteArrayList walks a snapshot, so observers may change
				// during the loop.
				for (ConversationRemovedListener listener : (CopyOnWriteArrayList<ConversationRemovedListener>) ((ManagedChatList) target).observers) {
					listener.onConversationRemoved();
				}
				return;
		}
	}

	/**
	 * Shortcut for the observer branch: kind 2 reaches the default case.
	 */
	public DeferredTask3(ManagedChatList executor, URI uri) {
		kind = 2;
		payload = uri;
		target = executor;
	}
}
