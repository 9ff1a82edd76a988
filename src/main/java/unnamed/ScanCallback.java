package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.dortatra.wcl.vcard.VCard;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * The scan screen's side of QR code scanning: when to start and reset the scan, and what was
 * scanned (a QR code, a vCard read from one, a link to open) or why the scan failed.
 */
public interface ScanCallback {

    void onViewReady();

    void startScanning();

    void resetScanState();

    void onQRCodeScanned(@NonNull BarcodeResult scanResult);

    void onVCardScanned(@NonNull VCard vCard, @NonNull String filePath);

    void onScanFailed(int errorCode);

    void openUri(@NonNull Uri uri);
}
