/*
 * Builds smart-card command APDUs, sends each through the transport field, and screens the reply
 * by its two trailing status bytes. readBinary, selectDf, selectEf and computeSignature return the
 * raw reply (data followed by the status pair) when hasError passes it or when transmit gave null.
 * Otherwise they log through logApdu and return null. verify follows the same pattern but handles
 * two further status cases itself. readFile builds on readBinary: it reads a short header, sizes
 * the file with readBerLength, then pulls the file in 256-byte chunks. Static helpers parse BER
 * lengths, hash with SHA-256 and wrap a command in a nested tag-length-value envelope.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class to transmit specified SE command.
 */
public final class ApduCommands {

    /**
     * Two bytes written right after the empty header in selectDf, ahead of the name's length byte.
     */
    public static final byte[] dfName = {
        4,
        12
    };
    /**
     * Every instance command goes through transmit on this field, so it has to be assigned before
     * any instance method runs.
     */
    public CardTransport transport;

    /**
     * Reads the length field that starts at berTlvOffset. With the top bit clear, the byte is the
     * length itself. With it set, its low seven bits count the big-endian length bytes that
     * follow. Example: 0x82 0x01 0x10 means two length bytes giving 0x0110 = 272, while 0x25 gives
     * 37. The value is built in a short, so only lengths up to 32767 come out positive.
     */
    public static short readBerLength(byte[] berTlv, short berTlvOffset) {
        short bttLength;
        if ((berTlv[berTlvOffset] & 0x80) != 0) {
            short length = 0;
            for (short i = 0; i < (berTlv[berTlvOffset] & 127); i = (short) (i + 1)) {
                length = (short) (((short) (length << 8)) | (((short) berTlv[(berTlvOffset + 1) + i]) & 255));
            }
            bttLength = length;
        } else {
            bttLength = (short) (berTlv[berTlvOffset] & Byte.MAX_VALUE);
        }
        return bttLength;
    }

    /**
     * Logs the command name, bytes 2 and 3 of parms and the last two bytes of ret as one string,
     * so parms needs at least four bytes and ret at least two. Bytes print as signed decimals:
     * status 0x6A 0x82 appears as "106" and "-126", the pair the first branch compares against.
     */
    public static void logApdu(String commandName, byte[] parms, byte[] ret) {
        String b1 = String.valueOf(parms[2]);
        String b2 = String.valueOf(parms[3]);
        String s1 = String.valueOf(ret[ret.length - 2]);
        String s2 = String.valueOf(ret[ret.length - 1]);
        String messages = "" + commandName + "" + b1 + "" + b2 + "" + s1 + "" + s2;
        if (s1.equals("106") && s2.equals("-126")) {
            ErrorCodes.log("", "", messages, new Throwable().getStackTrace());
        } else {
            ErrorCodes.log("", "", messages, new Throwable().getStackTrace());
        }
    }

    /**
     * Wraps command in a two-level envelope of tag, length and content bytes. The inner object is
     * tag 48, length 13 and the 13 fixed bytes that follow (11 plus 2). The command then follows
     * as tag 4, its length and its bytes, and an outer tag 48 plus the combined length head the
     * result. Example: a 32-byte command gives 15 + 34 inner bytes, an outer length byte of 49 and
     * a 51-byte result. Each length is a single-byte cast, which keeps only its low eight bits.
     */
    public static byte[] buildEnvelope(byte[] command) {
        ArrayList<Byte> commandDataObject = new ArrayList<Byte>();
        byte[] contactlessState = {
            6,
            9,
            96,
            -122,
            72,
            1,
            101,
            3,
            4,
            2,
            1
        };
        byte[] tagList = {
            5,
            0
        };
        commandDataObject.add((byte) 48);
        commandDataObject.add((byte) 13);
        for (int i = 0; i < 11; i++) {
            commandDataObject.add(contactlessState[i]);
        }
        for (int i = 0; i < 2; i++) {
            commandDataObject.add(tagList[i]);
        }
        ArrayList<Byte> deviceManagementData = new ArrayList<Byte>();
        deviceManagementData.add((byte) 4);
        deviceManagementData.add((byte) command.length);
        for (int i = 0; i < command.length; i++) {
            deviceManagementData.add(command[i]);
        }
        ArrayList<Byte> finalSE = new ArrayList<Byte>();
        finalSE.add((byte) 48);
        finalSE.add((byte) (commandDataObject.size() + deviceManagementData.size()));
        finalSE.addAll(commandDataObject);
        finalSE.addAll(deviceManagementData);
        byte[] result = new byte[finalSE.size()];
        for (int i = 0; i < finalSE.size(); i++) {
            result[i] = (byte) finalSE.get(i);
        }
        return result;
    }

    /**
     * Returns the SHA-256 digest of data, or null after logging if the platform has no SHA-256
     * provider.
     */
    public static byte[] sha256(byte[] data) {
        byte[] bytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data);
            bytes = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            StackTraceElement[] stackTraceElement = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.log("", "", e.getClass().getName(), stackTraceElement);
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Checks only the first status byte: anything but 0x90 (-112 as a signed byte) counts as an
     * error, whatever the second byte is. The response must hold at least two bytes.
     */
    public static boolean hasError(byte[] response) {
        return response[response.length - 2] != -112;
    }

    public byte[] readFile(short fileTlv) throws IOException {
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        // First reads just five bytes from offset zero, so fileTlv must point at a length field
        // inside that short read.
        byte[] response = readBinary(new byte[] {
            0,
            -80,
            0,
            0
        }, (byte) 5);
        if (response == null) {
            return null;
        }
        short berTlvOffset = fileTlv;
        // Total bytes to read are the prefix before the length field, the length field itself
        // (three bytes in long form, one in short form) and the content. Example: fileTlv 1 with
        // bytes 0x82 0x01 0x10 there gives 1 + 3 + 272 = 276.
        int readLen = berTlvOffset + (((response[berTlvOffset] & 128) != 0) ? 3 : 1) + readBerLength(response, berTlvOffset);
        // Sized to the exact total; each chunk's data, without its status pair, is appended in
        // order.
        ByteBuffer buffer = ByteBuffer.allocate(readLen);
        short offset = 0;
        while (readLen > 0) {
            // A length byte of 0 asks for a full 256-byte chunk, and the last chunk asks for the
            // remainder. For 276 bytes the loop sends 0 at block 0, then 20 at block 1.
            byte portion = readLen >= 256 ? (byte) 0 : (byte) (readLen % 256);
            byte block = (byte) offset;
            FeatureGate.logWithStack("");
            byte[] command = {
                0,
                -80,
                0,
                0
            };
            // The block counter goes into the third header byte, so each chunk starts 256 bytes
            // after the previous one.
            command[2] = block;
            response = readBinary(command, portion);
            if (response == null) {
                return null;
            }
            // Drops the two status bytes so only file data lands in the buffer.
            buffer.put(Arrays.copyOfRange(response, 0, response.length - 2));
            readLen -= 256;
            offset++;
        }
        return buffer.array();
    }

    public byte[] computeSignature(byte[] data, byte alg) throws IOException {
        FeatureGate.logWithStack("");
        byte[] header = {
        };
        int dataLength = data.length;
        ByteBuffer lenHdr;
        // Lengths above 128 use the three-byte form 0x82, high byte, low byte; for example, 300
        // gives 0x82 0x01 0x2C. Otherwise a single length byte is written.
        if (dataLength > 128) {
            lenHdr = ByteBuffer.allocate(3);
            lenHdr.put((byte) (0x80 | 2));
            lenHdr.put((byte) ((0xFF & (dataLength >> 8))));
            dataLength &= 0xFF;
        } else {
            lenHdr = ByteBuffer.allocate(1);
        }
        lenHdr.put((byte) dataLength);
        byte[] lenBytes = lenHdr.array();
        byte[] mse = new byte[] {
            (byte) 0x0,
        };
        ByteBuffer digSig = ByteBuffer.wrap(new byte[lenBytes.length + 4 + data.length + 1]);
        digSig.put(header).put(alg).put(lenBytes).put(data).put(mse);
        byte[] sig = transport.transmit(digSig.array());
        if (sig == null || !hasError(sig)) {
            return sig;
        }
        // Only header and alg are copied here, so the two parameter bytes that logApdu prints come
        // out as zero.
        ByteBuffer errCode = ByteBuffer.wrap(new byte[4]);
        errCode.put(header).put(alg);
        logApdu("Compute Digital Signature", errCode.array(), sig);
        sig = null;
        return sig;
    }

    /**
     * Appends enable as a one-byte expected length to the header bytes in binaryTag and sends the
     * result. On an error status it logs binaryTag and returns null.
     */
    public byte[] readBinary(byte[] binaryTag, byte enable) throws IOException {
        FeatureGate.logWithStack("");
        byte[] expectedBytes = new byte[] {
            enable
        };
        ByteBuffer readBin = ByteBuffer.wrap(new byte[binaryTag.length + 1]);
        readBin.put(binaryTag).put(expectedBytes);
        byte[] resp = transport.transmit(readBin.array());
        if (resp == null || !hasError(resp)) {
            return resp;
        }
        logApdu("Read Binary", binaryTag, resp);
        resp = null;
        return resp;
    }

    /**
     * The command carries dfName, one byte holding the name's length, and the name bytes from
     * file2ndTlvOffset.
     */
    public byte[] selectDf(byte[] file2ndTlvOffset) throws IOException {
        FeatureGate.logWithStack("");
        byte[] tag = dfName;
        FeatureGate.logWithStack("");
        byte[] len = new byte[] {
            (byte) file2ndTlvOffset.length
        };
        ByteBuffer selectFile = ByteBuffer.wrap(new byte[5 + file2ndTlvOffset.length]);
        selectFile.put(new byte[] {
        }).put(tag).put(len).put(file2ndTlvOffset);
        byte[] resp = transport.transmit(selectFile.array());
        if (resp == null || !hasError(resp)) {
            return resp;
        }
        logApdu("Select DF", selectFile.array(), resp);
        resp = null;
        return resp;
    }

    /**
     * Same pattern as selectDf but without dfName: only a length byte and the identifier bytes
     * follow the empty header.
     */
    public byte[] selectEf(byte[] file2ndTlvOffset) throws IOException {
        FeatureGate.logWithStack("");
        byte[] len = new byte[] {
            (byte) file2ndTlvOffset.length
        };
        ByteBuffer selectEf = ByteBuffer.wrap(new byte[file2ndTlvOffset.length + 5]);
        selectEf.put(new byte[] {
        }).put(len).put(file2ndTlvOffset);
        byte[] resp = transport.transmit(selectEf.array());
        if (resp == null || !hasError(resp)) {
            return resp;
        }
        logApdu("Select EF", selectEf.array(), resp);
        resp = null;
        return resp;
    }

    /**
     * Sends ctlv after a one-byte length. Three outcomes each log and return null: status 0x63
     * with a retry count, the pair 0x69 0x84, and any other error.
     */
    public byte[] verify(final byte[] ctlv) throws IOException {
        FeatureGate.logWithStack("");
        byte[] len = new byte[] {
            (byte) ctlv.length
        };
        ByteBuffer cmdHeader = ByteBuffer.wrap(new byte[ctlv.length + 5]);
        cmdHeader.put(new byte[] {
        }).put(len).put(ctlv);
        byte[] resp = transport.transmit(cmdHeader.array());
        if (resp != null) {
            // 99 is 0x63. This branch is tested before hasError so the retry count, rather than
            // the generic message, reaches the log.
            if (resp[resp.length - 2] == 99) {
                // low nibble of SW2 holds the remaining retry count
                byte retryCountByte = (byte) (resp[resp.length - 1] & (byte) 0xF);
                StackTraceElement[] stackTraceElement = DeleteHistoryListener.currentStackTrace();
                String retries = "" + String.valueOf(retryCountByte) + " more times";
                ErrorCodes.log("", retries, retries, stackTraceElement);
                resp = null;
            } else if (resp[resp.length - 2] == (byte) 0x69 && resp[resp.length - 1] == (byte) 0x84) {
                ErrorCodes.logStatus("", new Throwable().getStackTrace());
                resp = null;
            } else {
                if (hasError(resp)) {
                    logApdu("Verify", cmdHeader.array(), resp);
                    resp = null;
                }
            }
        }
        return resp;
    }
}
