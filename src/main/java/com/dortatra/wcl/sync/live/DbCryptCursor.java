/*
 * Cursor over SQLite query results that decrypts chosen columns when they are read through
 * getString. For a listed column it Base64-decodes the stored text and decrypts it with
 * CryptoProvider's AES call under the configured alias and padding. In the column named "text", a
 * value that is the path of a PART_ file in the app's private "parts" directory is instead read
 * from disk and decrypted whole. Keys for the alias are set up in the constructor, before any
 * read. Most failures are logged through ReportManagerAPI and return the stored value, but a
 * failed file read yields null.
 */
package com.dortatra.wcl.sync.live;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;
import android.text.TextUtils;
import android.util.Base64;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.crypto.CryptoProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;

public class DbCryptCursor extends SQLiteCursor implements IDbCrypt {

    private static final String TAG = "DbCryptCursor";
    /**
     * App-private "parts" directory from Context.getDir; a file-backed value must be a direct
     * child of it whose name starts with PART_.
     */
    private final File mPartsDir;
    /**
     * Alias and padding name are passed unchanged to every CryptoProvider call.
     */
    private final String mPadding;
    private final String mAlias;
    /**
     * Column names whose values getString decrypts, matched by exact name; the list is the one
     * passed in by the factory, not a copy.
     */
    private final ArrayList<String> mEncryptedColumns;


    /**
     * A key generation failure is only logged, so later decrypt calls still run and take their own
     * recovery path.
     */
    @Override
    public void setupCrypto() {
        try {
            CryptoProvider.generateRSAandAESKeys(getAlias(), getPadding());
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "setupCrypto | unable to generate generateRSAandAESKeys", e);
        }
    }

    /**
     * Always returns null; this cursor only reads.
     */
    @Override
    public byte[] encrypt(byte[] data) {
        //Cursor doesn't encrypt
        return null;
    }

    /**
     * On InvalidKeyException or BadPaddingException this calls key generation and retries once;
     * any other exception returns null with no retry.
     */
    @Override
    public byte[] decrypt(byte[] data) {
        byte[] decryptedData;
        try {
            decryptedData = CryptoProvider.xcryptPrivateAES(getAlias(), data, getPadding(), false);
        } catch (InvalidKeyException | BadPaddingException e) {
            ReportManagerAPI.warn(TAG, "Unable to decrypt, generate new certificate | Exception: ", e);

            try {
                // Only creates keys for this alias when none exist; existing keys are kept so
                // data stored with them stays readable.
                CryptoProvider.generateRSAandAESKeys(getAlias(), getPadding());
            } catch (Exception ex) {
                ReportManagerAPI.error(TAG, "unable to generate RandomAES", ex);
                // Every failure path returns null, so callers can tell decrypted from
                // undecrypted output.
                return null;
            }

            try {
                decryptedData = CryptoProvider.xcryptPrivateAES(getAlias(), data, getPadding(), false);
            } catch (Exception ex) {
                ReportManagerAPI.error(TAG, "decrypt", ex);
                return null;
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "decrypt", e);
            return null;
        }

        return decryptedData;
    }

    @Override
    public String getPadding() {
        return mPadding;
    }

    @Override
    public String getAlias() {
        return mAlias;
    }

    /**
     * True only when path exactly equals the parts directory's absolute path joined with a listed
     * PART_ name, e.g. "<parts>/PART_7"; a relative path, a subdirectory file or a missing
     * directory gives false.
     */
    private boolean isFile(String path) {
        boolean result = false;

        if (mPartsDir != null && mPartsDir.exists() && mPartsDir.isDirectory()) {
            FilenameFilter filter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return TextUtils.equals(dir.getAbsolutePath(), mPartsDir.getAbsolutePath()) &&
                        name.startsWith("PART_");
                }
            };

            String[] files = mPartsDir.list(filter);
            for (String s : files) {
                if (TextUtils.equals(mPartsDir.getAbsolutePath() + File.separator + s, path)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks, decrypts it as one block with no
     * Base64 step, unlike column values, and builds a String in the platform default charset;
     * returns null when the file is missing or unreadable, or when reading or decryption throws.
     */
    private String readFile(String file) {
        // decrypt file
        File f = new File(file);
        if (f.exists() && f.isFile() && f.canRead()) {

            FileInputStream in = null;
            ByteArrayOutputStream os = null;
            try {
                in = new FileInputStream(f);
                os = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];

                int count;
                while ((count = in.read(bytes, 0, bytes.length)) != -1) {
                    os.write(bytes, 0, count);
                }

                return new String(decrypt(os.toByteArray()));

            } catch (Exception e) {
                ReportManagerAPI.error(TAG, "unable to read file=" + file);
            } finally {
                // Runs on both success and failure, including after the return inside the try.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    ReportManagerAPI.error(TAG, "unable to close streams", e);
                }
            }
        }
        return null;
    }

    /**
     * Columns not in mEncryptedColumns, and any exception during decryption, fall back to the
     * stored value from SQLiteCursor.
     */
    @Override
    public String getString(int idx) {
        String columnName = getColumnName(idx);
        if (mEncryptedColumns.contains(columnName)) {
            try {
                String s;
                s = super.getString(idx);
                // Null or empty values are returned as stored, since there is nothing to decode.
                if (TextUtils.isEmpty(s)) {
                    return s;
                }

                // Only the column named "text" may hold a file reference; the file's decrypted
                // contents replace the path.
                if (TextUtils.equals("text", columnName) && isFile(s)) {
                    s = readFile(s);
                    return s;
                }

                // Other values are Base64 without line breaks over encrypted bytes; a null decrypt
                // result makes new String throw, which lands in the catch below.
                return new String(decrypt(Base64.decode(s.getBytes(), Base64.NO_WRAP)));
            } catch (Exception e) {
                ReportManagerAPI.error(TAG, "decryptBodyFromDb", e);
            }
        }
        return super.getString(idx);
    }

    /**
     * Calls setupCrypto after the SQLiteCursor is built so keys for the alias exist before the
     * first read; context is used only to resolve the parts directory.
     */
    public DbCryptCursor(Context context, SQLiteCursorDriver driver, String editTable, SQLiteQuery query, String alias, String padding, ArrayList<String> encryptedColumns) {
        super(driver, editTable, query);
        mAlias = alias;
        mPadding = padding;
        mEncryptedColumns = encryptedColumns;
        mPartsDir = context.getDir("parts", Context.MODE_PRIVATE);
        setupCrypto();
    }

}
