/*
 * Drives one card read over NFC. readCardBlocking starts a worker HandlerThread, which either
 * starts the read directly or first asks for a PIN through the password handler. The caller then
 * polls every 10 ms until a result map arrives or the read is marked finished. Dialog and password
 * callbacks move the flow on: a confirmed password goes into the request map and starts the read,
 * while a cancel marks the read finished. The main thread, the worker thread and the session share
 * state through the volatile fields. passwordHandler, built by setupReader, and
 * cardReaderPresenter must exist before a read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.welterel.idaasclient.IDaaSClientJpki;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jpki.card.ui.CardReaderDialog;
import jpki.card.ui.PasswordHandler;
import jpki.card.ui.PasswordHandlerImpl;

public class NfcCardReader implements CardDataCallback, CardReaderCallbacks {

    public Context context = null;

    public Map<String, Object> requestParams = null;

    public ReaderCallbackHolder cardReaderCallback = null;

    /**
     * Counts PIN entries in the individual-number flow and is reset at each read. Once it is
     * non-zero, the next confirmed password is taken as the number rather than the PIN.
     */
    public int passwordAttempts = 0;
    /**
     * Set by getCardData. The wait loop in readCardBlocking returns it once it is non-null, and
     * volatile makes the write visible to that polling thread.
     */
    public volatile Map<String, Object> cardResult = null;
    /**
     * True from cardReaderReady until disableCardRead. The cancel callbacks only disable reading
     * when it is set.
     */
    public volatile boolean readerReady = false;
    /**
     * Set by the cancel callbacks to end the wait loop without a result, so the caller gets an
     * empty map.
     */
    public volatile boolean readFinished = false;
    public HandlerThread readerThread;

    public CardReaderDialog cardReaderDialog = null;
    public PasswordHandler passwordHandler;

    public JpkiSessionHolder cardReaderPresenter = null;

    /**
     * Builds the reader dialog and the password handler on the main looper, both wired to the
     * given callbacks, so both fields stay null until that post has run. The handler starts with
     * empty caches and request types, dialog type 0, an input length of 4 and no retries.
     */
    public void setupReader(CardReaderCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity act = (Activity) context;
                CardReaderDialog dialog = new CardReaderDialog();
                dialog.titles = new String[]{"読み取り開始", "読込み中"};
                dialog.messages = new String[]{"カードをかざしてください", "カードをかざしたままにしてください"};
                dialog.cancelLabel = "キャンセル";
                dialog.activity = act;
                dialog.callbacks = callbacks;
                dialog.showing = false;
                cardReaderDialog = dialog;
                Activity passwordActivity = (Activity) context;
                // the reader is always used as the JPKI client
                IDaaSClientJpki client = (IDaaSClientJpki) NfcCardReader.this;
                PasswordHandler passwordInput = new PasswordHandlerImpl();
                passwordInput.cachedPin = "";
                passwordInput.cachedMyNumber = "";
                passwordInput.pinRequestType = "";
                passwordInput.myNumberRequestType = "";
                passwordInput.activity = passwordActivity;
                passwordInput.callbacks = callbacks;
                passwordInput.dialogType = 0;
                passwordInput.inputLength = 4;
                passwordInput.retryCount = 0;
                passwordHandler = passwordInput;
            }
        });
    }

    public NfcCardReader(Context context) {
        this.context = context;
    }

    /**
     * Closes the card channel if it is open, turns off reader mode on the reader's activity, then
     * posts hiding of the dialog and clears readerReady. An IOException from closing is logged as
     * ES801, and the dialog is still hidden afterwards.
     */
    public final void disableCardRead() {
        FeatureGate.logWithStack("----- Card read disable -----");
        JpkiCardSession session = (JpkiCardSession) cardReaderPresenter;
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        NfcReader reader = session.nfc.reader;
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        try {
            DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
            CardConnection connection = reader.connection;
            DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
            if (connection.open) {
                connection.channel.close();
                // Cleared after closing, so a later call does not try to close the channel again.
                connection.open = false;
            }
            NfcAdapter adapter = reader.adapter;
            if (adapter != null) {
                adapter.disableReaderMode((Activity) reader.context);
            }
        } catch (IOException ex) {
            StackTraceElement[] stacktrace = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.logError("ES801", "", ex.getClass().getName(), stacktrace);
            ex.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new HideCardReaderDialogTask(cardReaderDialog));
        readerReady = false;
    }

    /**
     * Blocks the caller until the read ends. It returns the result map, or an empty map when the
     * read was cancelled, failed to start or the wait was interrupted.
     */
    public Map<String, Object> readCardBlocking(Map<String, Object> params) {

        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        Map<String, Object> ret = new HashMap<String, Object>();

        // Resets the per-read state and the shared error code and message, so values from an
        // earlier read do not carry into this one.
        readFinished = false;
        cardResult = null;
        passwordAttempts = 0;
        requestParams = params;
        ErrorCodes.errorCode = "";
        ErrorCodes.errorMessage = "";

        // A new worker thread is made on each call and quit once the wait ends.
        readerThread = new HandlerThread("Thread2");
        readerThread.start();
        new Handler(readerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                String pin = (String) params.get("pinNumber");
                // A null PIN or a non-empty one starts the read at once. Only the empty string
                // leads to asking for the PIN, either from the cache or through the PIN dialog
                // (kind 0).
                if (pin == null || !pin.equals("")) {
                    startCardRead(params);
                } else {
                    PasswordHandler handler = passwordHandler;
                    String requestType = (String) requestParams.get("requestType");
                    // reuse the PIN already entered for the same request type
                    if (!handler.cachedPin.isEmpty() && handler.pinRequestType.equals(requestType)) {
                        String cached = handler.cachedPin;
                        handler.callbacks.passwordInputPositiveButton(cached);
                        handler.cachedPin = cached;
                    } else {
                        handler.dialogType = handler.resolveDialogType(0, requestType);
                        new Handler(Looper.getMainLooper()).post(new PasswordDialogTask(handler, 0));
                        handler.showDialog(handler.dialogType);
                    }
                    // Remembers the request type, so a later read of the same type can reuse the
                    // cached PIN.
                    handler.pinRequestType = requestType;
                }
            }
        });

        try {
            while (true) {

                // cardResult is checked before readFinished, so a result that arrives together
                // with a cancel is still returned.
                Thread.sleep(10);

                if (cardResult != null) {
                    ret = cardResult;
                    break;
                }
                if (readFinished) {
                    break;
                }
            }
        } catch (InterruptedException ex) {
            StackTraceElement[] stacktrace = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.logError("ES801", "", ex.getClass().getName(), stacktrace);
            ex.printStackTrace();
        }

        // quitSafely lets messages already due on the worker looper finish before the thread
        // stops.
        readerThread.quitSafely();

        String code = ErrorCodes.errorCode;
        String requestType = (String) requestParams.get("requestType");
        // drop the cached passwords once the read has ended with one of these codes
        switch (code) {
            case "":
            case "ES001":
            case "ES301":
            case "ES901": {
                // Only getSettings reads keep their cached PIN and number. For example, code ""
                // with request type getCardFaceInfoIndividualNumber clears both, while any code
                // outside these four keeps both caches.
                PasswordHandler handler = (PasswordHandlerImpl) passwordHandler;
                if (!"getSettings".equals(requestType)) {
                    handler.cachedPin = "";
                    handler.cachedMyNumber = "";
                }
                break;
            }
            default:
                break;
        }

        return ret;
    }

    @Override
    public void getCardData(Map<String, Object> cardResult) {
        disableCardRead();
        this.cardResult = cardResult;
    }

    @Override
    public void cardReaderReady() {
        FeatureGate.logWithStack("----- Card read enable -----");
        readerReady = true;
        new Handler(Looper.getMainLooper()).post(new CardReaderReadyTask(cardReaderDialog));
    }

    @Override
    public void cardReaderNegativeButton() {
        FeatureGate.logWithStack("----- Cancel card read -----");
        if (readerReady) {
            disableCardRead();

        }
        ErrorCodes.logCode("ES901", new Throwable().getStackTrace());
        readFinished = true;
    }

    @Override
    public void cardReaderStart() {
        FeatureGate.logWithStack("----- Card read start -----");
        new Handler(Looper.getMainLooper()).post(new IndexedTask(cardReaderDialog, 1));
    }

    @Override
    public void passwordInputPositiveButton(String password) {
        FeatureGate.logWithStack("----- Password input completion -----");
        String request = (String) requestParams.get("requestType");
        if (request.equals("getCardFaceInfoIndividualNumberTicket") ||
                request.equals("getCardFaceInfoIndividualNumber")) {
            if (passwordAttempts != 0) {
                passwordHandler.closePasswordDialog();
                // The value is replaced only when the key is already present, so a missing key
                // stays missing.
                if (requestParams.containsKey("myNumber")) {
                    requestParams.remove("myNumber");
                    requestParams.put("myNumber", password);
                }
                startCardRead(requestParams);
                return;
            }
            // A non-empty myNumber from the caller skips asking for it, and control falls through
            // to the plain PIN path below.
            if (requestParams.get("myNumber").equals("")) {
                passwordAttempts += 1;
                passwordHandler.closePasswordDialog();
                if (requestParams.containsKey("pinNumber")) {
                    requestParams.remove("pinNumber");
                    requestParams.put("pinNumber", password);
                }
                PasswordHandler handler = passwordHandler;
                // reuse the number already entered for the same request type
                if (!handler.cachedMyNumber.isEmpty() && handler.myNumberRequestType.equals(request)) {
                    String cached = handler.cachedMyNumber;
                    handler.callbacks.passwordInputPositiveButton(cached);
                    handler.cachedMyNumber = cached;
                } else {
                    handler.dialogType = handler.resolveDialogType(1, request);
                    new Handler(Looper.getMainLooper()).post(new PasswordDialogTask(handler, 1));
                    handler.showDialog(handler.dialogType);
                }
                handler.myNumberRequestType = request;
                return;
            }
        }
        passwordHandler.closePasswordDialog();
        if (requestParams.containsKey("pinNumber")) {
            requestParams.remove("pinNumber");
            requestParams.put("pinNumber", password);
        }
        startCardRead(requestParams);
    }

    @Override
    public void passwordInputNegativeButton() {
        FeatureGate.logWithStack("----- Password input cancel -----");
        readFinished = true;
        if (readerReady) {
            disableCardRead();
        }
        ErrorCodes.logCode("ES901", new Throwable().getStackTrace());
    }

    /**
     * getSettings requests run on a new settings thread owned by the session. Other requests turn
     * on NFC reader mode and then report readiness through the session's callbacks. A missing
     * adapter (ES001) or a disabled one (ES104) delivers an empty result map through the session's
     * data callback instead.
     */
    public final void startCardRead(Map<String, Object> params) {
        FeatureGate.logWithStack("----- Card read ready -----");
        JpkiCardSession session = (JpkiCardSession) cardReaderPresenter;
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        if (params.get("requestType").equals("getSettings")) {
            session.settingsThread = new HandlerThread("Thread3");
            session.settingsThread.start();
            new Handler(session.settingsThread.getLooper()).post(new SettingsReadTask(session, params));
        } else {
            CardReadListener listener = new CardReadListener(session, params);
            NfcReaderBase reader = session.nfc.reader;
            NfcAdapter adapter = reader.adapter;
            if (adapter != null) {
                if (adapter.isEnabled()) {
                    FeatureGate.logWithStack("");
                    Activity activity = (Activity) reader.context;
                    ReaderModeCallback callback = new ReaderModeCallback(reader, listener);
                    FeatureGate.logWithStack("");
                    // NFC-B polling, NDEF check skipped
                    adapter.enableReaderMode(activity, callback, 130, null);
                    // Readiness is reported only after reader mode has been enabled, which then
                    // allows the cancel paths to disable it.
                    session.readerCallbacks.cardReaderReady();
                    return;
                }
                ErrorCodes.logCode("ES104", new Throwable().getStackTrace());
            } else {
                ErrorCodes.logCode("ES001", new Throwable().getStackTrace());
            }
            session.dataCallback.getCardData(new HashMap<>());
        }
    }

}
