/*
 * Keeps two keys per alias: an RSA key pair in AndroidKeyStore, and an AES key stored in app
 * preferences under the same alias after being encrypted with that pair's public key and
 * Base64-encoded. To use the AES key, xcryptPrivateAES first unwraps it with the RSA private key.
 * The RSA pair must therefore exist before generateRandomAES runs. Each method that uses the key
 * store calls initKeyStore first, and that method loads the store lazily into one shared field.
 */
package com.dortatra.wcl.sdk.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.util.COMLibPreferences;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class CryptoProvider {
   private static final String AKS = "AndroidKeyStore";
   private static final String TAG = "COMLib.CryptoProvider";
   /**
    * Stays null until initKeyStore loads it; if the load fails, later uses throw and end in each
    * caller's catch.
    */
   private static KeyStore keyStore = null;

   /**
    * Removes only the wrapped AES key from preferences; the RSA entry in the key store stays.
    */
   public static void deleteAES(String alias) {
      COMLibPreferences.remove(COMLibApp.getContext(), alias);
   }

   public static boolean exists(String alias) {
      initKeyStore();

      try {
         // Any entry counts, even one without a certificate; existsCacert checks for the
         // certificate.
         return keyStore.containsAlias(alias);
      } catch (Exception e) {
         ReportManagerAPI.error("COMLib.CryptoProvider", "exists", e);
         return false;
      }
   }

   /**
    * True when any non-empty string is stored; it does not check that the string can still be
    * unwrapped.
    */
   public static boolean existsAES(String alias) {
      boolean result = true;
      if(TextUtils.isEmpty(COMLibPreferences.getString(COMLibApp.getContext(), alias, (String)null))) {
         result = false;
      }

      return result;
   }

   public static synchronized boolean existsCacert(String alias) {
      initKeyStore();

      try {
         return keyStore.getCertificate(alias) != null;
      } catch (Exception e) {
         ReportManagerAPI.error("COMLib.CryptoProvider", "existsCacert", e);
         return false;
      }
   }

   /**
    * Any failure, including a key store that never loaded, is logged and reported as false.
    */
   public static boolean generate(String alias, String algorithm, int keySize) {
      initKeyStore();
      // purposes 15: encrypt, decrypt, sign and verify
      KeyGenParameterSpec spec = (new KeyGenParameterSpec.Builder(alias, 15)).setDigests(KeyProperties.DIGEST_NONE, KeyProperties.DIGEST_MD5, KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA224, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE, KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, KeyProperties.ENCRYPTION_PADDING_RSA_OAEP).setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1).setRandomizedEncryptionRequired(false).setKeySize(keySize).build();

      try {
         KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, "AndroidKeyStore");
         generator.initialize(spec);
         generator.generateKeyPair();
      } catch (Exception e) {
         ReportManagerAPI.error("COMLib.CryptoProvider", "generate | failed to generate key pair", e);
         return false;
      }

      return true;
   }

   /**
    * RSA comes first because generateRandomAES wraps with its certificate. If an entry exists
    * without a certificate, a new pair is made and the old AES key is dropped, since it cannot be
    * unwrapped by the new pair. The boolean result of generate is ignored here.
    */
   public static void generateRSAandAESKeys(String alias, String transformation) throws Exception {
      if(!exists(alias)) {
         generate(alias, "RSA", 2048);
      } else if(!existsCacert(alias)) {
         ReportManagerAPI.warn("COMLib.CryptoProvider", "generateRSAandAESKeys | cacert not found for alias, generate new");
         generate(alias, "RSA", 2048);
         if(existsAES(alias)) {
            deleteAES(alias);
         }
      }

      if(!existsAES(alias)) {
         generateRandomAES(alias, transformation);
      }

   }

   /**
    * Tries 256, then 192, then 128 bits; if 128 also fails, that exception escapes. The raw key is
    * returned, and only its wrapped copy is stored.
    */
   public static byte[] generateRandomAES(String alias, String transformation) throws Exception {
      SecureRandom random = new SecureRandom();
      KeyGenerator generator = KeyGenerator.getInstance("AES");

      // fall back to smaller key sizes where the larger ones are unsupported
      try {
         generator.init(256, random);
      } catch (Exception e) {
         try {
            generator.init(192, random);
         } catch (Exception e1) {
            generator.init(128, random);
         }
      }

      byte[] encoded = generator.generateKey().getEncoded();
      // If wrapping throws, nothing is stored and the exception reaches the caller.
      if(encoded.length > 0) {
         // store the AES key wrapped with the RSA key pair of the alias
         byte[] wrapped = xcryptPrivate(alias, encoded, transformation, true);
         // Flag 2 is Base64.NO_WRAP, so the stored string has no line breaks; xcryptPrivateAES
         // decodes with the same flag.
         String stored = new String(Base64.encode(wrapped, 2));
         COMLibPreferences.putString(COMLibApp.getContext(), alias, stored);
      }

      return encoded;
   }

   public static byte[] getPublicKey(String alias) {
      initKeyStore();

      try {
         // A missing certificate causes a NullPointerException, which is caught, so the method
         // returns null.
         return keyStore.getCertificate(alias).getPublicKey().getEncoded();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Synchronized so that concurrent first calls create the store once; after a failed load the
    * field stays null and the next call tries again.
    */
   private static synchronized void initKeyStore() {
      if(keyStore == null) {
         try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load((java.io.InputStream)null, (char[])null);
         } catch (Exception e) {
            ReportManagerAPI.error("COMLib.CryptoProvider", "initKeyStore", e);
         }
      }

   }

   /**
    * Always replaces the RSA pair and then creates a new AES key; data encrypted under the
    * previous AES key can no longer be decrypted.
    */
   public static void regenerateRSAandAESKeys(String alias, String transformation) throws Exception {
      initKeyStore();
      generate(alias, "RSA", 2048);
      if(existsAES(alias)) {
         deleteAES(alias);
      }

      generateRandomAES(alias, transformation);
   }

   /**
    * Returns null on any failure, such as a missing key or an unknown algorithm name.
    */
   private static byte[] sign(String alias, byte[] data, String algorithm) {
      initKeyStore();

      try {
         Signature signature = Signature.getInstance(algorithm);
         signature.initSign((PrivateKey)keyStore.getKey(alias, (char[])null));
         signature.update(data);
         return signature.sign();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Only the first certificate in the bytes is used, and the key must be PKCS#8 RSA. Success is
    * confirmed by reading the alias back, and bytes with no certificate end in the catch and
    * return false.
    */
   private static boolean storeKeyPair(String alias, byte[] certificate, byte[] privateKey) {
      initKeyStore();

      try {
         CertificateFactory factory = CertificateFactory.getInstance("X.509");
         Certificate[] chain = new Certificate[]{(Certificate)factory.generateCertificates(new ByteArrayInputStream(certificate)).iterator().next()};
         PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
         keyStore.setKeyEntry(alias, key, (char[])null, chain);
         return exists(alias);
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Mode 1 is ENCRYPT_MODE with the certificate's public key, and mode 2 is DECRYPT_MODE with the
    * private key. The same transformation must be used to unwrap as was used to wrap.
    */
   public static byte[] xcryptPrivate(String alias, byte[] data, String transformation, boolean encrypt) throws Exception {
      initKeyStore();
      Cipher cipher = Cipher.getInstance(transformation);
      if(encrypt) {
         cipher.init(1, keyStore.getCertificate(alias).getPublicKey());
      } else {
         cipher.init(2, keyStore.getKey(alias, (char[])null));
      }

      return cipher.doFinal(data);
   }

   public static byte[] xcryptPrivateAES(String alias, byte[] data, String transformation, boolean encrypt) throws Exception {
      // Null or empty data is returned unchanged without touching any key.
      if(data != null && data.length != 0) {
         initKeyStore();
         String stored = COMLibPreferences.getString(COMLibApp.getContext(), alias, (String)null);
         // Every call unwraps the stored AES key again; if no key is stored, decoding a null
         // string throws to the caller.
         byte[] aesKey = xcryptPrivate(alias, Base64.decode(stored, 2), transformation, false);
         // Plain "AES" leaves mode and padding to the provider default, so both directions must
         // run where that default is the same.
         Cipher cipher = Cipher.getInstance("AES");
         int mode;
         if(encrypt) {
            mode = 1;
         } else {
            mode = 2;
         }

         cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
         data = cipher.doFinal(data);
      }

      return data;
   }
}
