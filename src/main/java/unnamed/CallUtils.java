/*
 * Helpers for native calls built on Android's telecom API. getPhoneAccountsData turns phone
 * accounts into StringTriple entries (account id, long description, short description). It can
 * prefer the default outgoing account, and otherwise lists every call-capable account through
 * filterValidAccounts. findAccountIdForSlot walks that list back to the account of a given SIM
 * slot. The slot lookups here follow one pattern: without multiple ready SIMs the slot is 0;
 * otherwise SimCardUtils resolves it by account id, then by the PhoneAccount. Other helpers read a
 * call's state, number, capabilities and conference property, and show fallback toasts.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.call.dialler.NativeCallUtils;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class CallUtils extends NativeCallUtils
{
	/**
	 * matches() needs the whole id to fit, so an id must start with '-' and end with "null". For
	 * example "-1null" and "-null" match, but "-nullX" does not.
	 */
	public static final Pattern INVALID_ACCOUNT_PATTERN = Pattern.compile("^-.*(null)");

	// maps a telecom call state to the native call state
	public static int convertCallState(int state, int defaultState) {
		// Telecom state codes are grouped as follows. New and connecting (0, 9) give 2; dialing
		// and ringing (1, 2) give 3; holding, active and pulling (3, 4, 11) give 5; disconnected
		// (7) gives 6; select-phone-account (8) gives 1. Disconnecting (10) keeps the caller's
		// defaultState, and any other code is logged and gives 7.
		int newState;

		switch (state) {
			case 0:
			case 9:
				newState = 2;
				break;

			case 1:
			case 2:
				newState = 3;
				break;

			case 3:
			case 4:
			case 11:
				newState = 5;
				break;

			case 7:
				newState = 6;
				break;

			case 8:
				newState = 1;
				break;

			case 10:
				newState = defaultState;
				break;

			default:
				LogHelper.debug(state, "state=", "InCallUtils", "convertCallState");
				newState = 7;
				break;
		}

		return newState;
	}

	public static int toSimpleState(@NonNull final Call call) {
		// Only the holding state (3) maps to 2; every other state, active included, gives 1.
		return call.getState() == 3 ? 2 : 1;
	}

	public static int getCallState(@NonNull final Call call) {
		int state;
		// From API 31 the state is read through Call.Details, where Call.getState is deprecated.
		// Null details yield -1, which callers must treat as unknown.
		if (FragmentUtils.isAtLeastSdk(31)) {
			final Call.Details callDetails = call.getDetails();
			if (callDetails == null) {
				state = -1;
			} else {
				state = callDetails.getState();
			}
		} else {
			state = call.getState();
		}
		return state;
	}

	@NonNull
	public static StringTriple buildAccountInfo(@NonNull final String accountId, @NonNull final SIMSlotInfo simSlotInfo) {
		// Slots count from 0 but the label counts from 1. For example, slot 0 gives the hard_sim
		// string followed by " 1". A null or empty carrier name becomes "".
		final String longDescription = COMLibApp.getContext().getString(R.string.hard_sim) + " " + (simSlotInfo.getSlotId() + 1);
		final String carrierName = simSlotInfo.getCarrierName();
		final String shortDescription = TextUtils.isEmpty(carrierName) ? "" : carrierName;
		return new StringTriple(accountId, longDescription, shortDescription);
	}

	@Nullable
	public static PhoneAccountHandle getPhoneAccountHandle(@NonNull final Context context, @NonNull final String phoneAccountId) {
		// Returns null for an empty id, a missing telecom service, a missing READ_PHONE_STATE
		// grant, no call-capable accounts, or no matching id. Otherwise it returns the first
		// call-capable handle whose id equals the given one.
		PhoneAccountHandle phoneAccountHandle = null;
		UiLog.debug("InCallUtils", "getPhoneAccountHandle", "phoneAccountId=" + phoneAccountId);

		if (TextUtils.isEmpty(phoneAccountId)) {
			UiLog.error("InCallUtils", "getPhoneAccountHandle", "phoneAccountId is empty");
		} else {
			final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
			if (telecomManager == null) {
				UiLog.error("InCallUtils", "getPhoneAccountHandle", "invalid telecom service");
			} else if (!PermissionUtils.areAllPermissionsGranted("android.permission.READ_PHONE_STATE")) {
				UiLog.error("InCallUtils", "getPhoneAccountHandle", "missing permission");
			} else {
				final List<PhoneAccountHandle> callCapablePhoneAccounts = telecomManager.getCallCapablePhoneAccounts();
				if (ListUtils2.isNullOrEmpty(callCapablePhoneAccounts)) {
					UiLog.error("InCallUtils", "getPhoneAccountHandle", "No capable phone account for call is available");
				} else {
					for (final PhoneAccountHandle candidatePhoneAccountHandle : callCapablePhoneAccounts) {
						if (phoneAccountId.equals(candidatePhoneAccountHandle.getId())) {
							phoneAccountHandle = candidatePhoneAccountHandle;
							break;
						}
					}
				}
			}
		}

		return phoneAccountHandle;
	}

	@Nullable
	public static String findAccountIdForSlot(@NonNull final Context context, @Nullable final SIMSlotInfo simSlotInfo) {
		if (simSlotInfo == null) {
			return null;
		}
		// Uses the full account list without the default preference. Each entry's id is resolved
		// back to a handle and a slot, and the first entry whose slot equals the requested one is
		// returned. Null slot info returns null at once.
		final ArrayList<StringTriple> accountsArray = getPhoneAccountsData(context, false);
		for (StringTriple stringTriple : accountsArray) {
			final int expectedSimSlotId = simSlotInfo.getSlotId();
			final PhoneAccountHandle phoneAccountHandle = getPhoneAccountHandle(context, stringTriple.first);
			// An account that cannot be resolved keeps slot -1, so it only matches a requested
			// slot of -1.
			int currentSimSlotId = -1;
			if (phoneAccountHandle != null) {
				// Same steps as getSlotId. With one ready SIM or none, every resolved account
				// reports slot 0, so the first resolvable account matches slot 0.
				if (!SimCardUtils.hasMultipleReadySims()) {
					currentSimSlotId = 0;
				} else {
					final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
					if (telecomManager != null) {
						SIMSlotInfo currentSimSlotInfo = SimCardUtils.getSimSlotInfoById(phoneAccountHandle.getId());
						if (currentSimSlotInfo == null) {
							final PhoneAccount phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);
							if (phoneAccount == null) {
								UiLog.warn("SimCardUtils", "getSimSlotInfoFromPhoneAccountHandle", "No valid phone account was found");
							} else {
								currentSimSlotInfo = SimCardUtils.getSimSlotInfoFromPhoneAccount(phoneAccount);
							}
						}
						if (currentSimSlotInfo != null) {
							currentSimSlotId = currentSimSlotInfo.getSlotId();
						}
					}
				}
			}
			if (expectedSimSlotId == currentSimSlotId) {
				return stringTriple.first;
			}
		}

		return null;
	}

	@NonNull
	public static ArrayList<StringTriple> getPhoneAccountsData(@NonNull final Context context, boolean considerDefault) {
		// Returns an empty list when the telecom service or the READ_PHONE_STATE grant is missing.
		final ArrayList<StringTriple> stringTriples = new ArrayList<>();
		LogHelper.debug(considerDefault, "considerDefault=", "InCallUtils", "getPhoneAccountsData");

		final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
		if (telecomManager == null) {
			UiLog.error("InCallUtils", "getPhoneAccountsData", "invalid telecom service");
		} else if (!PermissionUtils.areAllPermissionsGranted("android.permission.READ_PHONE_STATE")) {
			UiLog.error("InCallUtils", "getPhoneAccountsData", "missing permission");
		} else {
			// With considerDefault, the default outgoing tel account is tried first. If it passes
			// filterValidAccounts, only that single entry is returned.
			if (considerDefault) {
				final PhoneAccountHandle defaultPhoneAccountHandle = telecomManager.getDefaultOutgoingPhoneAccount(PhoneAccount.SCHEME_TEL);
				final String defaultPhoneAccountHandleId = (defaultPhoneAccountHandle == null) ? null : defaultPhoneAccountHandle.getId();
				UiLog.debug("InCallUtils", "getDefaultPhoneAccountData", "default phone account=" + defaultPhoneAccountHandleId);
				if (TextUtils.isEmpty(defaultPhoneAccountHandleId)) {
					UiLog.debug("InCallUtils", "getDefaultPhoneAccountData", "default phone account is not defined");
				} else {
					final List<PhoneAccountHandle> accountHandles = ListUtils2.listOf(defaultPhoneAccountHandle);
					final ArrayList<StringTriple> validAccounts = filterValidAccounts(telecomManager, accountHandles);
					if (!ListUtils2.isNullOrEmpty(validAccounts)) {
						stringTriples.clear();
						stringTriples.addAll(validAccounts);
					} else {
						UiLog.debug("InCallUtils", "getDefaultPhoneAccountData", "default phone account is not valid");
					}
				}
			}

			// The full call-capable list is used in three cases: considerDefault is false, no
			// default account is set, or the default account was filtered out.
			if (ListUtils2.isNullOrEmpty(stringTriples)) {
				final List<PhoneAccountHandle> phoneAccountsList = telecomManager.getCallCapablePhoneAccounts();
				if (ListUtils2.isNullOrEmpty(phoneAccountsList)) {
					UiLog.error("InCallUtils", "getPhoneAccountsData", "No capable phone account for call is available");
				} else {
					stringTriples.addAll(filterValidAccounts(telecomManager, phoneAccountsList));
				}
			} else {
				UiLog.debug("InCallUtils", "getPhoneAccountsData", "default phone account returned");
			}
		}

		return stringTriples;
	}

	@NonNull
	public static String getCallNumber(@Nullable final Call call)
	{
		// Returns "" for a null call, null details or a null handle. Otherwise the number is the
		// handle's scheme-specific part; for example "tel:+15551234" gives "+15551234".
		String number = "";
		if (call != null) {
			final Call.Details callDetails = call.getDetails();
			if (callDetails != null) {
				final int handlePresentation = callDetails.getHandlePresentation();
				if ((handlePresentation == TelecomManager.PRESENTATION_RESTRICTED) || (handlePresentation == TelecomManager.PRESENTATION_UNKNOWN)) {
					// Suppress the number when private or unknown
					number = "anonymous";
				} else {
					final Uri callNumber = callDetails.getHandle();

					if (callNumber != null) {
						number = callNumber.getSchemeSpecificPart();
					}
				}
			}
		}
		return number;
	}

	public static int getSlotId(@Nullable final Context context, @Nullable final Call call)
	{
		// Returns -1 when the slot cannot be found. This covers multiple ready SIMs with a null
		// context, no telecom service, null details, no account handle, or no slot info.
		int slotId = -1;

		if (!SimCardUtils.hasMultipleReadySims())
		{
			slotId = 0;
		}
		else
		{
			if (context == null)
			{
				return slotId;
			}

			try
			{
				final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

				if (telecomManager == null)
				{
					return slotId;
				}

				// A null call throws here, and the catch below logs the exception and leaves -1.
				// With a single ready SIM the call is never read.
				final Call.Details callDetails = call.getDetails();

				if (callDetails == null)
				{
					return slotId;
				}

				final PhoneAccountHandle phoneAccountHandle = callDetails.getAccountHandle();

				if (phoneAccountHandle == null)
				{
					return slotId;
				}

				// The slot is looked up by account id first; only if that fails is the
				// PhoneAccount fetched and used.
				SIMSlotInfo simSlotInfo = SimCardUtils.getSimSlotInfoById(phoneAccountHandle.getId());

				if (simSlotInfo == null)
				{
					final PhoneAccount phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);

					if (phoneAccount == null)
					{
						UiLog.warn("SimCardUtils", "getSimSlotInfoFromPhoneAccountHandle", "No valid phone account was found");
					}
					else
					{
						simSlotInfo = SimCardUtils.getSimSlotInfoFromPhoneAccount(phoneAccount);
					}
				}

				if (simSlotInfo == null)
				{
					return slotId;
				}

				slotId = simSlotInfo.getSlotId();
			}
			catch (final Exception e)
			{
				UiLog.error("InCallUtils", "getSlotId", "unable to load slotId from phone account. " + e.toString());
			}
		}

		return slotId;
	}

	@NonNull
	public static ArrayList filterValidAccounts(@NonNull final TelecomManager telecomManager, @NonNull final List phoneAccounts) {
		// Drops handles whose id is empty or matches INVALID_ACCOUNT_PATTERN, and handles with no
		// PhoneAccount. Each remaining handle gives one entry, in input order. The entry's
		// descriptions come from SIM slot info found by id, then from the PhoneAccount's slot
		// info, and last from the account's own label and short description.
		final ArrayList<StringTriple> stringTriples = new ArrayList<>();

		for (final PhoneAccountHandle phoneAccountHandle : (List<PhoneAccountHandle>) phoneAccounts) {
			final String phoneAccountId = phoneAccountHandle.getId();
			UiLog.debug("InCallUtils", "getValidPhoneAccount", "phone account handle=" + phoneAccountId);
			final boolean invalidPhoneAccount;

			if (TextUtils.isEmpty(phoneAccountId)) {
				UiLog.debug("InCallUtils", "isValidPhoneAccountId", "null or empty phone account");
				invalidPhoneAccount = true;
			} else {
				if (INVALID_ACCOUNT_PATTERN.matcher(phoneAccountId).matches()) {
					UiLog.debug("InCallUtils", "isValidPhoneAccountId", "start with - and null in the identifier");
					invalidPhoneAccount = true;
				} else {
					invalidPhoneAccount = false;
				}
			}

			if (invalidPhoneAccount) {
				UiLog.warn("InCallUtils", "getValidPhoneAccount", "invalid phone account");
			} else {
				final SIMSlotInfo validSimSlotInfo = SimCardUtils.getSimSlotInfoById(phoneAccountHandle.getId());

				if (validSimSlotInfo != null) {
					stringTriples.add(buildAccountInfo(phoneAccountHandle.getId(), validSimSlotInfo));
				} else {
					UiLog.debug("InCallUtils", "getValidPhoneAccount", "Not available by sim id");
					final PhoneAccount phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);

					if (phoneAccount == null) {
						UiLog.warn("InCallUtils", "getValidPhoneAccount", "No valid phone account was found");
					} else {
						final SIMSlotInfo simSlotInfo = SimCardUtils.getSimSlotInfoFromPhoneAccount(phoneAccount);

						if (simSlotInfo != null) {
							stringTriples.add(buildAccountInfo(phoneAccountHandle.getId(), simSlotInfo));
						} else {
							UiLog.debug("InCallUtils", "getValidPhoneAccount", "Not available by short description");
							CharSequence longDescription = phoneAccount.getLabel();
							// A null label or short description is replaced by "" and reported, so
							// the entry is still added.
							if (longDescription == null) {
								longDescription = "";
								UiLog.reportAssertException(new IllegalStateException("Nullable label caught. phoneAccount=" + phoneAccount));
							}
							CharSequence shortDescription = phoneAccount.getShortDescription();
							if (shortDescription == null) {
								shortDescription = "";
								UiLog.reportAssertException(new IllegalStateException("Nullable short description caught. phoneAccount=" + phoneAccount));
							}
							stringTriples.add(new StringTriple(phoneAccountId, longDescription.toString(), shortDescription.toString()));
						}
					}
				}
			}
		}
		return stringTriples;
	}

	public static boolean isCallCapable(@NonNull final Call call, final int methodCode)
	{
		// methodCode is a Call.Details capability bit passed to can(). Null details count as not
		// capable.
		final boolean isCallCapable = ((call.getDetails() != null) && call.getDetails().can(methodCode));

		if (!isCallCapable) {
			LogHelper.debug(methodCode, "capability not available for call | capability=", "InCallUtils", "isCallCapable");
		}

		return isCallCapable;
	}

	/**
	 * The audio source (a MediaRecorder.AudioSource, 1 being the microphone) is already recorded
	 * by another client, so a new recording would get no audio from it. Before Android 7 the active
	 * recordings can't be listed, and the source counts as free.
	 */
	public static boolean isAudioBusy(final int audioSource) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return false;
		}
		final AudioManager audioManager = (AudioManager) COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioManager == null) {
			return false;
		}
		// Any active recording whose client source equals the requested one makes the source busy.
		for (AudioRecordingConfiguration configuration : audioManager.getActiveRecordingConfigurations()) {
			if (configuration.getClientAudioSource() == audioSource) {
				return true;
			}
		}
		return false;
	}

	public static boolean isConference(final Call call)
	{
		// Null details count as not a conference.
		return ((call.getDetails() != null) && (call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)));
	}

	public static boolean isNativeCallAllowed(@NonNull final Context context) {
		// True only when the calls policy is enabled, the app flag is on, and the policy reports
		// this context as not supported.
		return CallsPolicyHelper.getInstance().isEnabled() &&
				ServiceFeatures.isAppFlagEnabled() &&
				!CallsPolicyHelper.getInstance().isSupported(context);
	}

	/**
	 * Whether the call composer carries a sent picture: a pre-call file id and a file transfer with
	 * an id are both needed (the rule the call log applies before showing the composer photo).
	 */
	public static boolean hasFileTransfer(@Nullable final EnrichedCallingCallComposerFT data) {
		return data != null && data.getPreCallFileId() != 0 && data.getFileTransfer() != null
				&& data.getFileTransfer().getId() != 0;
	}

	/**
	 * Tells the user that the video call placed to the peer with enriched calling may fall back to
	 * another call type.
	 */
	public static void notifyVideoFallback(@Nullable final Context context, @NonNull final URI uri) {
		if (context != null) {
			// The message is formatted with the user part of the peer URI. A null context shows
			// nothing.
			Toast.makeText(context, context.getString(R.string.notify_video_fallback, UriUtils.getUserPart(uri)), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Tells the user that the voice call placed to the peer with enriched calling may fall back to
	 * another call type.
	 */
	public static void notifyVoiceFallback(@Nullable final Context context, @NonNull final URI uri) {
		if (context != null) {
			Toast.makeText(context, context.getString(R.string.notify_voice_fallback, UriUtils.getUserPart(uri)), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only shows the video fallback toast; nothing else happens here.
	 */
	public static void trackVideoCall(@Nullable final Context context, @NonNull final URI uri) {
		notifyVideoFallback(context, uri);
	}

	/**
	 * Only shows the voice fallback toast.
	 */
	public static void trackVoiceCall(@Nullable final Context context, @NonNull final URI uri) {
		notifyVoiceFallback(context, uri);
	}
}
