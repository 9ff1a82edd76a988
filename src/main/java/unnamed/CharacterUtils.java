/*
 * Decodes a row of bits into text using three encodation modes kept in a shared DecoderState: a
 * numeric mode that turns 7-bit groups into pairs of digits, an alphanumeric mode with 5- and
 * 6-bit codes, and an ISO/IEC 646 mode with 5-, 7- and 8-bit codes. decode drives repeated
 * decodeSegment calls. Each call starts at a bit position and reads until a code ends the segment
 * or until nothing valid fits, then returns the new position and the text it read. Latch patterns
 * of three or four zero bits, or a 00100 run, change the mode, and the mode carries over from one
 * segment to the next.
 */
package unnamed;

public final class CharacterUtils {

    /**
     * Holds the mode and read position, which decodeSegment updates as it consumes bits. The mode
     * is not reset between segments, so each call resumes in the mode the previous one left.
     */
    public final DecoderState state = new DecoderState();
    /**
     * Scratch text for the current segment. decodeSegment clears it on entry and returns its
     * content through toString, so returned strings stay unchanged when the builder is reused.
     */
    public final StringBuilder buffer = new StringBuilder();
    public final BitRow bits;

    public CharacterUtils(BitRow bits) {
        // Decoding starts in numeric mode. decodeSegment replaces the position with its own
        // argument, but the mode set here is the one the first segment uses.
        state.position = 0;
        state.mode = DecoderState.Mode.NUMERIC;
        this.bits = bits;
    }

    /**
     * Reads count bits from start as an unsigned number, most significant bit first. For bits
     * 1,0,1 and count 3 the result is 4 + 0 + 1 = 5. Callers check that start + count stays within
     * bits.size before calling.
     */
    public static int readBits(int start, int count, BitRow bits) {
        int result = 0;
        for (int j = 0; j < count; j++) {
            if (bits.getBit(start + j)) {
                result += 1 << (count - j - 1);
            }
        }
        return result;
    }

    /**
     * Appends segment after segment to resultBuffer and returns its whole content, including
     * anything the caller had already put in it. The loop stops at the first segment that returns
     * the same position it was given, meaning that segment consumed no bits.
     */
    public final String decode(StringBuilder resultBuffer, int position) throws CachedException, FormatException  {
        String currentREString = null;

        while (true) {
            ErrorResult currentStepResult = decodeSegment(position, currentREString);
            // Only non-null converted text is appended. A segment for which TextViewUtils.convert
            // gives null adds nothing to the result but still moves the position on.
            String currentStepCharacters = TextViewUtils.convert(currentStepResult.message);
            if (currentStepCharacters != null) resultBuffer.append(currentStepCharacters);

            // When a numeric segment ends on the value 10 followed by a real digit, it returns
            // that digit as its code. The digit is carried as a one-character string and placed at
            // the start of the next segment's buffer.
            currentREString = currentStepResult.hasCode ? String.valueOf(currentStepResult.code) : null;

            // Termination depends on a segment returning its starting position, which happens when
            // no code, end marker or latch fits at that position.
            if (position == currentStepResult.index) {
                return resultBuffer.toString();
            } else {
                position = currentStepResult.index;
            }
        }
    }

    /**
     * Decodes from position in the current mode, looping through the mode readers. It stops when a
     * reader returns a FlaggedValue whose flag is true, or when a pass leaves the position
     * unchanged. The ErrorResult holds the final position and the buffer text, with
     * initialReString in front when it is given. If the numeric reader stopped on 10 followed by a
     * digit, that digit is attached as the code.
     */
    public final ErrorResult decodeSegment(int position, String initialReString) throws FormatException {
        boolean end;
        int lastPosition;
        FlaggedValue result;
        final StringBuilder buffer = this.buffer;
        // The shared buffer must be emptied first; otherwise text from the previous segment would
        // be returned again in this one.
        buffer.setLength(0);
        if (initialReString != null) {
            buffer.append(initialReString);
        }

        state.position = position;

        // The loop condition reduces to this: keep going while the last pass moved the position
        // and did not end the segment. Either reading a character or latching to another mode
        // moves the position.
        do {
            // Saved so the loop condition can spot a pass that neither read a character nor
            // latched.
            lastPosition = state.position;

            switch (state.mode) {
                // The alphanumeric reader reads characters until the '$' code ends the segment. If
                // the next bits are not a valid code, it tries the latches instead.
                case ALPHA: {
                    while (true) {
                        int nibbleOrder = 15;
                        l:
                        {
                            // Validity test: a 5-bit value from 5 to 15 is valid. Otherwise the
                            // 6-bit value must lie from 16 to 62. The 6-bit test is reached only
                            // when the 5-bit value is below 5 or at least 16, so in practice it
                            // passes only for 6-bit values from 32 to 62. Too few remaining bits
                            // count as invalid and fall through to the latch checks.
                            if (this.state.position + 5 <= this.bits.size) {
                                int numericChar = readBits(this.state.position, 5, this.bits);
                                if (numericChar < 5 || numericChar >= 16) {
                                    if (this.state.position + 6 > this.bits.size) {
                                        break l;
                                    }

                                    numericChar = readBits(this.state.position, 6, this.bits);
                                    if (numericChar < 16 || numericChar >= 63) {
                                        break l;
                                    }
                                }

                                CharacterKeyEvent characterKeyEvent;
                                numericChar = readBits(this.state.position, 5, this.bits);
                                // The 5-bit value 15 yields '$'. The reader then stops the segment
                                // instead of appending the character.
                                if (numericChar == nibbleOrder) {
                                    characterKeyEvent = new CharacterKeyEvent('$', this.state.position + 5);
                                } else if (numericChar >= 5 && numericChar < nibbleOrder) {
                                    // 5-bit values 5 to 14 become character codes 48 to 57, so 5
                                    // gives '0' and 14 gives '9'.
                                    characterKeyEvent = new CharacterKeyEvent((char) (numericChar + 43), this.state.position + 5);
                                } else {
                                    numericChar = readBits(this.state.position, 6, this.bits);
                                    if (numericChar >= 32 && numericChar < 58) {
                                        // 6-bit values 32 to 57 become codes 65 to 90 by adding
                                        // 33, so 32 gives 'A'.
                                        characterKeyEvent = new CharacterKeyEvent((char) (numericChar + 33), this.state.position + 6);
                                    } else {
                                        char nc;
                                        // 6-bit values 58 to 62 take their character codes from
                                        // this table.
                                        switch (numericChar) {
                                            case 58:
                                                nc = 42;
                                                break;
                                            case 59:
                                                nc = 44;
                                                break;
                                            case 60:
                                                nc = 45;
                                                break;
                                            case 61:
                                                nc = 46;
                                                break;
                                            case 62:
                                                nc = 47;
                                                break;
                                            default:
                                                throw new IllegalStateException("Decoding invalid alphanumeric value: " + numericChar);
                                        }
                                        characterKeyEvent = new CharacterKeyEvent(nc, this.state.position + 6);
                                    }
                                }

                                // The position moves past the 5 or 6 bits just consumed before the
                                // end check, so a finished segment reports the bit that follows
                                // the '$' code.
                                this.state.position = characterKeyEvent.index;
                                if (characterKeyEvent.character == '$') {
                                    result = new FlaggedValue(new ErrorResult(this.state.position, buffer.toString()), true);
                                    break;
                                }

                                buffer.append(characterKeyEvent.character);

                                continue;
                            }
                        }

                        // Three zero bits at the position form the latch to numeric mode. With
                        // fewer than three bits left, this latch cannot match.
                        boolean numericLatch = false;
                        if (this.state.position + 3 <= this.bits.size) {
                            int start = this.state.position;

                            int i;
                            for (i = start; i < start + 3; ++i) {
                                if (this.bits.getBit(i)) {
                                    break;
                                }
                            }
                            numericLatch = i >= start + 3;
                        }
                        // The numeric latch is tested before the 00100 latch. When neither
                        // matches, the position is left unchanged, and the outer loop then ends
                        // the segment.
                        if (numericLatch) {
                            this.state.position += 3;
                            this.state.mode = DecoderState.Mode.NUMERIC;
                        } else if (this.isTerminator(this.state.position)) {
                            // With five or fewer bits left, the 00100 latch moves the position to
                            // the end of the row rather than past all five bits.
                            if (this.state.position + 5 < this.bits.size) {
                                this.state.position += 5;
                            } else {
                                this.state.position = this.bits.size;
                            }

                            this.state.mode = DecoderState.Mode.ISO_IEC_646;
                        }

                        // This result has a null payload and is not final. After a latch the outer
                        // loop continues in the new mode; with no latch it stops because the
                        // position did not move.
                        result = new FlaggedValue(null, false);
                        break;
                    }

                    end = result.flag;
                    break;
                }
                // The ISO/IEC 646 reader has the same structure as the alphanumeric reader but
                // uses 7- and 8-bit codes. Its 00100 latch switches back to alphanumeric mode.
                case ISO_IEC_646: {
                    while (true) {
                        int nibbleOrder = 15;
                        l:
                        {
                            // Valid codes are 5-bit values 5 to 15, 7-bit values 64 to 115, or
                            // 8-bit values 232 to 252. Each wider test is tried only when the
                            // narrower one fails and enough bits remain.
                            if (this.state.position + 5 <= this.bits.size) {
                                int numericChar = readBits(this.state.position, 5, this.bits);
                                if (numericChar < 5 || numericChar >= 16) {
                                    if (this.state.position + 7 > this.bits.size) {
                                        break l;
                                    }

                                    numericChar = readBits(this.state.position, 7, this.bits);
                                    if (numericChar < 64 || numericChar >= 116) {
                                        if (this.state.position + 8 > this.bits.size) {
                                            break l;
                                        }

                                        numericChar = readBits(this.state.position, 8, this.bits);
                                        if (numericChar < 232 || numericChar >= 253) {
                                            break l;
                                        }
                                    }
                                }

                                CharacterKeyEvent characterKeyEvent;
                                numericChar = readBits(this.state.position, 5, this.bits);
                                if (numericChar == nibbleOrder) {
                                    characterKeyEvent = new CharacterKeyEvent('$', this.state.position + 5);
                                } else if (numericChar >= 5 && numericChar < nibbleOrder) {
                                    characterKeyEvent = new CharacterKeyEvent((char) (numericChar + 43), this.state.position + 5);
                                } else {
                                    numericChar = readBits(this.state.position, 7, this.bits);
                                    // 7-bit values 64 to 89 add 1, so 64 gives 'A'. Values 90 to
                                    // 115 add 7, so 90 gives 'a'.
                                    if (numericChar >= 64 && numericChar < 90) {
                                        characterKeyEvent = new CharacterKeyEvent((char) (numericChar + 1), this.state.position + 7);
                                    } else if (numericChar >= 90 && numericChar < 116) {
                                        characterKeyEvent = new CharacterKeyEvent((char) (numericChar + 7), this.state.position + 7);
                                    } else {
                                        char nc;
                                        numericChar = readBits(this.state.position, 8, this.bits);
                                        // 8-bit values 232 to 252 take their character codes from
                                        // this table. The default case throws whatever
                                        // FormatException.a() returns.
                                        switch (numericChar) {
                                            case 232:
                                                nc = 33;
                                                break;
                                            case 233:
                                                nc = 34;
                                                break;
                                            case 234:
                                                nc = 37;
                                                break;
                                            case 235:
                                                nc = 38;
                                                break;
                                            case 236:
                                                nc = 39;
                                                break;
                                            case 237:
                                                nc = 40;
                                                break;
                                            case 238:
                                                nc = 41;
                                                break;
                                            case 239:
                                                nc = 42;
                                                break;
                                            case 240:
                                                nc = 43;
                                                break;
                                            case 241:
                                                nc = 44;
                                                break;
                                            case 242:
                                                nc = 45;
                                                break;
                                            case 243:
                                                nc = 46;
                                                break;
                                            case 244:
                                                nc = 47;
                                                break;
                                            case 245:
                                                nc = 58;
                                                break;
                                            case 246:
                                                nc = 59;
                                                break;
                                            case 247:
                                                nc = 60;
                                                break;
                                            case 248:
                                                nc = 61;
                                                break;
                                            case 249:
                                                nc = 62;
                                                break;
                                            case 250:
                                                nc = 63;
                                                break;
                                            case 251:
                                                nc = 95;
                                                break;
                                            case 252:
                                                nc = 32;
                                                break;
                                            default:
                                                throw FormatException.a();
                                        }

                                        characterKeyEvent = new CharacterKeyEvent(nc, this.state.position + 8);
                                    }
                                }

                                this.state.position = characterKeyEvent.index;
                                if (characterKeyEvent.character == '$') {
                                    result = new FlaggedValue(new ErrorResult(this.state.position, buffer.toString()), true);
                                    break;
                                }

                                buffer.append(characterKeyEvent.character);

                                continue;
                            }
                        }

                        boolean numericLatch = false;
                        if (this.state.position + 3 <= this.bits.size) {
                            int start = this.state.position;

                            int i;
                            for (i = start; i < start + 3; ++i) {
                                if (this.bits.getBit(i)) {
                                    break;
                                }
                            }
                            numericLatch = i >= start + 3;
                        }
                        if (numericLatch) {
                            this.state.position += 3;
                            this.state.mode = DecoderState.Mode.NUMERIC;
                        } else if (this.isTerminator(this.state.position)) {
                            if (this.state.position + 5 < this.bits.size) {
                                this.state.position += 5;
                            } else {
                                this.state.position = this.bits.size;
                            }

                            this.state.mode = DecoderState.Mode.ALPHA;
                        }

                        result = new FlaggedValue(null, false);
                        break;
                    }

                    end = result.flag;
                    break;
                }
                // The numeric reader turns each 7-bit group into two values from 0 to 10, where 10
                // ends the segment. A run of four zero bits, or zero bits up to the end of the
                // row, latches to alphanumeric mode.
                default: {
                    //Numeric
                    while (true) {
                        // True when the next bits form a digit group. With seven or more bits
                        // left, a set bit among the first three, or a set fourth bit, means the
                        // 7-bit value is at least 8. Four to six remaining bits are read as a
                        // short 4-bit group, and fewer than four bits are not a group.
                        boolean pairEndedinDigit;
                        if (this.state.position + 7 <= this.bits.size) {
                            int start = this.state.position;

                            int i;
                            for (i = start; i < start + 3; ++i) {
                                if (this.bits.getBit(i)) {
                                    break;
                                }
                            }
                            if (i < start + 3) {
                                pairEndedinDigit = true;
                            } else {
                                pairEndedinDigit = this.bits.getBit(start + 3);
                            }
                        } else if (this.state.position + 4 <= this.bits.size) {
                            pairEndedinDigit = true;
                        } else {
                            pairEndedinDigit = false;
                        }

                        if (pairEndedinDigit) {
                            Segment segment;
                            // Short group at the end of the row: a 4-bit value of 0 gives 10 and
                            // 10, and a value v gives digit v - 1 followed by 10. The position
                            // jumps to bits.size. For example, 0101 is 5, which yields digit 4 and
                            // then the end.
                            if (this.state.position + 7 > this.bits.size) {
                                int numericChar = readBits(this.state.position, 4, this.bits);
                                if (numericChar == 0) {
                                    segment = new Segment(this.bits.size, 10, 10);
                                } else {
                                    segment = new Segment(this.bits.size, numericChar - 1, 10);
                                }
                            } else {
                                // Full group: subtracting 8 gives 0 to 119, which is split into
                                // quotient and remainder by 11. For a 7-bit value of 45, 45 - 8 =
                                // 37 gives 3 and 4, so "34" is appended.
                                int numericChar = readBits(this.state.position, 7, this.bits) - 8;
                                segment = new Segment(this.state.position + 7, numericChar / 11, numericChar % 11);
                            }

                            this.state.position = segment.index;
                            // A first value of 10 ends the segment. If the second value is also 10
                            // there is no leftover; otherwise the second value becomes the code
                            // that decode puts at the start of the next segment.
                            if (segment.value == 10) {
                                if (segment.extra == 10) {
                                    result = new FlaggedValue(new ErrorResult(this.state.position, buffer.toString()), true);
                                    break;
                                } else {
                                    result = new FlaggedValue(new ErrorResult(this.state.position, segment.extra, buffer.toString()), true);
                                    break;
                                }
                            } else {
                                buffer.append(segment.value);
                                // A second value of 10 after a real digit ends the segment, and
                                // only the first digit is appended.
                                if (segment.extra != 10) {
                                    buffer.append(segment.extra);
                                    continue;
                                } else {
                                    result = new FlaggedValue(new ErrorResult(this.state.position, buffer.toString()), true);
                                    break;
                                }
                            }
                        } else if (this.state.position + 1 <= this.bits.size) {
                            // No digit group fits here. If up to four bits are all zero, stopping
                            // early at the end of the row, the reader latches to alphanumeric mode
                            // and moves the position on by four. Any set bit in that range leaves
                            // the mode and position unchanged.
                            int start = this.state.position;

                            int i;
                            for (i = start; i < start + 4 && i < this.bits.size && !this.bits.getBit(i); ++i) { }

                            if (i >= start + 4 || i >= this.bits.size) {
                                this.state.mode = DecoderState.Mode.ALPHA;
                                this.state.position += 4;
                            }
                        }

                        result = new FlaggedValue(null, false);
                        break;
                    }
                    end = result.flag;
                }
            }
        } while ((lastPosition != this.state.position || end) && !end);

        ErrorResult returnValue;
        // The returned message comes from the buffer, not from the payload's own text; the payload
        // only decides whether a code is attached.
        if (result.payload == null) {
            returnValue = new ErrorResult(this.state.position, buffer.toString());
        } else if (!result.payload.hasCode) {
            returnValue = new ErrorResult(this.state.position, buffer.toString());
        } else {
            returnValue = new ErrorResult(this.state.position, result.payload.code, buffer.toString());
        }

        return returnValue;
    }

    /**
     * Tests for the 00100 latch at position: bit 2 must be set and bits 0, 1, 3 and 4 must be
     * clear. Only bits inside the row are checked, so at the end of the row a shorter run such as
     * 00 or 001 also matches. Returns false when position is at or past the end.
     */
    public final boolean isTerminator(int position) {
        if (position + 1 > this.bits.size) {
            return false;
        }
        for (int j = 0; j < 5; j++) {
            if (j + position >= this.bits.size) {
                break;
            }
            if (j == 2) {
                if (!this.bits.getBit(position + 2)) {
                    return false;
                }
            } else if (this.bits.getBit(position + j)) {
                return false;
            }
        }
        return true;
    }

}
