/*
 * Shared callback that either finishes loading a call forwarding toggle's value or finishes
 * rejecting a group chat invitation, depending on which interface method the caller invokes.
 */
package unnamed;

import com.dortatra.wcl.api.GroupChatAPI;
import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class SettingAndLeaveCallback implements GroupChatAPI.GroupChatLeaveCallback, SettingsAPI.GetAsyncSettingCallback {

	public final Object target;
	public final Object payload;

	public SettingAndLeaveCallback(Object target, Object payload) {
		this.target = target;
		this.payload = payload;
	}

	@Override
	public void onAsyncSettingGet(Settings.SettingId id, AsyncSettingActionResponse response, Object value) {
		// For the setting callback, target must be a CallForwardingPreference and payload a
		// ResultForwardingFragment (the settings screen).
		final CallForwardingPreference self = (CallForwardingPreference) target;
		// A null value leaves the toggle off, since only Boolean.TRUE sets the state.
		Boolean val = (Boolean) value;
		UiLog.info(
			self.owner.tag,
			"setCallForwardingEnabled.onShow.getValue",
			"onShow. AsyncToggleSettingAction | " + self.key + " | result : " + response.getResult()
		);
		self.state = Boolean.TRUE.equals(val);
		final ResultForwardingFragment fragment = (ResultForwardingFragment) payload;
		// When handleResult reports the result as handled, the screen is not notified of a state
		// change.
		if (self.handleResult(response.getResult(), fragment)) {
			return;
		}
		BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
	}

	@Override
	public void onGroupChatLeft(boolean result) {
		// For the leave callback, target is a GroupChatPresenter and payload an optional
		// InviteResponseCallback.
		final GroupChatPresenter target = (GroupChatPresenter) this.target;
		String msg = "GroupChat rejected! success=" + result;
		// The result is logged as a rejection whatever its value, then forwarded.
		UiLog.info(target.logTag, "answerGroupChatInvitation.rejectGroupChat", msg);
		final InviteResponseCallback listener = (InviteResponseCallback) payload;
		// The listener is optional; without one the result is only logged.
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
