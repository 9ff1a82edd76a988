package unnamed

/** The QR code manager as QRCodeManager.getInstance() hands it out. */
typealias QRCodeManagerImpl = QrLoadResultHandler
