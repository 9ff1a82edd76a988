/*
 * Reads files from a contactless card and has the card sign data, sending each command through the
 * ApduCommands helper in cryptoHelper. Every card operation runs a fixed chain: select a DF
 * (cardInfoData, or identityData for the address), select an EF, verify with the caller's
 * verifyData, select a second EF, then read or sign. A null reply from a checked step ends the
 * chain with null. Tag loss and other I/O errors are logged with an error code and also give null.
 * Three parsers walk tag-length-value bytes: an optional header tagged FF xx, then DF-tagged
 * elements in a fixed order, with values stored into personalData, documentData or addressData.
 * readAddress runs a read and its parse in one call.
 */
package unnamed;

import android.nfc.TagLostException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EidCardReader {

    /**
     * DF selector that runSecureExchange and sendSecureCommand send first, so it must be set
     * before any file read or signature.
     */
    public byte[] cardInfoData;
    public byte[] cardKeyData;
    /**
     * DF selector used only by readAddress, in place of cardInfoData.
     */
    public byte[] identityData;
    /**
     * Holder filled by parsePersonalFile. It is dereferenced without a null check, so it must be
     * assigned before that method runs.
     */
    public ByteArrayHolder personalData;
    /**
     * readAddress replaces this with a fresh holder of empty arrays, which parseAddressFile then
     * fills.
     */
    public CardFaceData addressData;
    /**
     * Receives the DF 41 value in parseDocumentFile and must be non-null before that call.
     */
    public ApduResponse documentData;
    /**
     * Sends each card command. A null return from any of its checked calls counts as failure.
     */
    public ApduCommands cryptoHelper;
    public CardTransport cardChannel;

    // Each element is a two-byte tag followed by a BER-encoded length; a long-form length takes three bytes.
    public final void parsePersonalFile(byte[] input) {
        // Strips an optional FF 20 header, then expects elements DF 21 to DF 25 in that order. The
        // values of DF 22 to DF 25 go to personalData first to fourth. A field whose element is
        // not reached keeps whatever value it held before.
        TraceLog.trace("");
        // The header is handled only when input is long enough for a tag and its length field, so
        // shorter input goes straight to the element checks. A wrong header tag nulls input, which
        // makes every later hasElement false.
        if (hasHeader(input)) {
            if (input[0] == (byte) -1) {
                if (input[1] == (byte) 32) {
                    ApduCommands.readBerLength(input, (short) 2);
                    // Skips the two tag bytes plus the length field: one byte in short form, three
                    // when bit 0x80 of byte 2 is set. Example: FF 20 82 … drops five bytes, so the
                    // first element tag sits at index 0.
                    input = Arrays.copyOfRange(input, (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1)), input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }
        // Each step consumes one element from the front of input. If those bytes are too short, or
        // their length runs past the end, input is left unchanged. The next steps then test the
        // same bytes, so parsing stops there.
        if (hasElement(input)) {
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 33) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    Arrays.copyOfRange(input, valueStart, valueEnd);
                    // Advances past DF 21 so that the next step finds the DF 22 tag at index 0.
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }
        if (hasElement(input)) {
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 34) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    // Example: for DF 22 03 41 42 43 DF 23 …, byte 2 has no 0x80 bit, so
                    // valueStart is 3. With a length of 3, valueEnd is 6. Bytes 3 to 5 become the
                    // value, and input restarts at the DF 23 tag.
                    int valueEnd = length + valueStart;
                    this.personalData.first = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }
        // DF 23 must follow DF 22 directly; its value goes to personalData.second.
        if (hasElement(input)) {
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 35) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.personalData.second = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }
        // DF 24 goes to personalData.third.
        if (hasElement(input)) {
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 36) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.personalData.third = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }
        // DF 25 is the last element and goes to personalData.fourth. Nothing follows it, so a
        // mismatch here simply stores nothing.
        if (hasElement(input)) {
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 37) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.personalData.fourth = Arrays.copyOfRange(input, valueStart, valueEnd);
                    Arrays.copyOfRange(input, (short) valueEnd, input.length);
                }
            }
        }
    }

    public final byte[] readCardFile(String fileType, byte[] verifyData) {
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        // allocate(2) starts zeroed at position 0, so the two puts fill the buffer exactly and
        // array() returns the two-byte EF ID.
        ByteBuffer readFileId = ByteBuffer.allocate(2);
        ByteBuffer selectFileId = ByteBuffer.allocate(2);
        byte[] fileData;
        // Maps the type name to a pair of EF IDs. The select ID is used before verification and
        // the read ID after it. "Signing" and "SelfSigning" share select ID 00 1B, and "User" and
        // "SelfUser" share 00 18. Any other name returns null without touching the card, and a
        // null name throws NullPointerException from the String switch.
        switch (fileType) {
            case "Signing":
                readFileId.put((byte) 0);
                readFileId.put((byte) 1);
                selectFileId.put((byte) 0);
                selectFileId.put((byte) 27);
                fileData = runSecureExchange(verifyData, readFileId.array(), selectFileId.array());
                break;
            case "User":
                // Example: "User" selects EF 00 18, verifies, then selects and reads EF 00 0A.
                readFileId.put((byte) 0);
                readFileId.put((byte) 10);
                selectFileId.put((byte) 0);
                selectFileId.put((byte) 24);
                fileData = runSecureExchange(verifyData, readFileId.array(), selectFileId.array());
                break;
            case "SelfUser":
                readFileId.put((byte) 0);
                readFileId.put((byte) 11);
                selectFileId.put((byte) 0);
                selectFileId.put((byte) 24);
                fileData = runSecureExchange(verifyData, readFileId.array(), selectFileId.array());
                break;
            case "SelfSigning":
                readFileId.put((byte) 0);
                readFileId.put((byte) 2);
                selectFileId.put((byte) 0);
                selectFileId.put((byte) 27);
                fileData = runSecureExchange(verifyData, readFileId.array(), selectFileId.array());
                break;
            default:
                fileData = null;
                break;
        }
        return fileData;
    }

    public final byte[] signWithKey(String keyType, byte[] verifyData, byte[] data) {
        DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
        // Same two-ID scheme as readCardFile. The operation EF is selected after verification,
        // just before signing.
        ByteBuffer operationFileId = ByteBuffer.allocate(2);
        ByteBuffer selectFileId = ByteBuffer.allocate(2);
        byte[] signature;
        // "UserDigitalSignature" uses select EF 00 18, operation EF 00 17 and mode byte -128
        // (0x80). "SignatureDigitalSignature" uses 00 1B, 00 1A and mode 0. Other names return
        // null, and a null keyType throws NullPointerException.
        if (keyType.equals("UserDigitalSignature")) {
            operationFileId.put((byte) 0);
            operationFileId.put((byte) 23);
            selectFileId.put((byte) 0);
            selectFileId.put((byte) 24);
            signature = sendSecureCommand(verifyData, selectFileId.array(), operationFileId.array(), (byte) -128, data);
        } else if (keyType.equals("SignatureDigitalSignature")) {
            operationFileId.put((byte) 0);
            operationFileId.put((byte) 26);
            selectFileId.put((byte) 0);
            selectFileId.put((byte) 27);
            signature = sendSecureCommand(verifyData, selectFileId.array(), operationFileId.array(), (byte) 0, data);
        } else {
            signature = null;
        }
        return signature;
    }

    public final byte[] runSecureExchange(final byte[] verifyData, final byte[] readFileData, final byte[] selectFileData) {
        // Runs select DF cardInfoData, select EF selectFileData, verify, select EF readFileData,
        // then readFile with argument 1, and returns the bytes read. readFileData comes before
        // selectFileData in the parameter list but is used last.
        TraceLog.trace("");
        byte[] responseData = null;
        try {
            // Each step runs only after the previous one returned non-null. The first null return
            // ends the exchange with null and skips the read.
            if (cryptoHelper.selectDf(cardInfoData) == null) {
                return null;
            }
            if (cryptoHelper.selectEf(selectFileData) == null) {
                return null;
            }
            if (cryptoHelper.verify(verifyData) == null) {
                return null;
            }
            if (cryptoHelper.selectEf(readFileData) == null) {
                return null;
            }
            responseData = cryptoHelper.readFile((short) 0x01);
            if (responseData == null) {
                return null;
            }
            return responseData;
        } catch (TagLostException lostException) {
            ErrorCodes.logError("ES101", new Throwable().getStackTrace());
            lostException.printStackTrace();
        } catch (IOException ioException) {
            StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.logError("ES801", "", ioException.getClass().getName(), stackTrace);
            ioException.printStackTrace();
        }
        // Reached only after an exception, before responseData could be assigned, so this returns
        // null.
        return responseData;
    }

    public final byte[] sendSecureCommand(byte[] verifyData, byte[] selectFileData, byte[] operationFileData, byte signatureMode, byte[] data) {
        // Uses the same select, verify and select chain as runSecureExchange, ending on the
        // operation EF. It then hashes data with SHA-256, wraps the digest with buildEnvelope and
        // has the card compute a signature in signatureMode. sha256 holds each step's reply in
        // turn so it can be tested for null.
        TraceLog.trace("");
        byte[] sha256 = null;
        try {
            sha256 = this.cryptoHelper.selectDf(cardInfoData);
            if (sha256 == null) {
                return null;
            }
            sha256 = this.cryptoHelper.selectEf(selectFileData);
            if (sha256 == null) {
                return null;
            }
            sha256 = this.cryptoHelper.verify(verifyData);
            if (sha256 == null) {
                return null;
            }
            sha256 = this.cryptoHelper.selectEf(operationFileData);
            if (sha256 == null) {
                return null;
            }
            // Hashing is done on the host, so only the envelope built from the 32-byte digest goes
            // to the card, whatever the size of data.
            sha256 = ApduCommands.sha256(data);
            if (sha256 == null) {
                return null;
            }
            sha256 = ApduCommands.buildEnvelope(sha256);
            sha256 = this.cryptoHelper.computeSignature(sha256, signatureMode);
            if (sha256 == null) {
                return null;
            }
            // Drops the last two bytes of the card reply, where an APDU response carries its
            // status word, leaving the signature. A reply shorter than two bytes makes copyOfRange
            // throw IllegalArgumentException, which neither catch handles.
            sha256 = Arrays.copyOfRange(sha256, 0, sha256.length - 2);
            return sha256;
        } catch (TagLostException lostException) {
            // Errors are logged as in runSecureExchange: ES101 for a lost tag, ES801 for other I/O
            // failures.
            ErrorCodes.logError("ES101", new Throwable().getStackTrace());
            lostException.printStackTrace();
        } catch (IOException ioException) {
            StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.logError("ES801", "", ioException.getClass().getName(), stackTrace);
            ioException.printStackTrace();
        }
        // Reached only after an exception; no signature was produced, so null is returned.
        return null;
    }

    public final void parseDocumentFile(byte[] input) {
        // Parses the document file the same way as parsePersonalFile, with header tag FF 40 and
        // elements DF 41, DF 42 and DF 43 in that order. Only the DF 41 value is stored, in
        // documentData.value.
        TraceLog.trace("");
        // Without a header of valid length, input is parsed from its first byte as elements.
        if (hasHeader(input)) {
            if (input[0] == (byte) -1) {
                if (input[1] == (byte) 64) {
                    ApduCommands.readBerLength(input, (short) 2);
                    input = Arrays.copyOfRange(input, (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1)), input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }
        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 65) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    // Long-form example: DF 41 82 … puts valueStart at 5, which is two tag bytes
                    // plus three length bytes. valueEnd is 5 plus the length that readBerLength
                    // returns.
                    int valueEnd = length + valueStart;
                    this.documentData.value = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }
        if (hasElement(input)) {
            new Integer(0);
            // DF 42 must directly follow DF 41. Any other tag nulls input, so DF 43 is never
            // examined.
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 66) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    Arrays.copyOfRange(input, valueStart, valueEnd);
                    this.documentData.getClass();
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }
        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 67) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    Arrays.copyOfRange(input, valueStart, valueEnd);
                    this.documentData.getClass();
                    Arrays.copyOfRange(input, (short) valueEnd, input.length);
                }
            }
        }
    }

    public final void parseAddressFile(byte[] input) {
        // Parses the address file: an optional FF 20 header, then elements DF 21 through DF 2A in
        // a fixed order. DF 22 to DF 27 fill addressData first to sixth, and DF 29 and DF 2A fill
        // seventh and eighth. DF 21 and DF 28 are stepped over.
        TraceLog.trace("");
        // The header tag and first element tags match the personal file. The two parsers differ in
        // how far the element list runs and where values are stored.
        if (hasHeader(input)) {
            if (input[0] == (byte) -1) {
                if (input[1] == (byte) 32) {
                    ApduCommands.readBerLength(input, (short) 2);
                    input = Arrays.copyOfRange(input, (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1)), input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            // Any tag other than DF 21 here nulls input and leaves every addressData field at its
            // prior value, which is an empty array when called from readAddress.
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 33) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    Arrays.copyOfRange(input, valueStart, valueEnd);
                    this.addressData.getClass();
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                // DF 22 goes to addressData.first.
                if (input[1] == (byte) 34) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.addressData.first = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                // DF 23 goes to second and DF 24, next, to third. Each match depends on every
                // earlier element having been consumed.
                if (input[1] == (byte) 35) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.addressData.second = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 36) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.addressData.third = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                // DF 25 goes to fourth, DF 26 to fifth and DF 27 to sixth.
                if (input[1] == (byte) 37) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.addressData.fourth = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 38) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.addressData.fifth = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 39) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.addressData.sixth = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                // DF 28 is consumed without being stored, so that DF 29 and DF 2A can still be
                // reached.
                if (input[1] == (byte) 40) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    Arrays.copyOfRange(input, valueStart, valueEnd);
                    this.addressData.getClass();
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 41) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.addressData.seventh = Arrays.copyOfRange(input, valueStart, valueEnd);
                    input = Arrays.copyOfRange(input, (short) valueEnd, input.length);
                } else {
                    input = null;
                }
            } else {
                input = null;
            }
        }

        if (hasElement(input)) {
            new Integer(0);
            // DF 2A is the final element and goes to eighth. Nothing follows it, so a mismatch
            // stores nothing.
            if (input[0] == (byte) -33) {
                if (input[1] == (byte) 42) {
                    short length = ApduCommands.readBerLength(input, (short) 2);
                    short valueStart = (short) (2 + ((input[2] & 0x80) != 0 ? 3 : 1));
                    int valueEnd = length + valueStart;
                    this.addressData.eighth = Arrays.copyOfRange(input, valueStart, valueEnd);
                    Arrays.copyOfRange(input, (short) valueEnd, input.length);
                }
            }
        }
    }

    public final CardFaceData readAddress(byte[] verifyData) {
        // Reads and parses the address file in one call. It resets the holder, selects DF
        // identityData, selects EF 00 12, verifies, selects EF 00 02, reads with argument 2, then
        // parses the reply into the holder and returns it.
        TraceLog.trace("");
        byte[] selectEfData = new byte[]{(byte) 0x00, (byte) 0x12};
        byte[] readFileData = new byte[]{(byte) 0x00, (byte) 0x02};
        CardFaceData addressData = new CardFaceData();
        "".getBytes();
        addressData.first = "".getBytes();
        addressData.second = "".getBytes();
        addressData.third = "".getBytes();
        "".getBytes();
        "".getBytes();
        addressData.fourth = "".getBytes();
        addressData.fifth = "".getBytes();
        addressData.sixth = "".getBytes();
        "".getBytes();
        addressData.seventh = "".getBytes();
        addressData.eighth = "".getBytes();
        // Assigned before any card command, so fields the file lacks stay empty instead of keeping
        // earlier values. After a failed read, the field still holds this empty holder while the
        // method returns null.
        this.addressData = addressData;
        try {
            // Uses identityData as the DF, where the other card operations use cardInfoData.
            if (this.cryptoHelper.selectDf(identityData) == null) {
                return null;
            }
            if (this.cryptoHelper.selectEf(selectEfData) == null) {
                return null;
            }
            if (this.cryptoHelper.verify(verifyData) == null) {
                return null;
            }
            if (this.cryptoHelper.selectEf(readFileData) == null) {
                return null;
            }
            byte[] answer = this.cryptoHelper.readFile((short) 0x02);
            if (answer == null) {
                return null;
            }
            parseAddressFile(answer);
            return this.addressData;
        } catch (TagLostException lostException) {
            // Errors are logged as in runSecureExchange, and the method then returns null.
            ErrorCodes.logError("ES101", new Throwable().getStackTrace());
            lostException.printStackTrace();
        } catch (IOException ioException) {
            StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
            ErrorCodes.logError("ES801", "", ioException.getClass().getName(), stackTrace);
            ioException.printStackTrace();
        }
        return null;
    }

    private static boolean hasHeader(byte[] input) {
        // The length test of at least 3 makes byte 2 readable before its 0x80 bit is tested. A
        // short-form length then needs 3 bytes and a long form needs 5. Example: DF 22 81 has a
        // long-form marker but only 3 bytes, so the result is false.
        return input != null && input.length >= 3
                && input.length >= 2 + ((input[2] & 0x80) != 0 ? 3 : 1);
    }

    private static boolean hasElement(byte[] input) {
        if (!hasHeader(input)) {
            return false;
        }
        // Beyond the header test, the value must fit. The length must be non-negative, and
        // valueStart plus length may not exceed the input length or Short.MAX_VALUE. The cap keeps
        // the parsers' (short) offset casts from wrapping, and the length bound stops
        // Arrays.copyOfRange from padding a value with zeros past the end of input.
        int valueStart = 2 + ((input[2] & 0x80) != 0 ? 3 : 1);
        short length = ApduCommands.readBerLength(input, (short) 2);
        return length >= 0 && valueStart + length <= Math.min(input.length, Short.MAX_VALUE);
    }
}
