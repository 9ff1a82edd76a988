package com.welterel.idaasclient;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import unnamed.ApduCommands;
import unnamed.CardTransport;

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

    @Test
    public void aFileLongerThanOneReadIsReadWhole() throws Exception {
        byte[] file = new byte[300];
        file[0] = 0x30;
        file[1] = (byte) 0x82;
        file[2] = 0x01;
        file[3] = 0x28;
        for (int i = 4; i < file.length; i++) {
            file[i] = (byte) i;
        }
        ApduCommands commands = new ApduCommands();
        // a card that answers READ BINARY (ISO 7816-4: 00 B0, offset in P1 P2, length in Le)
        commands.transport = command -> {
            if (command.length != 5 || command[0] != 0 || command[1] != (byte) 0xB0) {
                return new byte[] {0x6D, 0x00};
            }
            int offset = (command[2] & 0xFF) << 8 | command[3] & 0xFF;
            int end = Math.min(file.length, offset + (command[4] == 0 ? 256 : command[4] & 0xFF));
            byte[] answer = Arrays.copyOf(Arrays.copyOfRange(file, offset, end), end - offset + 2);
            answer[answer.length - 2] = (byte) 0x90;
            return answer;
        };
        assertArrayEquals(file, commands.readFile((short) 1));
    }
}
