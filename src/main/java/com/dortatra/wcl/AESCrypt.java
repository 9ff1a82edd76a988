package com.dortatra.wcl;

/**
 * Both operations are implemented natively; the "comlib" library must be loaded first, which
 * COMLibApp does in its static initializer, or calls fail with UnsatisfiedLinkError.
 */
public class AESCrypt {
    /** Encrypts the given file using AES and the given password.
     *
     * @param  fileName  The name of the file to be encrypted.
     * @param  password  The password used to encrypt the file.
     * @param  outFile   The output file to receive the encrypted data.
     * @return True if encryption was successful, false if not.
     */
    public static native boolean encryptFile(String fileName, String password, String outFile);

    /** Decrypts the given file using AES and the given password.
     *
     * @param  fileName  Full name of file to be decrypted.
     * @param  password  Password used for encryption.
     * @return A byte array containing contents of file.
     */
    public static native byte[] decryptFileToArray(String fileName, String password);
}
