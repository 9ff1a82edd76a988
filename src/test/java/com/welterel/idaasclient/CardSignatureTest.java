package com.welterel.idaasclient;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import unnamed.ApduCommands;

/** The card signs the SHA-256 digest of the data wrapped as a DigestInfo (EidCardReader.sendSecureCommand). */
public class CardSignatureTest {
    @Test
    public void theDigestIsWrappedAsASha256DigestInfo() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("sign me".getBytes(StandardCharsets.UTF_8));
        // DigestInfo prefix of SHA-256 (RFC 8017, 9.2, note 1)
        byte[] prefix = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};
        byte[] expected = Arrays.copyOf(prefix, prefix.length + digest.length);
        System.arraycopy(digest, 0, expected, prefix.length, digest.length);
        assertArrayEquals(expected, ApduCommands.buildEnvelope(digest));
    }
}
