package unnamed;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * Base of an NFC card connection: the reader mode hands discovered tags to onTagDiscovered; the
 * caller sets the context and the device's NFC adapter (null on a device without NFC).
 */
public abstract class NfcTagHandler implements NfcAdapter.ReaderCallback {
    public Context context;
    public NfcAdapter nfcAdapter;
}
