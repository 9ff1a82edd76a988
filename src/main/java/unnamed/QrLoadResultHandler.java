package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.PresenceDefinitions;
import com.dortatra.wcl.vcard.VCard;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The QR code manager (QRCodeManager.getInstance()): makes, stores and times out the own QR code
 * for QrLoadResultListener screens, and resolves scanned codes (contact vCard links, chatbot links)
 * for ScanCallback screens. Both kinds of screen register in listeners.
 */
public final class QrLoadResultHandler implements QRCodeService, MediaCaptureListener {
    /** Side of the generated QR code image, in pixels. */
    private static final int QR_CODE_IMAGE_SIZE = 512;

    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    /** The pending own-code preparation; null while no screen asked for the own code. */
    public Runnable qrCodeTask;
    /** Runs the expiration timer of the shown code; dropped by the screen when it leaves. */
    public Handler handler;
    public QrCodeInfo currentQrCode;
    private volatile boolean refreshing;
    private QrCodeApi api;

    public QrLoadResultHandler() {
        PresenceManager.getInstance().subscribeOwnPresenceDataUpdateResult(this);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the stored own code, or requests it from the QR code service when none is valid. */
    public void prepareQrCode() {
        handler = new Handler(Looper.getMainLooper());
        qrCodeTask = this::checkQRCodeInfo;
        submit("QRCodeManager.prepareQrCode", qrCodeTask);
    }

    /** Asks the QR code service for a new own code, replacing the current one. */
    public void regenerate() {
        requestQrCode(true);
    }

    /**
     * Dispatches the stored own code from preferences when its image still exists; otherwise
     * requests the code from the QR code service.
     */
    public void checkQRCodeInfo() {
        PreferencesManager preferences = PreferencesManager.getInstance(true);
        String id = preferences.getString("preferences_current_qr_code_id", null);
        String imageFileId = preferences.getString("preferences_current_qr_code_image_file_id", null);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(imageFileId)
                || FileLocatorHolder.getInstance().getFile(imageFileId) == null) {
            UiLog.debug("QRCodeManager", "checkQRCodeInfo", "No stored QR code, requesting it.");
            requestQrCode(false);
            return;
        }
        long expiration = preferences.getLong("preferences_current_qr_code_expiration_date", -1L);
        QrCodeInfo qrCode = new QrCodeInfo(id, expiration == -1L ? null : Long.valueOf(expiration), null);
        qrCode.imageFileId = imageFileId;
        currentQrCode = qrCode;
        dispatchResult(qrCode, false);
    }

    /** A save of the own presence data (the own profile): the own code is checked once saved. */
    @Override
    public void onPresenceResult(@NonNull PresenceData data, @NonNull PresenceDefinitions.PresenceDataResult result, boolean changed) {
        if (changed) {
            submit("QRCodeManager.onOwnPresenceDataUpdateResult", new DeferredActionRunnable(this, 8));
        }
    }

    private void requestQrCode(final boolean regenerate) {
        final String msisdn = AppUtils.getMyPhoneNumber();
        // Without the QR code service config (base url and credentials) no code can be requested.
        if (TextUtils.isEmpty(msisdn) || !ServiceFeatures.hasQrCodeConfig()) {
            UiLog.warn("QRCodeManager", "requestQrCode", "No own msisdn or no QR code config!");
            for (Object listener : listeners) {
                if (listener instanceof QrLoadResultListener) {
                    ((QrLoadResultListener) listener).onTryGenerateQrCode();
                }
            }
            return;
        }
        refreshing = regenerate;
        Call<QrCodeInfo> call = regenerate ? getApi().generateQrCode(msisdn) : getApi().getQrCode(msisdn);
        call.enqueue(new Callback<QrCodeInfo>() {
            @Override
            public void onResponse(Call<QrCodeInfo> call, Response<QrCodeInfo> response) {
                QrCodeInfo qrCode = response.body();
                if (!response.isSuccessful() || qrCode == null || TextUtils.isEmpty(qrCode.getQrCode())) {
                    UiLog.warn("QRCodeManager", "requestQrCode.onResponse", "Invalid response! code=" + response.code());
                    refreshing = false;
                    for (Object listener : listeners) {
                        if (listener instanceof QrLoadResultListener) {
                            ((QrLoadResultListener) listener).onTryGenerateQrCode();
                        }
                    }
                    return;
                }
                Bitmap bitmap;
                try {
                    bitmap = new BarcodeEncoder().encodeBitmap(qrCode.getQrCode(), BarcodeFormat.QR_CODE,
                            QR_CODE_IMAGE_SIZE, QR_CODE_IMAGE_SIZE);
                } catch (WriterException e) {
                    UiLog.error("QRCodeManager", "requestQrCode.onResponse", "Failed to encode QR code: " + e.getMessage());
                    refreshing = false;
                    for (Object listener : listeners) {
                        if (listener instanceof QrLoadResultListener) {
                            ((QrLoadResultListener) listener).onTryGenerateQrCode();
                        }
                    }
                    return;
                }
                submit("QRCodeManager.saveNewQRCodeImage", new SaveQrCodeTask(QrLoadResultHandler.this, bitmap, qrCode));
            }

            @Override
            public void onFailure(Call<QrCodeInfo> call, Throwable e) {
                UiLog.warn("QRCodeManager", "requestQrCode.onFailure", "Request failed! Exception= " + e.getMessage());
                refreshing = false;
                for (Object listener : listeners) {
                    if (listener instanceof QrLoadResultListener) {
                        ((QrLoadResultListener) listener).onNetworkStatusChanged(false);
                    }
                }
            }
        });
    }

    /** Hands the stored code image to the own-code screens and times its expiration. */
    public void dispatchResult(QrCodeInfo qrCode, boolean refreshed) {
        refreshing = false;
        File file = FileLocatorHolder.getInstance().getFile(qrCode.imageFileId);
        Long expiration = qrCode.getExpiration();
        long now = System.currentTimeMillis();
        boolean expired = expiration != null && expiration <= now;
        UiLog.debug("QRCodeManager", "dispatchResult", "refreshed=" + refreshed + ", expired=" + expired);
        for (Object listener : listeners) {
            if (listener instanceof QrLoadResultListener) {
                ((QrLoadResultListener) listener).onQrCodeInfoReceived(file == null ? null : file.getAbsolutePath(),
                        expiration == null ? null : new Date(expiration), expired);
            }
        }
        Handler expirationHandler = handler;
        if (expiration != null && !expired && expirationHandler != null) {
            expirationHandler.removeCallbacksAndMessages(null);
            expirationHandler.postDelayed(() -> {
                for (Object listener : listeners) {
                    if (listener instanceof QrLoadResultListener) {
                        ((QrLoadResultListener) listener).onQrCodeExpired();
                    }
                }
            }, expiration - now);
        }
    }

    /**
     * Resolves a scanned code. scanType bits: 1 contact codes (a link to the contact's vCard),
     * 2 chatbot codes (a link on the chatbot host).
     */
    public void processScannedCode(int scanType, String text) {
        Uri uri = TextUtils.isEmpty(text) ? null : Uri.parse(text);
        if (uri != null && (scanType & 2) != 0 && ChatbotsUtils.isChatbotHost(uri)) {
            ChatbotApi chatbotApi = ChatbotsManager.getInstance().mChatbotApi;
            if (chatbotApi.isCacheReady()) {
                processLink(uri);
            } else {
                UiLog.debug("QRCodeManager", "loadChatbotFromQRCodeFromLink", "Waiting for the chatbot cache.");
                chatbotApi.addChatbotsLoadedListener(new QrLinkListener(this, chatbotApi, uri));
            }
        } else if ((scanType & 1) != 0 && URLUtil.isNetworkUrl(text)) {
            getApi().getVCard(text).enqueue(new ContactQrCallbacks(this));
        } else {
            UiLog.info("QRCodeManager", "processScannedCode", "Invalid code for scanType=" + scanType);
            notifyFailure(scanType == 2 ? 2 : 1);
        }
    }

    /** A chatbot link read from a QR code: the scan screens open it. */
    public void processLink(Uri link) {
        for (Object listener : listeners) {
            if (listener instanceof ScanCallback) {
                ((ScanCallback) listener).openUri(link);
            }
        }
    }

    public void notifyFailure(int errorCode) {
        for (Object listener : listeners) {
            if (listener instanceof ScanCallback) {
                ((ScanCallback) listener).onScanFailed(errorCode);
            }
        }
    }

    /** The scanned contact's vCard was written (or not) to file: the scan screens show it. */
    public void onFileSaved(File file, boolean saved) {
        List<VCard> vCards = null;
        if (saved) {
            try {
                vCards = VCard.fromByteArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                UiLog.warn("QRCodeManager", "onFileSaved", "Exception= " + e.getMessage());
            }
        }
        if (ListUtils2.isNullOrEmpty(vCards)) {
            notifyFailure(1);
            return;
        }
        for (Object listener : listeners) {
            if (listener instanceof ScanCallback) {
                ((ScanCallback) listener).onVCardScanned(vCards.get(0), file.getAbsolutePath());
            }
        }
    }

    private static void submit(String id, Runnable runnable) {
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(id);
        builder.priority = 6;
        builder.withRunnable(runnable);
        SettingAction.submitTask(builder);
    }

    private synchronized QrCodeApi getApi() {
        if (api == null) {
            RemoteConfig remoteConfig = RemoteConfig.instance;
            final String credentials = Credentials.basic(
                    remoteConfig.getString("/application/serviceproviderext/wcas-profile/qrcode/username", ""),
                    remoteConfig.getString("/application/serviceproviderext/wcas-profile/qrcode/password", ""));
            final String baseUrl = remoteConfig.getString("/application/serviceproviderext/wcas-profile/qrcode/baseurl", "");
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    chain.request().url().host().equalsIgnoreCase(Uri.parse(baseUrl).getHost())
                            ? chain.request().newBuilder().header("Authorization", credentials).build()
                            : chain.request())).build();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(QrCodeApi.class);
        }
        return api;
    }
}
