package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.util.Arrays;

/**
 * Contact capabilities, each holding mutable on and off label resources shared across the whole
 * app, since enum constants are singletons.
 */
public enum ActionType{
	JOYN_OFFLINE, AUTOMATA, RCSE_ENABLED, IM, IP_VOICE_CALL, IP_VIDEO_CALL, GROUP_VOICE_CALL, GROUP_VIDEO_CALL,
	FILE_TRANSFER, GEOLOCATION_PUSH, IMAGE_SHARE, VIDEO_SHARE, ENRICHED_CALL, CALL_TRANSFER, POST_CALL,
	SHARED_MAP, SHARED_SKETCH, IS_BOT, IS_BOT_SUBSCRIBED, CALL_A_BOT, BOT_VERSION, BOT_NOTALLOWFREETEXT, SHARE, CALL,
	IP_VOICE_CALL_BREAKOUT, IP_VIDEO_CALL_BREAKOUT, GROUP_CHAT, SMS_BROADCAST, CS_CALL, SMS, EMAIL;
	

	
	/**
	 * Order here is the display order of features shown to the user.
	 */
	public static final ActionType[] VISIBLE_FEATURES =
		new ActionType[]{IM, SMS, FILE_TRANSFER, IP_VOICE_CALL, IP_VOICE_CALL_BREAKOUT, IP_VIDEO_CALL,
							  IP_VIDEO_CALL_BREAKOUT, GEOLOCATION_PUSH, SHARE, IMAGE_SHARE, VIDEO_SHARE, CS_CALL,
							  EMAIL};
	public MimeTypeEntry pendingRequest;
	public MimeTypeEntry lastRequest;
	public static final class LabelResources {
		public int titleRes = 0;
		public int descriptionRes = 0;
	}
	public String[] labels = new String[0];

	public final LabelResources onLabels =  new LabelResources();
	public final LabelResources offLabels =  new LabelResources();

	public int featureCode;
	/**
	 * The second id goes into the off title, not into any description.
	 */
	public void setResIds(int titleId, int descriptionId) {
		this.onLabels.titleRes = titleId;
		this.offLabels.titleRes = descriptionId;
	}

	/**
	 * The label starts empty, so the text comes only from the resource; a zero resource returns an
	 * empty string.
	 */
	public String getDescription(boolean on) {
		String label = "";
		LabelResources res;

		if (on) {
			res = onLabels;
		} else {
			res = offLabels;
		}

		if (TextUtils.isEmpty(label) && res.descriptionRes != 0) {
			boolean debuggable = WmcApplication.debuggable;
			label = COMLibApp.getContext().getString(res.descriptionRes);
		}
		return label;
	}


	/**
	 * The title of the enabled or the disabled state; a zero resource gives an empty string.
	 */
	public String getLabel(boolean on) {
		LabelResources res = on ? onLabels : offLabels;
		return res.titleRes == 0 ? "" : COMLibApp.getContext().getString(res.titleRes);
	}

	/**
	 * Produces the title followed by the label in brackets, e.g. title Chat and label on give
	 * "Chat (on)"; with no title resource it starts with a space.
	 */
	public String buildLabel(String label, boolean on) {
		StringBuilder builder = new StringBuilder();
		String description = "";
		LabelResources res;

		if (on) {
			res = onLabels;
		} else {
			res = offLabels;
		}

		if (TextUtils.isEmpty(description) && res.titleRes != 0) {
			boolean debuggable = WmcApplication.debuggable;
			description = COMLibApp.getContext().getString(res.titleRes);
		}

		builder.append(description).append(" (").append(label).append(")");

		return builder.toString();
	}


	/**
	 * Prints the labels array, empty by default, rather than the constant name.
	 */
	@Override public String toString() {
		return Arrays.toString(labels);
	}

	public void clear() {
		onLabels.getClass();
		offLabels.getClass();
	}

	/**
	 * Overwrites any earlier pending request; lastRequest is left unchanged.
	 */
	public void setRequest(String value, boolean isOn) {
		pendingRequest = new MimeTypeEntry(value, true, isOn);
	}

	public void setResources(int onResId, int offResId) {
		this.onLabels.descriptionRes = onResId;
		this.offLabels.descriptionRes = offResId;
	}
}
