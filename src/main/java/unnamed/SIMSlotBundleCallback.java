/*
 * When a SIM is chosen, starts a chat on that slot with the stored message bundle, then updates
 * input visibility if the bundle asks for the keyboard.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

public final class SIMSlotBundleCallback extends SimCardUtils.DefaultSimSelectionCallback {

	public final BaseChatFragment owner;
	public final Bundle dynamicMessageData;


	public SIMSlotBundleCallback(BaseChatFragment baseFragment, Bundle bundle) {
		owner = baseFragment;
		dynamicMessageData = bundle;
	}

	@Override
	public final void onSimSelected(SIMSlotInfo slotInfo) {
		int slot = slotInfo.getSlotId();
		Bundle bundle = dynamicMessageData;
		owner.handleStartChatWithMessage(slot, bundle);
		// Only the presence of the key is tested; its value is never read.
		if ( bundle.containsKey("com.lanretix.android.cmail.intent.extra.CHAT_SHOW_KEYBOARD") ) {
			owner.updateInputVisibility();
		}
	}
}
