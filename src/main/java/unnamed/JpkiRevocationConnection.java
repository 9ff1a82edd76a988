/*
 * Posts certificate revocation checks to a remote API with the payload under hybrid encryption.
 * requestRevocationCheck maps a request name to an API path and parses the JSON reply into a Map,
 * and postJson does the encryption and the HTTP post. The payload is encrypted with AES-CBC under
 * a random key and IV. The key is encrypted with an RSA public key read from the app-settings JSON
 * in shared preferences. The encoded results pass through three instance fields into the request
 * body, so calls on one instance share those fields.
 */
package unnamed;

import com.google.gson.Gson;
import android.content.Context;
import android.content.SharedPreferences;

import com.welterel.idaasclient.AppSettingsDetailInfo;
import com.welterel.idaasclient.HttpConnection;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client for the JPKI certificate revocation check API.
 */
public final class JpkiRevocationConnection extends HttpConnection {
    /**
     * Encoded outputs of a postJson run: the RSA-encrypted AES key, the AES-encrypted payload and
     * the IV. postJson sets them and then reads them back into the body.
     */
    public String encryptedKey;
    public String encryptedCert;
    public String encryptedIv;

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of the modulus, so data must be shorter than that.
     * Example: a 2048-bit key allows at most 245 bytes.
     */
    public static byte[] rsaEncrypt(byte[] data, RSAPublicKey key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher enc = Cipher.getInstance("RSA/None/PKCS1Padding", "");
        enc.init(Cipher.ENCRYPT_MODE, key);
        return enc.doFinal(data);
    }

    /**
     * AES accepts 16-, 24- or 32-byte keys and CBC needs a 16-byte IV, so the lengths of key and
     * iv decide whether init succeeds. PKCS5 padding rounds output up to a multiple of 16; for
     * example, 40 bytes in gives 48 out.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        Cipher enc = Cipher.getInstance("AES/CBC/PKCS5Padding");
        enc.init(Cipher.ENCRYPT_MODE, secretKey, ivspec);
        return enc.doFinal(data);
    }

    public final String postJson(String path, XpkiConnection connection, byte[] data) throws IOException {
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        Map<String, String> headers;
        headers = this.buildHeaders();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + this.getToken());
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        byte[] encodedData = ErrorCodes.encode(data);
        new String(encodedData);
        Charset.defaultCharset();
        // The IV and key are random strings of 16 and 32 characters whose bytes are used directly.
        // They match the 16-byte IV and a 32-byte key only when each character encodes as one
        // byte.
        String ivparams = ErrorCodes.randomString(16);
        String keyparams = ErrorCodes.randomString(32);
        connection.getClass();
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());

        String rsa_cert;
        RSAPublicKey rsaCert;

        Context context = AppSettingsStore.appContext;
        SharedPreferences prefs;
        AppSettingsDetailInfo info;
        if (context != null) {
            prefs = context.getSharedPreferences("DataStore", Context.MODE_PRIVATE);
        } else {
            prefs = null;
        }

        Gson mapper = new Gson();
        String json = prefs.getString("app_settings_detail", "Nothing");
        // The "Nothing" default marks a missing settings entry and leaves info null.
        info = !json.equals("Nothing") ? mapper.fromJson(json, AppSettingsDetailInfo.class) : null;

        rsa_cert = info == null ? null : info.rsa_cert;
        if (rsa_cert == null) {
            // without the app settings' key nothing can be encrypted, so nothing is posted
            return null;
        }

        rsaCert = null;
        FeatureGate.logWithStack("");
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // strip the PEM armor before decoding
            String cer = rsa_cert.replace("", "");
            String cer2 = cer.replace("-----END PUBLIC KEY-----", "");
            String cer3 = cer2.replace("\n", "");
            // After the header, footer and line breaks are removed, the text is decoded into key
            // bytes and read as an X.509 public-key structure.
            byte[] publicKey = ErrorCodes.decode(cer3);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            rsaCert = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.log("", "", e.getClass().getName(), stackTrace);
            e.printStackTrace();
        }

        // Only the holder of the private key can unwrap the AES key and so decrypt the payload;
        // the IV is sent merely encoded.
        try {
            encryptedCert = new String(
                    ErrorCodes.encode(
                            aesEncrypt(data, keyparams.getBytes(), ivparams.getBytes())));

            encryptedIv = new String(
                    ErrorCodes.encode(ivparams.getBytes()));

            encryptedKey = new String(
                    ErrorCodes.encode(
                            rsaEncrypt(keyparams.getBytes(), rsaCert)));
        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException
                 | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException
                 | NoSuchProviderException e) {
            StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.log("", "", e.getClass().getName(), stackTrace);
            e.printStackTrace();
        }

        // The body is built by string concatenation under the keys certKey, certIv and cert.
        String post = "{\"certKey\":\""
                + this.encryptedKey
                + "\",\"certIv\":\""
                + this.encryptedIv
                + "\",\"cert\":\""
                + this.encryptedCert
                + "\"}";

        String baseUrl = "https://signing-gateway.example/v1/api/";
        // path is appended to the fixed base URL and posted as UTF-8 with the headers built above.
        return this.httpPost(baseUrl.concat(path), "UTF-8", headers, post);
    }

    /**
     * Returns the parsed reply as a Map, or null for an unknown request name or an IOException.
     * Gson returns null for null input, so a postJson that returns null also yields null.
     */
    public final Map requestRevocationCheck(String requestName, XpkiConnection connection, byte[] data) {
        Object empty = null;
        FeatureGate.logWithStack("");
        Object result;
        try {
            if (false) {
                throw (IOException) null;
            }
            Gson mapper = new Gson();
            byte noMatch = -1;

            int requestType;
            String path;
            // Two steps: name to code, then code to path. Example: checkCertSerialUserCert becomes
            // code 2 and the user-certs sign-cert-serial path, while checkCertSerialSignCert
            // becomes 5 and the sign-certs user-cert-serial path.
            switch (requestName) {
                case "checkUserCertsRevocation":
                    requestType = 0;
                    break;
                case "checkOldCertSerialUserCert":
                    requestType = 1;
                    break;
                case "checkOldCertSerialSignCert":
                    requestType = 4;
                    break;
                case "checkCertSerialUserCert":
                    requestType = 2;
                    break;
                case "checkCertSerialSignCert":
                    requestType = 5;
                    break;
                case "checkSignCertsRevocation":
                    requestType = 3;
                    break;
                default:
                    requestType = noMatch;
            }

            switch (requestType) {
                case 0:
                    path = "jpki/user-certs/revocation/check";
                    break;
                case 1:
                    path = "jpki/user-certs/revocation/check/old-cert-serial";
                    break;
                case 2:
                    path = "jpki/user-certs/revocation/check/sign-cert-serial";
                    break;
                case 3:
                    path = "jpki/sign-certs/revocation/check";
                    break;
                case 4:
                    path = "jpki/sign-certs/revocation/check/old-cert-serial";
                    break;
                case 5:
                    path = "jpki/sign-certs/revocation/check/user-cert-serial";
                    break;
                // Unknown names end here with a log entry and a null result.
                default:
                    DiagnosticsHelper.logEventTrace("No request", new Throwable().getStackTrace());
                    return null;
            }

            result = mapper.fromJson(this.postJson(path, connection, data), Map.class);
        } catch (IOException e) {
            StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.log("", "", e.getClass().getName(), stackTrace);
            e.printStackTrace();
            result = empty;
        }

        return (Map) result;
    }
}
