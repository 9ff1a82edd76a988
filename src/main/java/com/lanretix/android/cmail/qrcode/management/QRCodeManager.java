package com.lanretix.android.cmail.qrcode.management;

import unnamed.Marker2;
import unnamed.QRCodeService;
import unnamed.QrLoadResultHandler;

@Marker2
public class QRCodeManager {
    /**
     * Volatile so the lazily created handler is seen fully built by every thread.
     */
    public static volatile QrLoadResultHandler qrCodeService;

    @Marker2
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
