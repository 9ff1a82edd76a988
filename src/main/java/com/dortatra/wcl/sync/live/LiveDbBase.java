/*
 * Base SQLite helper that adds encrypt and decrypt over CryptoProvider, keyed by the subclass's
 * getAlias and a fixed padding name. The constructor opens the helper with the app context from
 * COMLibApp and then sets up keys. On a key error both directions regenerate keys and retry once.
 * Encrypt reports failure with null, while decrypt hands back its input unchanged.
 */
package com.dortatra.wcl.sync.live;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.crypto.CryptoProvider;
import com.dortatra.wcl.sync.live.sms.LiveDbSms;

import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;

public abstract class LiveDbBase extends SQLiteOpenHelper implements IDbCrypt {

    private static final String TAG = "COMLib.LiveDbBase";
    /**
     * Padding name passed to every CryptoProvider call from this class.
     */
    private static final String PADDING = "RSA/ECB/PKCS1Padding";


    @Override
    public String getPadding() {
        return PADDING;
    }

    @Override
    public void setupCrypto() {
        try {
            CryptoProvider.generateRSAandAESKeys(getAlias(), getPadding());
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "setupCrypto | unable to generate generateRSAandAESKeys", e);
        }
    }

    /**
     * Regeneration and one retry happen only on InvalidKeyException or BadPaddingException; other
     * exceptions return null at once.
     */
    @Override
    public byte[] encrypt(byte[] data) {
        byte[] encryptedData;
        try {
            encryptedData = CryptoProvider.xcryptPrivateAES(getAlias(), data, getPadding(), true);
        } catch (InvalidKeyException | BadPaddingException e) {
            ReportManagerAPI.warn(TAG, "Unable to encrypt, generate new certificate | Exception: ", e);
            try {
                CryptoProvider.regenerateRSAandAESKeys(getAlias(), getPadding());
            } catch (Exception ex) {
                ReportManagerAPI.error(TAG, "unable to generate RandomAES", ex);
                // Failure returns null, so the plaintext is never handed back as if encrypted.
                return null;
            }

            try {
                encryptedData = CryptoProvider.xcryptPrivateAES(getAlias(), data, getPadding(), true);
            } catch (Exception ex) {
                ReportManagerAPI.error(TAG, "encrypt", ex);
                return null;
            }

        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "encrypt", e);
            return null;
        }

        return encryptedData;
    }

    /**
     * Only InvalidKeyException triggers regeneration and a retry; BadPaddingException and all
     * other exceptions go to the last catch. Every failure returns the input bytes, so a failed
     * call yields its ciphertext rather than null.
     */
    @Override
    public byte[] decrypt(byte[] data) {
        byte[] decryptedData;
        try {
            decryptedData = CryptoProvider.xcryptPrivateAES(getAlias(), data, getPadding(), false);
        } catch (InvalidKeyException e) {
            ReportManagerAPI.warn(TAG, "Unable to decrypt, generate new certificate | Exception: ", e);
            try {
                CryptoProvider.regenerateRSAandAESKeys(getAlias(), getPadding());
            } catch (Exception ex) {
                ReportManagerAPI.error(TAG, "unable to generate RandomAES", ex);
                return data;
            }

            try {
                decryptedData = CryptoProvider.xcryptPrivateAES(getAlias(), data, getPadding(), false);
            } catch (Exception ex) {
                ReportManagerAPI.error(TAG, "decrypt", ex);
                return data;
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "decrypt", e);
            return data;
        }

        return decryptedData;
    }

    /**
     * The name is the database name; a null CursorFactory means default cursors. setupCrypto calls
     * getAlias during this constructor, before subclass fields are assigned, so getAlias must not
     * depend on subclass instance state.
     */
    public LiveDbBase(String alias, int version) {
        super(COMLibApp.getContext(), alias, null, version);

        setupCrypto();
    }

    /**
     * Creates only the table whose SQL LiveDbSms.Table.create returns.
     */
    public void createTables(SQLiteDatabase db) {
        db.execSQL(LiveDbSms.Table.create());
    }

}
