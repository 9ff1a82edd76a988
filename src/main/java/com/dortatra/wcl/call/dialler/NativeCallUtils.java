/*
 * Static helpers that turn Telecom call data into this library's own integer codes and strings,
 * and sort dialled strings into calls and non-calls. convertDisconnectCause and convertState map
 * platform constants to small fixed integers. isIncoming reads direction back from convertState's
 * output, so the two must change together. getCallNumber feeds getParticipantsList, and getSlotId
 * resolves a call's phone account to a SIM slot through PlatformService. isNonCallNumber first
 * tests the supplementary-service pattern and checks carrier configuration through isFacToDial,
 * otherwise falling back to the trailing '#' and short-code checks.
 */
package com.dortatra.wcl.call.dialler;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.CarrierConfigManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.IntLogHelper;

public class NativeCallUtils {

    private static final String TAG = "COMLib.CallController.Native.CallModule.Utils";

    /**
     * Strings of up to this many characters count as short codes in isShortCodeUSSD, except
     * two-character ones that begin with '1'.
     */
    private static final int MAX_LENGTH_SHORT_CODE = 2;

    /**
     * Recognizes supplementary service / feature access code strings; group 3 holds the service code.
     */
    private static Pattern sPatternSuppService = Pattern.compile(
            "((\\*|#|\\*#|\\*\\*|##)(\\d{2,3})(\\*([^*#]*)(\\*([^*#]*)(\\*([^*#]*)(\\*([^*#]*))?)?)?)?#)(.*)");
    /**
     * Index of the two- or three-digit group after the prefix; for "*21*123#" the prefix group is
     * "*" and group 3 is "21".
     */
    private static final int MATCH_GROUP_SERVICE_CODE = 3;

    /**
     * Maps the call's DisconnectCause code to this library's 0–12 numbering in the order of the
     * cases, e.g. REMOTE becomes 3. A null call, details or cause returns 0, the same value as
     * UNKNOWN, and codes not listed are logged and also return 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int convertDisconnectCause(@Nullable final Call call) {
        int disconnectCause = 0;

        if (call != null && call.getDetails() != null) {
            final android.telecom.DisconnectCause internalDisconnectCause = call.getDetails().getDisconnectCause();

            if (internalDisconnectCause == null) {
                return disconnectCause;
            }

            int reason = internalDisconnectCause.getCode();
            switch (reason) {
                case DisconnectCause.UNKNOWN: {
                    disconnectCause = 0;
                    break;
                }
                case DisconnectCause.ERROR: {
                    disconnectCause = 1;
                    break;
                }
                case DisconnectCause.LOCAL: {
                    disconnectCause = 2;
                    break;
                }
                case DisconnectCause.REMOTE: {
                    disconnectCause = 3;
                    break;
                }
                case DisconnectCause.CANCELED: {
                    disconnectCause = 4;
                    break;
                }
                case DisconnectCause.MISSED: {
                    disconnectCause = 5;
                    break;
                }
                case DisconnectCause.REJECTED: {
                    disconnectCause = 6;
                    break;
                }
                case DisconnectCause.BUSY: {
                    disconnectCause = 7;
                    break;
                }
                case DisconnectCause.RESTRICTED: {
                    disconnectCause = 8;
                    break;
                }
                case DisconnectCause.OTHER: {
                    disconnectCause = 9;
                    break;
                }
                case DisconnectCause.CONNECTION_MANAGER_NOT_SUPPORTED: {
                    disconnectCause = 10;
                    break;
                }
                case DisconnectCause.ANSWERED_ELSEWHERE: {
                    disconnectCause = 11;
                    break;
                }
                case DisconnectCause.CALL_PULLED: {
                    disconnectCause = 12;
                    break;
                }
                default: {
                    IntLogHelper.error(reason, "convertDisconnectCause | unhandled reason | reason=", TAG);
                    break;
                }
            }
        }

        return disconnectCause;
    }

    /**
     * Maps a Call.STATE_* value to 0–9 in the order of the cases, e.g. STATE_RINGING becomes 2.
     * Unlisted states are logged and return 5, which is also the value for STATE_DISCONNECTED.
     * isIncoming switches on these numbers, so any change here must be mirrored there.
     */
    public static int convertState(final int state) {
        int callState = 5;

        switch (state) {
            case Call.STATE_NEW:
                callState = 0;
                break;
            case Call.STATE_DIALING:
                callState = 1;
                break;
            case Call.STATE_RINGING:
                callState = 2;
                break;
            case Call.STATE_HOLDING:
                callState = 3;
                break;
            case Call.STATE_ACTIVE:
                callState = 4;
                break;
            case Call.STATE_DISCONNECTED:
                callState = 5;
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                callState = 6;
                break;
            case Call.STATE_CONNECTING:
                callState = 7;
                break;
            case Call.STATE_DISCONNECTING:
                callState = 8;
                break;
            case Call.STATE_PULLING_CALL:
                callState = 9;
                break;
            default:
                IntLogHelper.error(state, "convertState | unhandled state | state=", TAG);
                break;
        }

        return callState;
    }

    /**
     * Returns the number part of the call handle, e.g. "tel:1234" gives "1234". A null call,
     * details or handle gives an empty string. A restricted or unknown presentation gives
     * "anonymous" even when a handle is present, because that check runs before the handle is
     * read.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String getCallNumber(@Nullable final Call call) {
        if (call == null) {
            return "";
        }

        final Call.Details details = call.getDetails();
        if (details == null) {
            return "";
        }

        final int handlePresentation = details.getHandlePresentation();
        if (handlePresentation == TelecomManager.PRESENTATION_RESTRICTED
                || handlePresentation == TelecomManager.PRESENTATION_UNKNOWN) {
            return "anonymous";
        }
        final Uri handle = details.getHandle();
        if (handle == null) {
            return "";
        }

        return handle.getSchemeSpecificPart();
    }

    /**
     * Collects getCallNumber for each call in list order, dropping empty results; "anonymous"
     * entries and duplicates are kept, and a null or empty list yields an empty list.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static List<String> getParticipantsList(@Nullable final List<Call> callList) {
        ArrayList<String> participants = new ArrayList<>();
        if (callList != null && !callList.isEmpty()) {
            for (final Call call : callList) {
                final String participantNumber = getCallNumber(call);
                if (!TextUtils.isEmpty(participantNumber)) {
                    participants.add(participantNumber);
                }
            }
        }
        return participants;
    }

    /**
     * Get slotId from call
     *
     * @return -1 if we failed to obtained the slotId.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int getSlotId(@NonNull final Context context, final Call call) {
        // Each lookup step below (Telecom service, details, account handle, phone account) returns
        // -1 as soon as it yields null; only the final slot mapping is left to PlatformService.
        if (context == null || call == null) {
            return -1;
        }

        try {
            final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager == null) {
                return -1;
            }
            final Call.Details details = call.getDetails();
            if (details == null) {
                return -1;
            }
            final PhoneAccountHandle phoneAccountHandle = details.getAccountHandle();
            if (phoneAccountHandle == null) {
                return -1;
            }
            final PhoneAccount account = telecomManager.getPhoneAccount(phoneAccountHandle);
            if (account == null) {
                return -1;
            }
            return PlatformService.getSlotIdFromPhoneAccount(context, account);
        } catch (final Exception e) {
            // Any exception from the lookups is reported here and then falls through to -1 instead
            // of propagating to the caller.
            ReportManagerAPI.error(TAG, "unable to load slotId from phone account", e);
        }
        return -1;
    }

    /**
     * True only when details exist and carry PROPERTY_CONFERENCE; the call itself must be
     * non-null, since it is dereferenced directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isConference(@NonNull final Call call) {
        return (call.getDetails() != null) && call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE);
    }

    /**
     * This is used to know if this application is the default dialer.
     *
     * @return true if this application is the default dialer
     */
    public static boolean isDefaultCallApp() {
        // Compares this app's package name with the system default dialer package; a missing
        // Telecom service or a null default package gives false.
        final TelecomManager systemService =
                (TelecomManager) COMLibApp.getContext().getSystemService(Context.TELECOM_SERVICE);
        return systemService != null && TextUtils.equals(COMLibApp.getContext().getPackageName(),
                systemService.getDefaultDialerPackage());
    }

    /**
     * This is used to know if a FAC is a real call authorized by the CARRIER.
     *
     * @return true if the code is authorized and found
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean isFacToDial(@NonNull final Context context, final String servicecode, final int subId) {
        // Reads the carrier config bundle of the given subscription; a missing service, a missing
        // bundle or an empty code list all mean the code is not dialled as a call.
        final CarrierConfigManager carrierConfigManager =
                (CarrierConfigManager) context.getSystemService(Context.CARRIER_CONFIG_SERVICE);
        if (carrierConfigManager == null) {
            return false;
        }
        final BaseBundle bundle = carrierConfigManager.getConfigForSubId(subId);
        if (bundle == null) {
            return false;
        }

        final String[] facs = bundle.getStringArray("feature_access_codes_string_array");
        if (facs == null || facs.length == 0) {
            return false;
        }

        // Exact, case-sensitive match: for "*21*123#" the list must contain the entry "21" for the
        // string to count as a real call.
        for (String fac : facs) {
            if (fac != null && fac.equals(servicecode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a nullable Boolean, with null meaning the direction cannot be told, so callers must
     * handle three outcomes. The cases are convertState's numbers, not raw Call.STATE_* values.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Boolean isIncoming(@Nullable final Call call) {
        if (call == null) {
            return null;
        }

        final int state = convertState(call.getState());
        switch (state) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
                // The direction of the call cannot be told from these states.
                IntLogHelper.error(state, "isIncoming | unable to find call direction | state=", TAG);
                return null;

            case 1:
            case 6:
            case 7:
                // Dialing, selecting a phone account or connecting: outgoing call.
                return false;

            case 2:
                // Ringing: incoming call.
                return true;

            default:
                IntLogHelper.warn(state, "isIncoming | unknown state | state=", TAG);
                return null;
        }
    }

    /**
     * Decides whether a dialled string is something other than a voice call. A full match of the
     * supplementary-service pattern is a non-call unless its service code is a carrier-listed FAC.
     * Otherwise a trailing '#' or a short code makes it a non-call: "123#" and "5" are non-calls
     * (unless "5" is a local emergency number), while "0612" is a call.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isNonCallNumber(@NonNull final Context context, @NonNull final String number,
                                          final int preferedSubId) {
        Matcher match = sPatternSuppService.matcher(number);
        boolean isNonCall = false;
        // matches() needs the whole string to fit the pattern, but the trailing (.*) group still
        // lets extra characters follow the closing '#'.
        if (match.matches()) {
            isNonCall = !isFacToDial(context, makeEmptyNull(match.group(MATCH_GROUP_SERVICE_CODE)), preferedSubId);
        } else {
            // Look for USSD and short code
            isNonCall = number.endsWith("#") || isShortCode(context, number);
        }
        return isNonCall;
    }

    /**
     * Rejects null, empty and local emergency numbers before the length rule, so an emergency
     * number of one or two digits is never treated as a short code.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean isShortCode(@NonNull final Context context, String string) {
        if (string == null) {
            return false;
        }
        int len = string.length();
        if (len == 0) {
            return false;
        }
        if (PhoneNumberUtils.isLocalEmergencyNumber(context, string)) {
            return false;
        }
        return isShortCodeUSSD(string);
    }

    /**
     * True for strings of at most two characters, except two-character ones starting with '1': "5"
     * and "42" give true, "12" and "123" give false. Its only caller, isShortCode, rejects the
     * empty string first.
     */
    private static boolean isShortCodeUSSD(String string) {
        if (string != null) {
            int len = string.length();
            if (len <= MAX_LENGTH_SHORT_CODE) {
                // Two-digit codes starting with '1' are not treated as short codes
                if (!((len == MAX_LENGTH_SHORT_CODE) && (string.charAt(0) == '1'))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns an empty string into null so that it equals no FAC entry; null and non-empty strings
     * pass through unchanged.
     */
    private static String makeEmptyNull(String s) {
        if (s != null && s.length() == 0) {
            return null;
        }
        return s;
    }

}
