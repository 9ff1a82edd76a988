/*
 * Exposes a card-reading client API in which each public call becomes request maps handed to the
 * inherited sendRequest, with the replies copied into typed response objects. init has to succeed
 * first. It builds a CardRequestHandler wired to a settings store, an XpkiConnection, two
 * CertChecker instances and an EidCardReader. The reader reaches the card through an
 * NfcIsoDepConnector, used directly and through ApduCommands. init stores the handler as
 * requestHandler and resets the inherited flags. Each data operation delegates to a public final
 * request helper, which calls getSettings first and sends its own request only when the settings
 * errorCode is empty. Missing reply strings become empty strings, error details come from the
 * static ErrorCodes fields, and each Ticket variant reuses its helper with another requestType and
 * keeps only ticket and error fields.
 */
package com.welterel.idaasclient;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;

import java.util.HashMap;
import java.util.Map;

import unnamed.IsoDepState;
import unnamed.ActivityPackageInfo;
import unnamed.NfcIsoDepConnector;
import unnamed.IDaaSClientBase;
import unnamed.XpkiConnection;
import unnamed.DiagnosticsHelper;
import unnamed.CertChecker;
import unnamed.SessionState;
import unnamed.ErrorCodes;
import unnamed.FeatureGate;
import unnamed.AppSettingsStore;
import unnamed.CardRequestHandler;
import unnamed.EidCardReader;
import unnamed.ApduCommands;

/**
 * IDaaS client
 * Interface class
 */

@SuppressWarnings("unused")
public class IDaaSClientJpki extends IDaaSClientBase {

    /**
     * Constructor
     * @param context Activity context
     */
    public IDaaSClientJpki(Context context) {
        // this.context, read later in init, is inherited from the base class. setClient then
        // passes this instance up, so the base class holds a reference to the subclass before any
        // interface method runs.
        super(context);
        setClient(this);
    }

    // Interface functions
    // (Connection function)
    public String init(String accessToken, String serviceApiKey,
                       String serviceApiSubKey, String redirectUri) {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        String result;

        // Every log call in this class gets the stack trace of a freshly made Throwable, which
        // carries the calling frame. Building it walks the stack each time, so each start, end and
        // empty trace entry has that cost.
        DiagnosticsHelper.logEventTrace("========== init Start ==========", new Throwable().getStackTrace());

        // 送信パラメータ（アプリ ⇒ SDK）
        // requestType
        sendData.put("requestType", "initialize");
        // init never passes sendData to sendRequest. The map only collects the four arguments so
        // the lines below can read them back, and the requestType entry is stored but not read
        // again in this method.
        sendData.put("accessToken", accessToken);
        sendData.put("redirectUri", redirectUri);
        sendData.put("serviceApiKey", serviceApiKey);
        sendData.put("serviceApiSubKey", serviceApiSubKey);

        // retData here is a local map, not a reply. It only carries the OK or NG result to the
        // logging and return steps at the end.
        retData = new HashMap<>();
        // The sub key and redirect URI are optional: a null for either becomes an empty string.
        // The XpkiConnection and CertChecker constructors and handler.redirectUri therefore never
        // receive null for these two values.
        String serviceApiSubKey2 = (String)sendData.get("serviceApiSubKey");
        if (serviceApiSubKey2 == null) {
            serviceApiSubKey2 = "";
        }
        String redirectUri2 = (String)sendData.get("redirectUri");
        if (redirectUri2 == null) {
            redirectUri2 = "";
        }

        String dispQr2 = (String)sendData.get("dispQr");

        // The access token and service API key are the required pair and are not defaulted; the
        // check below decides OK or NG on them alone. Only null fails that check, so empty strings
        // still lead to a full setup.
        String accessToken2 = (String)sendData.get("accessToken");
        String serviceApiKey2 = (String)sendData.get("serviceApiKey");

        // Check for minimum required params
        if(accessToken2 != null && serviceApiKey2 != null) {
            // Connection processing
            // Initialization processing
            Context context = this.context;
            // A successful init replaces sessionState and, further down, requestHandler with new
            // objects. Calling init again discards the earlier handler, connection and card reader
            // instead of reusing them.
            sessionState = new SessionState();
            CardRequestHandler handler = new CardRequestHandler();
            // redirectUri starts as null and receives redirectUri2 only at the end of this block,
            // after callback and listener are set. Anything that reads it during the wiring steps
            // in between sees null.
            handler.redirectUri = null;
            // appContext is a static field, so it is shared by every AppSettingsStore and
            // overwritten by each successful init.
            AppSettingsStore.appContext = context;
            AppSettingsStore appSettings = new AppSettingsStore();
            // With a null context the preferences field stays unset, but the store is still
            // attached to the handler below as dataStore.
            if (context != null) {
                // MODE_PRIVATE keeps the DataStore preferences file readable only by this
                // application.
                appSettings.preferences = context.getSharedPreferences("DataStore", Context.MODE_PRIVATE);
            }
            handler.dataStore = appSettings;
            // One connection built from the three credentials is stored both as handler.connection
            // and as the static DiagnosticsHelper.fileLogger. The same instance is therefore
            // reachable from the handler and from DiagnosticsHelper's shared state, and a later
            // init replaces it in both places.
            XpkiConnection connection = new XpkiConnection(accessToken2, serviceApiKey2, serviceApiSubKey2);
            handler.connection = connection;
            DiagnosticsHelper.fileLogger = connection;
            // The cast requires the constructor's context to be an Activity; any other non-null
            // Context throws ClassCastException here. By that point sessionState, the static
            // appContext and the static fileLogger have already been replaced, while
            // requestHandler still points to the previous handler.
            Activity activity = (Activity)context;
            ActivityPackageInfo activityInfo = new ActivityPackageInfo();
            // The activity wrapper becomes DiagnosticsHelper's static appInfoProvider, with
            // packageInfo left null at this stage.
            activityInfo.activity = activity;
            activityInfo.packageInfo = null;
            DiagnosticsHelper.appInfoProvider = activityInfo;
            // The user and sign checkers are separate CertChecker instances built from identical
            // credentials. They differ only in the handler field that holds them.
            handler.userCertChecker = new CertChecker(accessToken2, serviceApiKey2, serviceApiSubKey2);
            handler.signCertChecker = new CertChecker(accessToken2, serviceApiKey2, serviceApiSubKey2);
            EidCardReader eidCardReader = new EidCardReader();
            // Fixed byte arrays, not derived from any argument, are stored on the reader as
            // identityData, cardInfoData and cardKeyData before its channel is attached.
            eidCardReader.identityData = new byte[] { (byte)0xD3, (byte)0x92, (byte)0xF0, 0x00, 0x26, 0x01, 0x00, 0x00, 0x00, 0x01 };
            eidCardReader.cardInfoData = new byte[] { (byte)0xD3, (byte)0x92, 0x10, 0x00, 0x31, 0x00, 0x01, 0x01, 0x04, 0x08 };
            eidCardReader.cardKeyData = new byte[] { (byte)0xD3, (byte)0x92, 0x10, 0x00, 0x31, 0x00, 0x01, 0x01, 0x04, 0x02 };
            // This empty-message trace records only the call site, marking progress partway
            // through setup.
            DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
            NfcIsoDepConnector nfcIsoDepConnector = new NfcIsoDepConnector();
            nfcIsoDepConnector.context = context;
            // NfcAdapter.getDefaultAdapter returns null on a device without NFC hardware. init
            // does not check for that, so the connector can hold a null adapter while init still
            // returns OK.
            nfcIsoDepConnector.nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            // Connection state starts as not connected. The card is not touched during init; only
            // the objects that will talk to it are built.
            IsoDepState nfcState = new IsoDepState();
            nfcState.connected = false;
            nfcIsoDepConnector.state = nfcState;
            eidCardReader.cardChannel = nfcIsoDepConnector;
            // One NfcIsoDepConnector is shared. The reader uses it directly as cardChannel and
            // indirectly through ApduCommands.transport, so both paths go through the same
            // IsoDepState.
            ApduCommands apduCommands = new ApduCommands();
            apduCommands.transport = nfcIsoDepConnector;
            eidCardReader.cryptoHelper = apduCommands;
            handler.cardSession = eidCardReader;
            handler.appSettings = null;
            // requestHandler is published first, then callback and listener are pointed back at
            // this client. The handler and the client end up referencing each other.
            requestHandler = handler;
            handler.callback = this;
            handler.listener = this;
            handler.redirectUri = redirectUri2;
            // resultUnavailable is the flag each request helper checks before copying reply
            // fields, so it is cleared here together with pendingData and processing. An old flag
            // from a previous session therefore cannot block the first request.
            resultUnavailable = false;
            pendingData = null;
            processing = false;
            result = "OK";
        } else {    // Required parameter is specified? (Essential parameters are NG if not specified.)
            // On NG nothing above runs. sessionState, requestHandler and the static
            // DiagnosticsHelper and AppSettingsStore fields keep whatever an earlier successful
            // init left.
            result = "NG";
        }

        // Example: init(token, key, null, null) stores empty strings for the sub key and redirect
        // URI and returns OK. init(null, key, sub, uri) returns NG without building any object.
        retData.put("result", result);

        // 返却値の取得
        String returnValue = (String)retData.get("result");
        DiagnosticsHelper.logEventTrace("result:" + returnValue, new Throwable().getStackTrace());
        // init is the only method here that flushes the DiagnosticsHelper log buffer after its end
        // marker. Entries from the other operations stay buffered until something flushes them.
        DiagnosticsHelper.logEventTrace("========== init() SDK End ==========", new Throwable().getStackTrace());

        // flush buffer
        DiagnosticsHelper.flushLogBuffer();

        return returnValue;
    }

    // (Get settings information)
    public ResponseSettings getSettings() {
        // Each request helper calls getSettings before its own request. Its Start and End lines
        // therefore appear nested inside those operations' logs, and each such operation costs one
        // extra sendRequest round.
        DiagnosticsHelper.logEventTrace("========== getSettings() Start ==========", new Throwable().getStackTrace());

        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // The response is created before the request so a null reply still yields an object. In
        // that case its fields keep whatever defaults ResponseSettings sets.
        ResponseSettings response = new ResponseSettings();

        sendData.put("requestType", "getSettings");

        // Only requestType is sent, with no PIN. The reply map comes from the inherited
        // sendRequest and may be null.
        retData = sendRequest(sendData);

        if(retData != null) {
            // Result information acquisition
            String tmpStr = (String)retData.get("uiCustomize");
            if(tmpStr == null) {
                tmpStr = "";
            }
            response.uiCustomize = tmpStr;
            tmpStr = (String)retData.get("tosOfService");
            if(tmpStr == null) {
                tmpStr = "";
            }
            response.tosOfService = tmpStr;
            tmpStr = (String)retData.get("ticket");
            if(tmpStr == null) {
                tmpStr = "";
            }
            response.ticket = tmpStr;
            // Error details are read from the static ErrorCodes fields, not from retData. They
            // reflect the shared state as it stands after sendRequest returns, and the helpers
            // rely on errorCode being empty to mean success.
            response.errorCode = ErrorCodes.errorCode;
            response.errorMessage = ErrorCodes.errorMessage;
        }

        // 返却値の取得
        String logStr;
        // This log line is built even when retData was null; it then shows the defaults held by
        // response.
        logStr = "uiCustomize:" + response.uiCustomize + " tosOfService:" + response.tosOfService +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage + " ";
        DiagnosticsHelper.logEventTrace(logStr, new Throwable().getStackTrace());
        DiagnosticsHelper.logEventTrace("========== getSettings() End ==========", new Throwable().getStackTrace());

        return response;
    }

    // (Get individual number)
    public ResponseIndividualNumber getIndividualNumber(String pinNumber) {
        // All the work, including the settings check, is done by requestIndividualNumber with
        // requestType getIndividualNumber. This method only adds the start and end markers.
        DiagnosticsHelper.logEventTrace("========== getIndividualNumber() Start ==========", new Throwable().getStackTrace());

        // 送信パラメータ
        String requestType = "getIndividualNumber";
        // 返却値
        ResponseIndividualNumber response;

        response = requestIndividualNumber(requestType, pinNumber);

        DiagnosticsHelper.logEventTrace("========== getIndividualNumber() End ==========", new Throwable().getStackTrace());

        return response;
    }

    // (Get Individual Number Ticket)
    public ResponseTicket getIndividualNumberTicket(String pinNumber) {
        DiagnosticsHelper.logEventTrace("========== getIndividualNumberTicket() Start ==========", new Throwable().getStackTrace());

        // 送信パラメータ
        String requestType = "getIndividualNumberTicket";
        // 返却値
        ResponseIndividualNumber retData;
        ResponseTicket response = new ResponseTicket();

        // The ticket variant sends getIndividualNumberTicket through the same helper and keeps
        // ticket, errorCode and errorMessage; any individualNumber in the reply is dropped. The
        // helper always returns a new object, so these reads never hit null.
        retData = requestIndividualNumber(requestType, pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== getIndividualNumberTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * (Get individual number)
     * @param pinNumber PIN
     * @return ResponseIndividualNumber
     */
    public final ResponseIndividualNumber requestIndividualNumber(String requestType, String pinNumber) {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // Shared by getIndividualNumber and getIndividualNumberTicket. requestType selects the
        // operation, and the new response guarantees a non-null return on every path.
        ResponseIndividualNumber response = new ResponseIndividualNumber();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        // Set send data
        sendData.put("requestType", requestType);
        // The PIN goes into the map exactly as given; this method applies no length, format or
        // null check to it.
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        // The settings check gates the request. A non-empty errorCode from getSettings skips
        // sendRequest and copies the settings error instead. errorCode must not be null here,
        // since equals is called on it.
        if(settings.errorCode.equals("")) {
            // A null reply skips every assignment below. The response keeps its default fields,
            // error fields included, and goes straight to the log line.
            retData = sendRequest(sendData);

            // Normal end
            if(retData != null) {
                // Get result information
                if (resultUnavailable) {
                    // エラー
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // When resultUnavailable is set, only errorCode is taken and individualNumber
                    // and ticket keep their defaults. Otherwise each missing key becomes an empty
                    // string; for example, a reply holding only ticket gives individualNumber ""
                    // and that ticket.
                    String tmpStr = (String)retData.get("individualNumber");
                    if(tmpStr == null) {
                        tmpStr = "";
                    }
                    response.individualNumber = tmpStr;
                    tmpStr = (String)retData.get("ticket");
                    if(tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;

                    response.errorCode = ErrorCodes.errorCode;
                }
                // errorMessage is copied on both branches once a reply exists, so it can accompany
                // a successful result as well as an error code.
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // Example: if getSettings reports error code E with message M, the caller gets E and M
            // and no request for this operation is sent. The FeatureGate log line after this block
            // records ticket and error fields but not individualNumber.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage + " ");

        return response;
    }

    /**
     * Internal function
     * (Get basic 4 information and individual number)
     * @param pinNumber PIN
     * @return ResponseBasic4infoIndividualNumber
     */
    public final ResponseBasic4infoIndividualNumber requestBasic4InfoIndividualNumber(
            String requestType, String pinNumber) {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // Follows the same steps as requestIndividualNumber: empty trace, request map, settings
        // gate, sendRequest, then either the error branch or a field copy. The copy reads name,
        // gender, address, birthday, individualNumber and ticket.
        ResponseBasic4infoIndividualNumber response = new ResponseBasic4infoIndividualNumber();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        // Only an empty settings errorCode lets the card request go out; any other value is
        // returned to the caller in place of a result.
        if(settings.errorCode.equals("")) {
            retData = sendRequest(sendData);

            // Normal end
            if(retData != null) {
                // Get result information
                if (resultUnavailable) {
                    // エラー
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // Each of the six keys is read independently, so a partial reply yields a mix
                    // of real values and empty strings. Example: a reply with name and ticket only
                    // gives gender, address, birthday and individualNumber as "".
                    String tmpStr = (String)retData.get("name");
                    if(tmpStr == null) {
                        tmpStr = "";
                    }
                    response.name = tmpStr;
                    tmpStr = (String)retData.get("gender");
                    if(tmpStr == null) {
                        tmpStr = "";
                    }
                    response.gender = tmpStr;
                    tmpStr = (String)retData.get("address");
                    if(tmpStr == null) {
                        tmpStr = "";
                    }
                    response.address = tmpStr;
                    tmpStr = (String)retData.get("birthday");
                    if(tmpStr == null) {
                        tmpStr = "";
                    }
                    response.birthday = tmpStr;
                    tmpStr = (String)retData.get("individualNumber");
                    if(tmpStr == null) {
                        tmpStr = "";
                    }
                    response.individualNumber = tmpStr;
                    tmpStr = (String)retData.get("ticket");
                    if(tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;

                    response.errorCode = ErrorCodes.errorCode;
                }
                // errorMessage comes from ErrorCodes whichever branch ran, as long as sendRequest
                // returned a map.
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // The log line that follows records gender, birthday, ticket and error fields; name,
            // address and individualNumber are left out of it.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("gender:" + response.gender + " birthday:" + response.birthday +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage + " ");

        return response;
    }

    // (Combined information of PIN)
    public ResponseBasic4infoIndividualNumber getBasic4InfoIndividualNumber(
            String pinNumber) {
        // The requestType string matches the method name. The helper does the settings check, the
        // request and the field mapping.
        ResponseBasic4infoIndividualNumber response;
        DiagnosticsHelper.logEventTrace("========== getBasic4InfoIndividualNumber() Start ==========",
                new Throwable().getStackTrace());

        response = requestBasic4InfoIndividualNumber("getBasic4InfoIndividualNumber", pinNumber);

        DiagnosticsHelper.logEventTrace("========== getBasic4InfoIndividualNumber() End ==========", new Throwable().getStackTrace());

        return response;
    }

    // (Combined information of Ticket)
    public ResponseTicket getBasic4InfoIndividualNumberTicket(String pinNumber) {
        ResponseBasic4infoIndividualNumber basic4;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace(
                "========== getBasic4InfoIndividualNumberTicket() Start ==========",
                new Throwable().getStackTrace());

        // The ticket variant runs the full basic-four-plus-number request under its own
        // requestType and then keeps only the ticket and the error pair from the result.
        basic4 = requestBasic4InfoIndividualNumber(
                "getBasic4InfoIndividualNumberTicket", pinNumber);
        response.ticket = basic4.ticket;
        response.errorCode = basic4.errorCode;
        response.errorMessage = basic4.errorMessage;

        DiagnosticsHelper.logEventTrace("========== getBasic4InfoIndividualNumberTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * (Get basic 4 information)
     * @param pinNumber PIN
     * @return ResponseBasic4info
     */
    public final ResponseBasic4info requestBasic4info(String requestType, String pinNumber) {
        new HashMap<>();
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // Same flow as the other helpers, except that no empty trace entry is written before the
        // request map is built.
        ResponseBasic4info response = new ResponseBasic4info();

        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        // A failed settings check returns the settings error with every data field at its default,
        // and no request for this operation is made.
        if(settings.errorCode.equals("")) {
            retData = sendRequest(sendData);
            // Normal end
            if (retData != null) {
                // Get result information
                if (resultUnavailable) {
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // On success the five keys name, gender, address, birthday and ticket are
                    // copied, each defaulting to an empty string when absent or null.
                    String tmpStr = (String) retData.get("name");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.name = tmpStr;
                    tmpStr = (String) retData.get("gender");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.gender = tmpStr;
                    tmpStr = (String) retData.get("address");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.address = tmpStr;
                    tmpStr = (String) retData.get("birthday");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.birthday = tmpStr;
                    tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // The log line that follows mirrors the other basic-four helper, leaving name and
            // address out.
            response.errorMessage = settings.errorMessage;
        }
        // Log output
        FeatureGate.logWithStack("gender:" + response.gender + " birthday:" + response.birthday +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage + " ");

        return response;
    }

    /**
     * (Get identity registration information)
     * @param pinNumber PIN
     * @return ResponseBasic4info
     */
    public ResponseBasic4info getBasic4info (String pinNumber)
    {
        // 返却値
        ResponseBasic4info response;

        DiagnosticsHelper.logEventTrace("========== getBasic4info() Start ==========",
                new Throwable().getStackTrace());

        // The operation is selected by the requestType string getBase4Information, not by the
        // method name, so the two can be renamed independently; the ticket variant sends
        // getBase4InformationTicket.
        response = requestBasic4info("getBase4Information", pinNumber);

        DiagnosticsHelper.logEventTrace("========== getBasic4info() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * (Issues a ticket for basic 4 information)
     * @param pinNumber PIN
     * @return ResponseTicket
     */
    public ResponseTicket getBasic4infoTicket (String pinNumber)
    {
        // 送信パラメータ
        String requestType = "getBase4InformationTicket";
        ResponseBasic4info retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== getBasic4infoTicket() Start ==========", new Throwable().getStackTrace());

        // The ticket variant discards the name, gender, address and birthday that
        // requestBasic4info may have filled and returns only ticket and errors.
        retData = requestBasic4info(requestType, pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== getBasic4infoTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * (Get card face information)
     * @param pinNumber PIN
     * @return ResponseCardFaceInfo
     */
    public final ResponseCardFaceInfo requestCardFaceInfo (String requestType, String pinNumber)
    {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // Card-face helper: the same settings gate and null-to-empty copying, with image fields
        // added to the reply mapping.
        ResponseCardFaceInfo response = new ResponseCardFaceInfo();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        // A non-empty settings errorCode returns before any card-face request; the image fields
        // then keep their defaults.
        if(settings.errorCode.equals("")) {
            retData = sendRequest(sendData);
            // Normal end
            if (retData != null) {

                if (resultUnavailable) {
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // Nine keys are read: birthday, gender, publicKeyInternalAuthentication, the
                    // three image fields, expireIn, securityCode and ticket. Each is cast to
                    // String, so the reply must carry these values as strings or the cast throws.
                    String tmpStr = (String) retData.get("birthday");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.birthday = tmpStr;
                    tmpStr = (String) retData.get("gender");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.gender = tmpStr;
                    tmpStr = (String) retData.get("publicKeyInternalAuthentication");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.publicKeyInternalAuthentication = tmpStr;
                    tmpStr = (String) retData.get("imageName");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.imageName = tmpStr;
                    tmpStr = (String) retData.get("imageAddress");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.imageAddress = tmpStr;
                    tmpStr = (String) retData.get("imageFace");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.imageFace = tmpStr;
                    tmpStr = (String) retData.get("expireIn");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.expireIn = tmpStr;
                    tmpStr = (String) retData.get("securityCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.securityCode = tmpStr;
                    tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                // As in the other helpers, errorMessage is taken from ErrorCodes after either
                // branch when a reply map exists.
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // The log line that follows records birthday, gender, the public key, expireIn,
            // securityCode, ticket and errors; the three image fields are not logged.
            response.errorMessage = settings.errorMessage;
        }
        // Log output
        FeatureGate.logWithStack("birthday:" + response.birthday + " gender:" + response.gender +
                " publicKeyInternalAuthentication:" + response.publicKeyInternalAuthentication +
                " expireIn:" + response.expireIn +
                " securityCode:" + response.securityCode +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage+ " ");

        return response;
    }

    /**
     * (Get Card Face Information)
     * @param pinNumber PIN
     * @return ResponseCardFaceInfo
     */
    public ResponseCardFaceInfo getCardFaceInfo (String pinNumber)
    {
        // 返却値
        ResponseCardFaceInfo response;

        DiagnosticsHelper.logEventTrace("========== getCardFaceInfo() Start ==========",
                new Throwable().getStackTrace());

        // Plain wrapper around requestCardFaceInfo with requestType getCardFaceInfo.
        response = requestCardFaceInfo("getCardFaceInfo", pinNumber);

        DiagnosticsHelper.logEventTrace("========== getCardFaceInfo() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * (Issues a ticket for card face information)
     * @param pinNumber PIN
     * @return ResponseTicket
     */
    public ResponseTicket getCardFaceInfoTicket (String pinNumber)
    {
        ResponseCardFaceInfo retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== getCardFaceInfoTicket() Start ==========",
                new Throwable().getStackTrace());

        // The ticket variant performs the full card-face request under getCardFaceInfoTicket, then
        // returns only ticket and errors; image data in the reply is not passed on.
        retData = requestCardFaceInfo("getCardFaceInfoTicket", pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== getCardFaceInfoTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * (Get Cardface Information and Individual Number in One Time from Card )
     * @param pinNumber PIN
     * @param myNumber My number
     * @return ResponseCardFaceInfoIndividualNumber
     */
    public final ResponseCardFaceInfoIndividualNumber requestCardFaceInfoIndividualNumber (
            String requestType, String pinNumber, String myNumber)
    {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // This helper takes an extra myNumber argument, which it sends alongside the PIN;
        // everything else follows the shared pattern.
        ResponseCardFaceInfoIndividualNumber response = new ResponseCardFaceInfoIndividualNumber();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);
        // myNumber is put into the request as given, with no null handling, next to pinNumber and
        // requestType.
        sendData.put("myNumber", myNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        if(settings.errorCode.equals("")) {
            // sendRequest runs only after the settings check passed; its reply may still be null,
            // which leaves every field at its default.
            retData = sendRequest(sendData);

            // Normal end
            if (retData != null) {

                if (resultUnavailable) {
                    // エラー
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // On success ten keys are copied, with ticket read first and
                    // imageIndividualNumber added to the card-face set. The order of reads does
                    // not affect the result, because each key is handled on its own.
                    String tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    tmpStr = (String) retData.get("birthday");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.birthday = tmpStr;
                    tmpStr = (String) retData.get("gender");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.gender = tmpStr;
                    tmpStr = (String) retData.get("publicKeyInternalAuthentication");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.publicKeyInternalAuthentication = tmpStr;
                    tmpStr = (String) retData.get("imageName");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.imageName = tmpStr;
                    tmpStr = (String) retData.get("imageAddress");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.imageAddress = tmpStr;
                    tmpStr = (String) retData.get("imageFace");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.imageFace = tmpStr;
                    // imageIndividualNumber exists only in this helper's mapping;
                    // requestCardFaceInfo has no equivalent field.
                    tmpStr = (String) retData.get("imageIndividualNumber");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.imageIndividualNumber = tmpStr;
                    tmpStr = (String) retData.get("expireIn");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.expireIn = tmpStr;
                    tmpStr = (String) retData.get("securityCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.securityCode = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // The log line that follows leaves out publicKeyInternalAuthentication and all four
            // image fields.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("birthday:" + response.birthday + " gender:" + response.gender +
                " expireIn:" + response.expireIn +
                " securityCode:" + response.securityCode +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage+ " ");

        return response;
    }

    /**
     * (Get card face information and individual number at one time)
     * @param pinNumber PIN
     * @param myNumber My number
     * @return ResponseCardFaceInfoIndividualNumber
     */
    public ResponseCardFaceInfoIndividualNumber getCardFaceInfoIndividualNumber (
            String pinNumber, String myNumber)
    {
        // 返却値
        ResponseCardFaceInfoIndividualNumber response;

        DiagnosticsHelper.logEventTrace(
                "========== getCardFaceInfoIndividualNumber() Start ==========",
                new Throwable().getStackTrace());

        // Both PIN and myNumber pass straight through to the helper under requestType
        // getCardFaceInfoIndividualNumber.
        response = requestCardFaceInfoIndividualNumber(
                "getCardFaceInfoIndividualNumber", pinNumber, myNumber);

        DiagnosticsHelper.logEventTrace("========== getCardFaceInfoIndividualNumber() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * (Issues a ticket for card face information and individual number)
     * @param pinNumber PIN
     * @param myNumber My number
     * @return ResponseTicket
     */
    public ResponseTicket getCardFaceInfoIndividualNumberTicket (
            String pinNumber, String myNumber)
    {
        ResponseCardFaceInfoIndividualNumber retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== getCardFaceInfoIndividualNumberTicket() Start ==========", new Throwable().getStackTrace());

        // The ticket variant forwards both inputs and keeps only ticket, errorCode and
        // errorMessage from the fuller response.
        retData = requestCardFaceInfoIndividualNumber(
                "getCardFaceInfoIndividualNumberTicket", pinNumber, myNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== getCardFaceInfoIndividualNumberTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * (Issues a ticket checksum if the user's certificate (signature certificate) has been revoked)
     * @param pinNumber PIN
     * @return ResponseSignCert
     */
    public final ResponseSignCert requestRevocationSignCert(String requestType, String pinNumber)
    {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // Revocation helper for the sign certificate: after the settings gate it copies
        // certificate status fields and personal fields from the reply.
        ResponseSignCert response = new ResponseSignCert();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());

        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        // The same settings gate as the other helpers: a non-empty errorCode skips the revocation
        // request.
        if(settings.errorCode.equals("")) {
            retData = sendRequest(sendData);

            // Normal end
            if (retData != null) {
                if (resultUnavailable) {
                    //エラー
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // Five certificate keys are read first (status, revocation time, reason,
                    // expiry and receipt code), then name, gender, address, birthday and ticket,
                    // each falling back to an empty string.
                    String tmpStr = (String) retData.get("certStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certStatus = tmpStr;
                    tmpStr = (String) retData.get("certRevocationTime");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationTime = tmpStr;
                    tmpStr = (String) retData.get("certRevocationReason");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationReason = tmpStr;
                    tmpStr = (String) retData.get("certRevocationExpiresIn");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationExpiresIn = tmpStr;
                    tmpStr = (String) retData.get("certReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("name");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.name = tmpStr;
                    tmpStr = (String) retData.get("gender");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.gender = tmpStr;
                    tmpStr = (String) retData.get("address");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.address = tmpStr;
                    tmpStr = (String) retData.get("birthday");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.birthday = tmpStr;
                    tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // The log line that follows includes all five certificate fields plus gender,
            // birthday, ticket and errors, but not name or address.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("certStatus:" + response.certStatus + " certRevocationTime:" + response.certRevocationTime +
                " certRevocationReason:" + response.certRevocationReason +
                " certRevocationExpiresIn:" + response.certRevocationExpiresIn +
                " certReceiptCode:" + response.certReceiptCode +
                " gender:" + response.gender + " birthday:" + response.birthday +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage+ " ");

        return response;
    }

    /**
     * Internal function
     * (Issues a ticket checksum if the user's certificate (authentication certificate) has been revoked)
     * @param pinNumber PIN
     * @return ResponseUserCert
     */
    public final ResponseUserCert requestRevocationUserCert (String requestType, String pinNumber)
    {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // User-certificate revocation helper: the same steps as requestRevocationSignCert, but the
        // reply mapping holds only the certificate fields and the ticket.
        ResponseUserCert response = new ResponseUserCert();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());

        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        if(settings.errorCode.equals("")) {
            retData = sendRequest(sendData);

            // Normal end
            if (retData != null) {
                // Get result information
                if (resultUnavailable) {
                    // Error
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // Six keys are copied on success: certStatus, certRevocationTime,
                    // certRevocationReason, certRevocationExpiresIn, certReceiptCode and ticket.
                    // There are no personal fields in this response.
                    String tmpStr = (String) retData.get("certStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certStatus = tmpStr;
                    tmpStr = (String) retData.get("certRevocationTime");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationTime = tmpStr;
                    tmpStr = (String) retData.get("certRevocationReason");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationReason = tmpStr;
                    tmpStr = (String) retData.get("certRevocationExpiresIn");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationExpiresIn = tmpStr;
                    tmpStr = (String) retData.get("certReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // When the settings check fails, the certificate fields stay at their defaults and
            // only the settings errorCode and errorMessage are carried.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("certStatus:" + response.certStatus +
                " certRevocationTime:" + response.certRevocationTime +
                " certRevocationReason:" + response.certRevocationReason +
                " certRevocationExpiresIn:" + response.certRevocationExpiresIn +
                " certReceiptCode:" + response.certReceiptCode +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage+ " ");

        return response;
    }

    /**
     * (Get user certificates (signature certificates) and issue identity verification tickets if revoked)
     * @param pinNumber PIN
     * @return ResponseSignCert
     */
    public ResponseSignCert checkRevocationSignCert (String pinNumber)
    {
        ResponseSignCert response;

        DiagnosticsHelper.logEventTrace("========== checkRevocationSignCert() Start ==========",
                new Throwable().getStackTrace());

        // The requestType sent is checkRevocationSignCerts, with a trailing s, and differs from
        // the method name; the string is what selects the operation.
        response = requestRevocationSignCert("checkRevocationSignCerts", pinNumber);

        DiagnosticsHelper.logEventTrace("========== checkRevocationSignCert() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Issues a identification ticket for revocation status of a user certificate (signature certificate)
     * @param pinNumber PIN
     * @return ResponseTicket
     */
    public ResponseTicket checkRevocationSignCertTicket (String pinNumber)
    {
        ResponseSignCert retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== checkRevocationSignCertTicket() Start ==========",
                new Throwable().getStackTrace());

        // The ticket variant sends checkRevocationSignCertsTicket and returns only ticket and
        // errors, dropping status and personal fields.
        retData = requestRevocationSignCert("checkRevocationSignCertsTicket", pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== checkRevocationSignCertTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * (Get a user certificate (authentication certificate) and issue a revocation ticket for verification if it is revoked)
     * @param pinNumber PIN
     * @return ResponseUserCert
     */
    public ResponseUserCert checkRevocationUserCert (String pinNumber)
    {
        ResponseUserCert response;

        DiagnosticsHelper.logEventTrace("========== checkRevocationUserCert() Start ==========",
                new Throwable().getStackTrace());

        // Sends checkRevocationUserCerts through the user-certificate helper; the response carries
        // the full status set.
        response = requestRevocationUserCert("checkRevocationUserCerts", pinNumber);

        DiagnosticsHelper.logEventTrace("========== checkRevocationUserCert() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Issues a identification ticket for revocation status of a user certificate (authentication certificate)
     * @param pinNumber PIN
     * @return ResponseTicket
     */
    public ResponseTicket checkRevocationUserCertTicket (String pinNumber)
    {
        ResponseUserCert retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== checkRevocationUserCertTicket() Start ==========",
                new Throwable().getStackTrace());

        // The ticket variant keeps the ticket and error pair. A failed settings check still yields
        // a non-null ResponseTicket whose ticket holds the response default.
        retData = requestRevocationUserCert("checkRevocationUserCertsTicket", pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== checkRevocationUserCertTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * The serial number of the user certificate (signature certificate)
     * @param pinNumber PIN
     * @return ResponseCertSerialSignCert
     */
    public final ResponseCertSerialSignCert requestCertSerialSignCert(String requestType, String pinNumber)
    {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // Serial-number helper for the sign certificate. On top of the revocation fields it reads
        // linkingResultStatus and linkedReceiptCode from the reply.
        ResponseCertSerialSignCert response = new ResponseCertSerialSignCert();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());

        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        // Requests are issued only after getSettings reports an empty errorCode; otherwise that
        // error is returned directly.
        if(settings.errorCode.equals("")) {
            retData = sendRequest(sendData);

            // Normal end
            if (retData != null) {
                // Get result information
                if (resultUnavailable) {
                    // Error
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // Eight keys are copied on success, each independently defaulted; a reply
                    // without the linking keys still succeeds, with those two fields as empty
                    // strings.
                    String tmpStr = (String) retData.get("certStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certStatus = tmpStr;
                    tmpStr = (String) retData.get("certRevocationTime");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationTime = tmpStr;
                    tmpStr = (String) retData.get("certRevocationReason");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationReason = tmpStr;
                    tmpStr = (String) retData.get("certRevocationExpiresIn");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationExpiresIn = tmpStr;
                    tmpStr = (String) retData.get("certReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("linkingResultStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.linkingResultStatus = tmpStr;
                    tmpStr = (String) retData.get("linkedReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.linkedReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // The log line that follows records every field this response holds, including the two
            // linking fields.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("certStatus:" + response.certStatus + " certRevocationTime:" + response.certRevocationTime +
                " certRevocationReason:" + response.certRevocationReason +
                " certRevocationExpiresIn:" + response.certRevocationExpiresIn +
                " certReceiptCode:" + response.certReceiptCode +
                " linkingResultStatus:" + response.linkingResultStatus +
                " linkedReceiptCode:" + response.linkedReceiptCode +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage+ " ");

        return response;
    }

    /**
     * (Checks if the serial number of user certificate (signature certificate) has been revoked)
     * @param pinNumber PIN
     * @return ResponseCertSerialSignCert
     */
    public ResponseCertSerialSignCert checkCertSerialSignCert (String pinNumber)
    {
        ResponseCertSerialSignCert response;

        DiagnosticsHelper.logEventTrace("========== checkCertSerialSignCert() Start ==========",
                new Throwable().getStackTrace());

        // Wrapper sending checkCertSerialSignCert; the helper carries out the settings check and
        // the mapping.
        response = requestCertSerialSignCert("checkCertSerialSignCert", pinNumber);

        DiagnosticsHelper.logEventTrace("========== checkCertSerialSignCert() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * (Get a ticket for a serial number revocation call for the public certificate of the user certificate (signature certificate))
     * @param pinNumber PIN
     * @return ResponseTicket
     */
    public ResponseTicket checkCertSerialSignCertTicket (String pinNumber)
    {
        ResponseCertSerialSignCert retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== checkCertSerialSignCertTicket() Start ==========",
                new Throwable().getStackTrace());

        // Ticket variant under checkCertSerialSignCertTicket, returning only ticket and errors
        // from the eight-field response.
        retData = requestCertSerialSignCert("checkCertSerialSignCertTicket", pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== checkCertSerialSignCertTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * (Issues a ticket checksum if the revoked user's certificate (signature certificate))
     * @param pinNumber PIN
     * @return ResponseOldCertSerialSignCert
     */
    public final ResponseOldCertSerialSignCert requestOldCertSerialSignCert (
            String requestType, String pinNumber)
    {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // Maps the same eight reply keys as requestCertSerialSignCert into a separate response
        // type; only the requestType passed in and the result class differ.
        ResponseOldCertSerialSignCert response = new ResponseOldCertSerialSignCert();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());

        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        // A non-empty errorCode from getSettings short-circuits the request and is returned as
        // this operation's error.
        if(settings.errorCode.equals("")) {
            retData = sendRequest(sendData);

            // Normal end
            if (retData != null) {
                // Get result information
                if (resultUnavailable) {
                    // Error
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // On success each of the eight keys becomes its field value or an empty
                    // string; when resultUnavailable is set, only errorCode is taken.
                    String tmpStr = (String) retData.get("certStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certStatus = tmpStr;
                    tmpStr = (String) retData.get("certRevocationTime");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationTime = tmpStr;
                    tmpStr = (String) retData.get("certRevocationReason");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationReason = tmpStr;
                    tmpStr = (String) retData.get("certRevocationExpiresIn");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationExpiresIn = tmpStr;
                    tmpStr = (String) retData.get("certReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("linkingResultStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.linkingResultStatus = tmpStr;
                    tmpStr = (String) retData.get("linkedReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.linkedReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // The log line that follows prints every field of this response, so a settings failure
            // shows the defaults next to the settings error.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("certStatus:" + response.certStatus + " certRevocationTime:" + response.certRevocationTime +
                " certRevocationReason:" + response.certRevocationReason +
                " certRevocationExpiresIn:" + response.certRevocationExpiresIn +
                " certReceiptCode:" + response.certReceiptCode +
                " linkingResultStatus:" + response.linkingResultStatus +
                " linkedReceiptCode:" + response.linkedReceiptCode +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage+ " ");

        return response;
    }

    /**
     * (Checks if the serial number of the user certificate (signature certificate) has been revoked)
     * @param pinNumber PIN
     * @return ResponseOldCertSerialSignCert
     */
    public ResponseOldCertSerialSignCert checkOldCertSerialSignCert (String pinNumber)
    {
        ResponseOldCertSerialSignCert response;

        DiagnosticsHelper.logEventTrace("========== checkRevocationSignCertTicket() Start ==========",
                new Throwable().getStackTrace());

        // Sends checkOldCertSerialSignCert through the helper; the start and end markers written
        // around this call name a different method.
        response = requestOldCertSerialSignCert("checkOldCertSerialSignCert", pinNumber);

        DiagnosticsHelper.logEventTrace("========== checkRevocationSignCertTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * (Get a ticket to call the serial number revocation for the public certificate of the user certificate (signature certificate))
     * @param pinNumber PIN
     * @return ResponseTicket
     */
    public ResponseTicket checkOldCertSerialSignCertTicket (String pinNumber)
    {
        ResponseOldCertSerialSignCert retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== checkOldCertSerialSignCertTicket() Start ==========",
                new Throwable().getStackTrace());

        // Ticket variant sending checkOldCertSerialSignCertTicket; only ticket, errorCode and
        // errorMessage reach the caller.
        retData = requestOldCertSerialSignCert("checkOldCertSerialSignCertTicket", pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== checkOldCertSerialSignCertTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * Serial number of user certificate (authentication certificate)
     * @param pinNumber PIN
     * @return ResponseCertSerialUserCert
     */
    public final ResponseCertSerialUserCert requestCertSerialUserCert (String requestType, String pinNumber)
    {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // Authentication-certificate serial helper, with the same eight-key mapping as the
        // sign-certificate serial helper.
        ResponseCertSerialUserCert response = new ResponseCertSerialUserCert();

        // Set send data
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        // The empty trace entry just above runs before the map is filled, the same ordering as in
        // the other helpers despite the comment placement.
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        if(settings.errorCode.equals("")) {
            // The reply is requested only after the settings check passes; a null reply leaves all
            // eight fields and the error pair at their defaults.
            retData = sendRequest(sendData);

            // Normal end
            if (retData != null) {
                // Get result information
                if (resultUnavailable) {
                    // Error
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // Example: a reply holding certStatus S and ticket T, and nothing else, gives
                    // certStatus S, ticket T and empty strings for the other six fields, with
                    // errorCode taken from ErrorCodes.
                    String tmpStr = (String) retData.get("certStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certStatus = tmpStr;
                    tmpStr = (String) retData.get("certRevocationTime");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationTime = tmpStr;
                    tmpStr = (String) retData.get("certRevocationReason");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationReason = tmpStr;
                    tmpStr = (String) retData.get("certRevocationExpiresIn");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationExpiresIn = tmpStr;
                    tmpStr = (String) retData.get("certReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("linkingResultStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.linkingResultStatus = tmpStr;
                    tmpStr = (String) retData.get("linkedReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.linkedReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // On a settings failure the response is returned with the settings error and no
            // request for this operation is sent.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("certStatus:" + response.certStatus + " certRevocationTime:" + response.certRevocationTime +
                " certRevocationReason:" + response.certRevocationReason +
                " certRevocationExpiresIn:" + response.certRevocationExpiresIn +
                " certReceiptCode:" + response.certReceiptCode +
                " linkingResultStatus:" + response.linkingResultStatus +
                " linkedReceiptCode:" + response.linkedReceiptCode +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage + " ");

        return response;
    }

    /**
     * (Checks if the serial number of the user certificate (authentication certificate) has been revoked)
     * @param pinNumber PIN
     * @return ResponseCertSerialUserCert
     */
    public ResponseCertSerialUserCert checkCertSerialUserCert (String pinNumber)
    {
        ResponseCertSerialUserCert response;

        DiagnosticsHelper.logEventTrace("========== checkCertSerialUserCert() Start ==========",
                new Throwable().getStackTrace());

        // Wrapper sending checkCertSerialUserCert; all work happens in requestCertSerialUserCert.
        response = requestCertSerialUserCert("checkCertSerialUserCert", pinNumber);

        DiagnosticsHelper.logEventTrace("========== checkCertSerialUserCert() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * (Issue a ticket for serial number revocation call for the public certificate of the user certificate (authentication certificate)
     * @param pinNumber PIN
     * @return ResponseTicket
     */
    public ResponseTicket checkCertSerialUserCertTicket (String pinNumber)
    {
        ResponseCertSerialUserCert retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== checkCertSerialUserCertTicket() Start ==========",
                new Throwable().getStackTrace());

        // Ticket variant under checkCertSerialUserCertTicket; status and linking fields are
        // dropped.
        retData = requestCertSerialUserCert("checkCertSerialUserCertTicket", pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== checkCertSerialUserCertTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * Internal function
     * (Issues a ticket checksum if the revoked user's certificate (authentication certificate))
     * @param pinNumber PIN
     * @return ResponseOldCertSerialUserCert
     */
    public final ResponseOldCertSerialUserCert requestOldCertSerialUserCert (
            String requestType, String pinNumber)
    {
        // 送信パラメータ
        Map<String, Object> sendData = new HashMap<>();
        // 返却値
        Map<String, Object> retData;
        // The old-serial helper for the authentication certificate reads the same eight keys into
        // ResponseOldCertSerialUserCert.
        ResponseOldCertSerialUserCert response = new ResponseOldCertSerialUserCert();

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());

        // Set send data
        sendData.put("requestType", requestType);
        sendData.put("pinNumber", pinNumber);

        // Check the operation settings
        ResponseSettings settings = getSettings();
        // The settings check comes first, so this operation, like every helper here, costs two
        // sendRequest calls when settings succeed.
        if(settings.errorCode.equals("")) {
            retData = sendRequest(sendData);

            // Normal end
            if (retData != null) {
                // Get result information
                if (resultUnavailable) {
                    // Error
                    response.errorCode = ErrorCodes.errorCode;
                } else {
                    // Each key falls back to an empty string when missing, so callers can compare
                    // fields directly; the error branch taken when resultUnavailable is set fills
                    // only errorCode.
                    String tmpStr = (String) retData.get("certStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certStatus = tmpStr;
                    tmpStr = (String) retData.get("certRevocationTime");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationTime = tmpStr;
                    tmpStr = (String) retData.get("certRevocationReason");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationReason = tmpStr;
                    tmpStr = (String) retData.get("certRevocationExpiresIn");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certRevocationExpiresIn = tmpStr;
                    tmpStr = (String) retData.get("certReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.certReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("linkingResultStatus");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.linkingResultStatus = tmpStr;
                    tmpStr = (String) retData.get("linkedReceiptCode");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.linkedReceiptCode = tmpStr;
                    tmpStr = (String) retData.get("ticket");
                    if (tmpStr == null) {
                        tmpStr = "";
                    }
                    response.ticket = tmpStr;
                    response.errorCode = ErrorCodes.errorCode;
                }
                response.errorMessage = ErrorCodes.errorMessage;
            }
        } else {
            // Store error information
            response.errorCode = settings.errorCode;
            // A failed settings check copies its error pair and skips the request, matching every
            // other helper in this class.
            response.errorMessage = settings.errorMessage;
        }

        // Log output
        FeatureGate.logWithStack("certStatus:" + response.certStatus +
                " certRevocationTime:" + response.certRevocationTime +
                " certRevocationReason:" + response.certRevocationReason +
                " certRevocationExpiresIn:" + response.certRevocationExpiresIn +
                " certReceiptCode:" + response.certReceiptCode +
                " linkingResultStatus:" + response.linkingResultStatus +
                " linkedReceiptCode:" + response.linkedReceiptCode +
                " ticket:" + response.ticket + " errorCode:" + response.errorCode +
                " errorMessage:" + response.errorMessage + " ");

        return response;
    }

    /**
     * (Checks if the serial number of the user certificate (authentication certificate) has been revoked)
     * @param pinNumber PIN
     * @return ResponseOldCertSerialUserCert
     */
    public ResponseOldCertSerialUserCert checkOldCertSerialUserCert (String pinNumber)
    {
        ResponseOldCertSerialUserCert response;

        DiagnosticsHelper.logEventTrace("========== checkOldCertSerialUserCert() Start ==========",
                new Throwable().getStackTrace());

        // Wrapper sending checkOldCertSerialUserCert; the settings check and the mapping happen in
        // the helper.
        response = requestOldCertSerialUserCert("checkOldCertSerialUserCert", pinNumber);

        DiagnosticsHelper.logEventTrace("========== checkOldCertSerialUserCert() End ==========", new Throwable().getStackTrace());

        return response;
    }

    /**
     * (Issue a ticket for serial number revocation call for the public certificate of the user certificate (authentication certificate))
     * @param pinNumber PIN
     * @return ResponseTicket
     */
    public ResponseTicket checkOldCertSerialUserCertTicket (String pinNumber)
    {
        ResponseOldCertSerialUserCert retData;
        ResponseTicket response = new ResponseTicket();

        DiagnosticsHelper.logEventTrace("========== checkOldCertSerialUserCertTicket() Start ==========",
                new Throwable().getStackTrace());

        // The last ticket variant follows the same pattern as the others: the full helper call
        // under checkOldCertSerialUserCertTicket, then only ticket and errors are copied out.
        retData = requestOldCertSerialUserCert("checkOldCertSerialUserCertTicket", pinNumber);
        response.ticket = retData.ticket;
        response.errorCode = retData.errorCode;
        response.errorMessage = retData.errorMessage;

        DiagnosticsHelper.logEventTrace("========== checkOldCertSerialUserCertTicket() End ==========", new Throwable().getStackTrace());

        return response;
    }
}
