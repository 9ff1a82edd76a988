/*
 * Keeps one object in a single field whose type depends on the constructor: a weak reference to a
 * GoogleApiClient for release, a Context for getComponent, or a QR-code Reed-Solomon decoder for
 * decode. Each method casts the field to its own type, so calling a method that doesn't match the
 * constructor used throws ClassCastException. decode hands a bit matrix to decodeBits, which
 * unmasks it, reads the codewords around the function patterns, de-interleaves and corrects the
 * blocks, and parses the data bits. If that fails, decode retries once with the matrix mirrored.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;

public final class MeasurementJobService {
    public final Object holder;

    public MeasurementJobService ( GoogleApiClient googleApiClient ) {
        this.holder = new WeakReference<> ( googleApiClient );
    }

    public void release () {
        GoogleApiClient googleApiClient = (GoogleApiClient) ( ( WeakReference ) this.holder ).get ();
        // The client is held weakly, so this object does not keep it alive; once it has been
        // collected, release does nothing.
        if ( googleApiClient == null ) {
            return;
        }
        GoogleApiClient.onRelease ( googleApiClient );
    }


    /**
     * Needs the no-argument constructor, since decodeBits casts holder to ReedSolomonDecoder; both
     * attempts change the DecodeState's matrix in place.
     */
    public MessageData decode ( BitMatrix2 bitMatrix, EnumMap hints ) throws FormatException, ChecksumException {
        try {
            DecodeState decodeState = new DecodeState ( bitMatrix );
            FormatException formatException = null;
            ChecksumException checksumException = null;
            // A FormatException or ChecksumException from the first try is kept for later; any
            // other throwable, such as the IllegalArgumentException for a codeword-count mismatch,
            // skips the retry and leaves through rethrow.
            try {
                return decodeBits ( decodeState, hints );
            } catch ( FormatException e ) {
                formatException = e;
            } catch ( ChecksumException e ) {
                checksumException = e;
            }
            // decodeBits flipped the masked modules of this same matrix in place, so remask comes
            // first. formatInfo and version are then cleared and mirrored is set, so they are read
            // afresh and not reused.
            try {
                // retry with the symbol read as mirrored
                decodeState.remask ();
                decodeState.formatInfo = null;
                decodeState.version = null;
                decodeState.mirrored = true;
                decodeState.readVersion ();
                decodeState.readFormatInfo ();
                int x = 0;
                // Transposes the matrix: for each x, every y above it is compared with its mirror
                // cell, and both are flipped when they differ, which swaps them. For example,
                // (0,3) set and (3,0) clear become clear and set.
                while ( true ) {
                    BitMatrix2 matrix = decodeState.bitMatrix;
                    if ( x < matrix.width ) {
                        int next = x + 1;
                        for ( int y = next; y < matrix.height; y++ ) {
                            if ( matrix.get ( x, y ) != matrix.get ( y, x ) ) {
                                matrix.flip ( y, x );
                                matrix.flip ( x, y );
                            }
                        }
                        x = next;
                    } else {
                        MessageData decoderResult = decodeBits ( decodeState, hints );
                        // Only a result from the mirrored reading gets metadata.
                        decoderResult.metadata = new DefaultEnabledFlag ();
                        return decoderResult;
                    }
                }
            } catch ( FormatException | ChecksumException e ) {
                // If the retry fails too, the first attempt's exception is thrown, with a
                // FormatException taking precedence over a ChecksumException.
                if ( formatException != null ) {
                    throw formatException;
                } else if ( checksumException != null ) {
                    throw checksumException;
                } else {
                    throw e;
                }
            }
        } catch ( Throwable th ) {
            // rethrow lets checked exceptions out unchanged; the throw keyword only tells the
            // compiler that this path ends.
            throw rethrow ( th );
        }
    }


    public MessageData decodeBits ( DecodeState decodeState, EnumMap hints ) throws FormatException, ChecksumException {
        Version version = decodeState.readVersion ();
        ErrorCorrectionLevel errorCorrectionLevel = decodeState.readFormatInfo ().errorCorrectionLevel;
        FormatInfo formatInfo = decodeState.readFormatInfo ();
        Version patternVersion = decodeState.readVersion ();
        // The format info's dataMask number picks the pattern; every module it marks is flipped
        // back, and flip takes the column before the row.
        MaskPattern dataMask = MaskPattern.values ()[formatInfo.dataMask];
        BitMatrix2 bitMatrix = decodeState.bitMatrix;
        int dimension = bitMatrix.height;
        dataMask.getClass ();
        // undo the data mask
        for ( int row = 0; row < dimension; row++ ) {
            for ( int column = 0; column < dimension; column++ ) {
                if ( dataMask.isMasked ( row, column ) ) {
                    bitMatrix.flip ( column, row );
                }
            }
        }
        // mark the regions that hold no data bits
        int sizeOffset = patternVersion.versionNumber * 4;
        // A version v symbol is 4v + 17 modules wide, e.g. 21 for version 1; this matrix marks
        // every module that carries no data bits.
        BitMatrix2 functionPattern = new BitMatrix2 ( sizeOffset + 17, sizeOffset + 17 );
        // Finder corners: a 9×9 block at top-left, then 8 wide by 9 high from x = size − 8, and 9
        // by 8 from y = size − 8 (13 in a 21-module symbol).
        functionPattern.setRegion ( 0, 0, 9, 9 );
        int farFinder = sizeOffset + 9;
        functionPattern.setRegion ( farFinder, 0, 8, 9 );
        functionPattern.setRegion ( 0, farFinder, 9, 8 );
        int[] centers = patternVersion.alignmentPatternCenters;
        int length = centers.length;
        // Each pair of alignment centers gets a 5×5 block starting two modules before the centers,
        // except the pairs (first, first), (first, last) and (last, first), which sit on finder
        // corners. With centers {6, 18}, only (18, 18) is marked.
        for ( int x = 0; x < length; x++ ) {
            int top = centers[x] - 2;
            for ( int y = 0; y < length; y++ ) {
                if ( ( x != 0 || ( y != 0 && y != length - 1 ) ) && ( x != length - 1 || y != 0 ) ) {
                    functionPattern.setRegion ( centers[y] - 2, top, 5, 5 );
                }
            }
        }
        // Timing lines along column 6 and row 6 run from module 9 for size − 17 modules, e.g.
        // modules 9 to 12 in a 21-module symbol.
        functionPattern.setRegion ( 6, 9, 1, sizeOffset );
        functionPattern.setRegion ( 9, 6, sizeOffset, 1 );
        // From version 7 up, two version-info blocks (3×6 and 6×3) start at size − 11, e.g. at 34
        // in a 45-module symbol.
        if ( patternVersion.versionNumber > 6 ) {
            int versionInfoOffset = sizeOffset + 6;
            functionPattern.setRegion ( versionInfoOffset, 0, 3, 6 );
            functionPattern.setRegion ( 0, versionInfoOffset, 6, 3 );
        }
        int totalCodewords = patternVersion.totalCodewords;
        byte[] codewords = new byte[totalCodewords];
        int last = dimension - 1;
        int column = last;
        int readingUp = 1;
        int resultOffset = 0;
        int bitsRead = 0;
        int currentByte = 0;
        // read the codewords in two-column strips, alternating direction
        while ( column > 0 ) {
            // Column 6 holds the vertical timing line, so the strip shifts left by one there. For
            // 21 modules the strips start at 20, 18, ..., 8, then 5, 3 and 1, and in each row the
            // right module is read first.
            if ( column == 6 ) {
                column--;
            }
            for ( int count = 0; count < dimension; count++ ) {
                int row = readingUp != 0 ? last - count : count;
                for ( int offset = 0; offset < 2; offset++ ) {
                    int x = column - offset;
                    if ( !functionPattern.get ( x, row ) ) {
                        bitsRead++;
                        // Bits enter most significant first: 1,0,1,0,0,0,0,1 gives 161, which is
                        // stored as the byte −95. Bits left over after the last full byte are
                        // dropped.
                        currentByte <<= 1;
                        if ( bitMatrix.get ( x, row ) ) {
                            currentByte |= 1;
                        }
                        if ( bitsRead == 8 ) {
                            codewords[resultOffset] = ( byte ) currentByte;
                            resultOffset++;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp ^= 1;
            column -= 2;
        }
        // The strip walk must yield exactly totalCodewords bytes; any other count is a
        // FormatException.
        if ( resultOffset == totalCodewords ) {
            int expectedCodewords = version.totalCodewords;
            // A different count between the two version reads raises IllegalArgumentException, not
            // FormatException.
            if ( totalCodewords != expectedCodewords ) {
                throw new IllegalArgumentException ();
            }
            Version.ECBlocks ecBlocks = version.ecBlocks[errorCorrectionLevel.ordinal ()];
            int ecCodewords = ecBlocks.ecCodewordsPerBlock;
            Version.ECB[] blocks = ecBlocks.blocks;
            int blockTypes = blocks.length;
            int blockCount = 0;
            for ( int index = 0; index < blockTypes; index++ ) {
                blockCount += blocks[index].count;
            }
            PayloadChunk[] chunks = new PayloadChunk[blockCount];
            int chunkCount = 0;
            for ( int index = 0; index < blockTypes; index++ ) {
                Version.ECB block = blocks[index];
                for ( int n = 0; n < block.count; n++ ) {
                    chunks[chunkCount] = new PayloadChunk ( block.dataCodewords, new byte[block.dataCodewords + ecCodewords] );
                    chunkCount++;
                }
            }
            // spread the interleaved codewords over the blocks
            int shorterLength = chunks[0].codewords.length;
            int lastShorter;
            // Blocks as long as block 0 must come first: the scan finds the last one, and the
            // blocks after it are the longer ones. When all blocks are equal, there are no longer
            // ones.
            for ( lastShorter = blockCount - 1; lastShorter >= 0 && chunks[lastShorter].codewords.length != shorterLength; lastShorter-- ) {
            }
            int longerBlocksStartAt = lastShorter + 1;
            int shortDataLength = shorterLength - ecCodewords;
            int rawOffset = 0;
            for ( int i = 0; i < shortDataLength; i++ ) {
                for ( int j = 0; j < chunkCount; j++ ) {
                    chunks[j].codewords[i] = codewords[rawOffset];
                    rawOffset++;
                }
            }
            int longer = longerBlocksStartAt;
            while ( longer < chunkCount ) {
                chunks[longer].codewords[shortDataLength] = codewords[rawOffset];
                longer++;
                rawOffset++;
            }
            int maxLength = chunks[0].codewords.length;
            for ( int i = shortDataLength; i < maxLength; i++ ) {
                for ( int j = 0; j < chunkCount; j++ ) {
                    // Longer blocks already hold one extra data byte, so their EC bytes go one
                    // index further along.
                    int target = j < longerBlocksStartAt ? i : i + 1;
                    chunks[j].codewords[target] = codewords[rawOffset];
                    rawOffset++;
                }
            }
            int totalData = 0;
            for ( int i = 0; i < blockCount; i++ ) {
                totalData += chunks[i].dataCount;
            }
            byte[] resultBytes = new byte[totalData];
            int resultIndex = 0;
            for ( int i = 0; i < blockCount; i++ ) {
                PayloadChunk payloadChunk = chunks[i];
                byte[] chunkBytes = payloadChunk.codewords;
                int dataCount = payloadChunk.dataCount;
                int chunkLength = chunkBytes.length;
                int[] values = new int[chunkLength];
                for ( int j = 0; j < chunkLength; j++ ) {
                    // & 255 gives the unsigned value, e.g. the byte −1 becomes 255.
                    values[j] = chunkBytes[j] & 255;
                }
                try {
                    ( ( ReedSolomonDecoder ) this.holder ).decode ( values, chunkBytes.length - dataCount );
                    for ( int j = 0; j < dataCount; j++ ) {
                        chunkBytes[j] = ( byte ) values[j];
                    }
                    for ( int j = 0; j < dataCount; j++ ) {
                        resultBytes[resultIndex] = chunkBytes[j];
                        resultIndex++;
                    }
                } catch ( ReedSolomonDecodeException e ) {
                    // A block that can't be corrected ends as a ChecksumException, which lets
                    // decode try the mirrored reading.
                    throw ChecksumException.getInstance ();
                }
            }
            char[] alphanumericChars = DecodedBitStreamParser.ALPHANUMERIC_CHARS;
            BitSource bitSource = new BitSource ( resultBytes );
            StringBuilder sb = new StringBuilder ( 50 );
            ArrayList byteSegments = new ArrayList ( 1 );
            CharacterSetEci characterSetEci = null;
            boolean fc1InEffect = false;
            int symbolSequence = -1;
            int parityData = -1;
            try {
                while ( true ) {
                    int available = bitSource.available ();
                    Mode numeric = Mode.NUMERIC;
                    Mode alphanumeric = Mode.ALPHANUMERIC;
                    Mode structuredAppend = Mode.STRUCTURED_APPEND;
                    Mode byteMode = Mode.BYTE;
                    Mode fnc1First = Mode.FNC1_FIRST_POSITION;
                    Mode eci = Mode.ECI;
                    Mode kanji = Mode.KANJI;
                    Mode fnc1Second = Mode.FNC1_SECOND_POSITION;
                    Mode hanzi = Mode.HANZI;
                    Mode terminator = Mode.TERMINATOR;
                    Mode mode;
                    // Each segment starts with a 4-bit mode. Fewer than 4 remaining bits count as
                    // the terminator, and an unlisted value such as 6 or 15 raises
                    // IllegalArgumentException, which becomes a FormatException below.
                    if ( available >= 4 ) {
                        int bits = bitSource.readBits ( 4 );
                        if ( bits == 0 ) {
                            mode = terminator;
                        } else if ( bits == 1 ) {
                            mode = numeric;
                        } else if ( bits == 2 ) {
                            mode = alphanumeric;
                        } else if ( bits == 3 ) {
                            mode = structuredAppend;
                        } else if ( bits == 4 ) {
                            mode = byteMode;
                        } else if ( bits == 5 ) {
                            mode = fnc1First;
                        } else if ( bits == 7 ) {
                            mode = eci;
                        } else if ( bits == 8 ) {
                            mode = kanji;
                        } else if ( bits == 9 ) {
                            mode = fnc1Second;
                        } else if ( bits == 13 ) {
                            mode = hanzi;
                        } else {
                            throw new IllegalArgumentException ();
                        }
                    } else {
                        mode = terminator;
                    }
                    if ( mode == terminator ) {
                        break;
                    } else if ( mode == fnc1First || mode == fnc1Second ) {
                        fc1InEffect = true;
                    } else if ( mode == structuredAppend ) {
                        // A structured-append header needs 16 bits: 8 for the sequence number,
                        // then 8 for parity.
                        if ( bitSource.available () >= 16 ) {
                            symbolSequence = bitSource.readBits ( 8 );
                            parityData = bitSource.readBits ( 8 );
                        } else {
                            throw FormatException.getInstance ();
                        }
                    } else if ( mode == eci ) {
                        int firstByte = bitSource.readBits ( 8 );
                        int value;
                        // The leading bits set the ECI length: 0xxxxxxx gives 7 bits, 10xxxxxx
                        // plus one byte gives 14, and 110xxxxx plus two bytes gives 21. For
                        // example, 129 then 5 gives (1 << 8) | 5 = 261.
                        if ( ( firstByte & 128 ) == 0 ) {
                            value = firstByte & 127;
                        } else if ( ( firstByte & 192 ) == 128 ) {
                            value = bitSource.readBits ( 8 ) | ( ( firstByte & 63 ) << 8 );
                        } else if ( ( firstByte & 224 ) == 192 ) {
                            value = ( ( firstByte & 31 ) << 16 ) | bitSource.readBits ( 16 );
                        } else {
                            throw FormatException.getInstance ();
                        }
                        // The value must be below 900 and known to BY_VALUE; otherwise it is a
                        // FormatException.
                        if ( value >= 0 && value < 900 ) {
                            characterSetEci = (CharacterSetEci) CharacterSetEci.BY_VALUE.get ( value );
                            if ( characterSetEci == null ) {
                                throw FormatException.getInstance ();
                            }
                        } else {
                            throw FormatException.getInstance ();
                        }
                    } else if ( mode == hanzi ) {
                        // A 4-bit subset precedes the count, and the segment is decoded only when
                        // the subset is 1.
                        int subset = bitSource.readBits ( 4 );
                        int count = bitSource.readBits ( mode.getCharacterCountBits ( version ) );
                        if ( subset == 1 ) {
                            DecodedBitStreamParser.decodeHanziSegment ( bitSource, sb, count );
                        }
                    } else {
                        int count = bitSource.readBits ( mode.getCharacterCountBits ( version ) );
                        if ( mode == numeric ) {
                            DecodedBitStreamParser.decodeNumericSegment ( bitSource, sb, count );
                        } else if ( mode == alphanumeric ) {
                            DecodedBitStreamParser.decodeAlphanumericSegment ( bitSource, sb, count, fc1InEffect );
                        } else if ( mode == byteMode ) {
                            DecodedBitStreamParser.decodeByteSegment ( bitSource, sb, count, characterSetEci, byteSegments, hints );
                        } else if ( mode == kanji ) {
                            DecodedBitStreamParser.decodeKanjiSegment ( bitSource, sb, count );
                        } else {
                            throw FormatException.getInstance ();
                        }
                    }
                }
            } catch ( IllegalArgumentException e ) {
                throw FormatException.getInstance ();
            }
            // Byte segments are reported as null when none were collected; symbolSequence and
            // parityData stay −1 unless a structured-append header was read.
            ArrayList segments = byteSegments.isEmpty () ? null : byteSegments;
            return new MessageData ( resultBytes, sb.toString (), segments, errorCorrectionLevel.toString (), symbolSequence, parityData );
        } else {
            throw FormatException.getInstance ();
        }
    }

    public ServiceComponent getComponent () {
        // Needs the Context constructor; the component passes through checkInitialized before it
        // is returned.
        ServiceComponent component = ServiceContext.getInstance ( ( Context ) this.holder, null ).component;
        ServiceContext.checkInitialized ( component );
        return component;
    }

    public MeasurementJobService ( Context context ) {
        Preconditions.checkNotNull ( context );
        this.holder = context;
    }

    public MeasurementJobService () {
        this.holder = new ReedSolomonDecoder ( GaloisField.QR_CODE_FIELD );
    }

    // throws any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow ( Throwable thrown ) throws T {
        // T is erased, so this cast checks nothing and the throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw ( T ) thrown;
    }

}
