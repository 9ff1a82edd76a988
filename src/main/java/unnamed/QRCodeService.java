package unnamed;

/**
 * The QR code module as QRCodeManager.getInstance() hands it out; callers cast it to its
 * implementation.
 */
public interface QRCodeService {
}
