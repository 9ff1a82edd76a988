/*
 * Byte-level encrypt and decrypt keyed by an alias and padding name, plus key setup.
 */
package com.dortatra.wcl.sync.live;

public interface IDbCrypt {
    public byte[] encrypt(byte[] data);

    public byte[] decrypt(byte[] data);

    public String getPadding();

    public String getAlias();

    public void setupCrypto();
}
