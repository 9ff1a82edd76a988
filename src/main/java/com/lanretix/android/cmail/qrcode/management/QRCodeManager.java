/*
 * Lazily creates one shared QR code service with double-checked locking on the class and returns
 * it through the service interface.
 */
package com.lanretix.android.cmail.qrcode.management;

import androidx.annotation.Keep;
import unnamed.QRCodeService;
import unnamed.QrLoadResultHandler;

@Keep
public class QRCodeManager {
    /**
     * Volatile so a thread that sees it non-null also sees it fully constructed.
     */
    public static volatile QrLoadResultHandler qrCodeService;

    @Keep
    public static QRCodeService getInstance() {
        if (qrCodeService == null) {
            synchronized (QRCodeManager.class) {
                if (qrCodeService == null) {
                    qrCodeService = new QrLoadResultHandler();
                }
            }
        }
        return qrCodeService;
    }
}
