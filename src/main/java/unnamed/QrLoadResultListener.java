package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Date;

/**
 * Told by the QR code manager how loading the own QR code goes (MyQrCodeFragment); called on worker
 * threads.
 */
public interface QrLoadResultListener {

    /** The code image is ready: its file path, its expiration date if any, and whether it expired. */
    @WorkerThread
    void onQrCodeInfoReceived(@Nullable String qrCodeInfo, @Nullable Date qrCodeExpirationDate, boolean isQRCodeExpired);

    /** No code could be made from the own profile. */
    @WorkerThread
    void onTryGenerateQrCode();

    @WorkerThread
    void onNetworkStatusChanged(boolean isNetworkAvailable);

    @WorkerThread
    void onQrCodeExpired();
}
