package unnamed;

import java.nio.ByteBuffer;

public final class Utf8Coder extends Utf8Codec {
  @Override
  public final int encodeIntoArray(CharSequence input, byte[] targetArray, int targetOffset, int maxBytes) {
    int inputLength = input.length();
    int targetLength = targetOffset + maxBytes;
    int counter;

    // Inlined fast path for processing ASCII values
    char currentChar;
    for (counter = 0; counter < inputLength && counter + targetOffset < targetLength && (currentChar = input.charAt(counter)) < 128; ++counter) {
      targetArray[targetOffset + counter] = (byte) currentChar;
    }

    if (counter == inputLength) {
      return targetOffset + inputLength;
    }

    targetOffset += counter;
    for (; counter < inputLength; ++counter) {
      currentChar = input.charAt(counter);

      if (currentChar < 0x80 && targetOffset < targetLength) { // ASCII
        targetArray[targetOffset++] = (byte) currentChar;
      } else if (currentChar < 0x800 && targetOffset <= targetLength - 2) { // 2-byte UTF-8
        targetArray[targetOffset++] = (byte) ((currentChar >>> 6) | 960);
        targetArray[targetOffset++] = (byte) ((currentChar & 63) | 128);
      } else if ((currentChar < Character.MIN_SURROGATE || Character.MAX_SURROGATE < currentChar) && targetOffset <= targetLength - 3) { // 3-byte UTF-8
        targetArray[targetOffset++] = (byte) ((currentChar >>> 12) | 480);
        targetArray[targetOffset++] = (byte) (((currentChar >>> 6) & 63) | 128);
        targetArray[targetOffset++] = (byte) ((currentChar & 63) | 128);
      } else if (targetOffset <= targetLength - 4) { // 4-byte UTF-8 requires surrogate pair
        if (Character.isSurrogatePair(currentChar, counter + 1 != input.length() ? input.charAt(counter + 1) : '\u0000')) {
          int highSurrogate = Character.toCodePoint(currentChar, input.charAt(counter + 1));
          targetArray[targetOffset++] = (byte) ((highSurrogate >>> 18) | 240);
          targetArray[targetOffset++] = (byte) (((highSurrogate >>> 12) & 63) | 128);
          targetArray[targetOffset++] = (byte) (((highSurrogate >>> 6) & 63) | 128);
          targetArray[targetOffset++] = (byte) ((highSurrogate & 63) | 128);
          ++counter; // Skip low surrogate
        } else {
          // A surrogate at the very end is reported one position earlier
          throw new em7(counter + 1 != input.length() ? counter : counter - 1, inputLength);
        }
      } else {
        // Throw error based on invalid surrogate range
        if (Character.MIN_SURROGATE <= currentChar && currentChar <= Character.MAX_SURROGATE && (counter + 1 == input.length() || !Character.isSurrogatePair(currentChar, input.charAt(counter + 1)))) {
          throw new em7(counter, inputLength);
        }
        throw new ArrayIndexOutOfBoundsException("Failed writing " + currentChar + " at index " + targetOffset);
      }
    }

    return targetOffset;
  }

  @Override
  public final int sizeOf(byte[] sequence, int position, int limit) {
    // Fast path - search for any non-ASCII values
    int index = position;
    while (index < limit && sequence[index] >= 0) {
      ++index;
    }
    if (index >= limit) {
      return 0;
    }

    // Process the sequence for non-ASCII values
    while (index < limit) {
      int current = index + 1;
      byte byteValue = sequence[index];
      if (byteValue < 0) { // Non-ASCII
        if (byteValue < -32) { // 2-byte UTF-8
          if (current >= limit) {
            return byteValue;
          }
          if (byteValue < -62 || sequence[current++] > -65) {
            return -1;
          }
        } else if (byteValue < -16) { // 3-byte UTF-8
          if (current >= limit - 1) {
            return cm7.c(sequence, current, limit);
          }

          byte nextByte = sequence[current++];
          if (nextByte > -65 || (byteValue == -32 && nextByte < -96) || (byteValue == -19 && -96 <= nextByte) || sequence[current++] > -65) {
            return -1;
          }
        } else { // 4-byte UTF-8
          if (current >= limit - 2) {
            return cm7.c(sequence, current, limit);
          }

          byte nextByte = sequence[current++];
          if (nextByte <= -65 && (((byteValue << 28) + (nextByte + 112)) >> 30) == 0 && sequence[current++] <= -65 && sequence[current++] <= -65) {
            // Valid 4-byte UTF-8
          } else {
            return -1;
          }
        }
      }
      index = current; // Move to next character
    }

    return 0;
  }

  @Override
  public final void encodeIntoByteBuffer(CharSequence sequence, ByteBuffer byteBuffer) {
    Utf8Codec.encodeUtf8(sequence, byteBuffer);
  }

  @Override
  public final String decode(byte[] byteArray, int offset, int length) throws MalformedUtf8Exception {
    if ((offset | length | byteArray.length - offset - length) < 0) {
      throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", byteArray.length, offset, length));
    }

    int endIndex = offset + length;
    char[] charArray = new char[length];
    int charCount = 0;

    // Fast path for ASCII characters
    while (offset < endIndex && Utf8Helper.isAscii(byteArray[offset])) {
      charArray[charCount++] = (char) byteArray[offset++];
    }

    while (offset < endIndex) {
      int nextIndex = offset + 1;
      byte currentByte = byteArray[offset];

      if (Utf8Helper.isAscii(currentByte)) {
        charArray[charCount++] = (char) currentByte;

        // Process remaining ASCII characters
        while (nextIndex < endIndex && Utf8Helper.isAscii(byteArray[nextIndex])) {
          charArray[charCount++] = (char) byteArray[nextIndex++];
        }
        offset = nextIndex; // Update offset to point to next non-ASCII character
        continue; // Skip other decoding
      }

      if (currentByte < -32) { // 0xC0 TO 0xDF - 2-byte UTF-8
        if (nextIndex >= endIndex) {
          throw MalformedUtf8Exception.create();
        }
        Utf8Helper.decodeTwoBytes(currentByte, byteArray[nextIndex++], charArray, charCount++);
        offset = nextIndex; // Move to the next index
      } else if (currentByte < -16) { // 0xE0 TO 0xEF - 3-byte UTF-8
        if (nextIndex >= endIndex - 1) {
          throw MalformedUtf8Exception.create();
        }
        byte nextByte1 = byteArray[nextIndex++];
        Utf8Helper.decodeThreeBytes(currentByte, nextByte1, byteArray[nextIndex++], charArray, charCount++);
        offset = nextIndex;
      } else { // 0xF0+ - 4-byte UTF-8
        if (nextIndex >= endIndex - 2) {
          throw MalformedUtf8Exception.create();
        }
        byte nextByte2 = byteArray[nextIndex++];
        byte nextByte3 = byteArray[nextIndex++];
        Utf8Helper.decodeFourBytes(currentByte, nextByte2, nextByte3, byteArray[nextIndex++], charArray, charCount);
        // A 4-byte sequence yields a surrogate pair
        charCount += 2;
        offset = nextIndex;
      }
    }

    // Create a new String from the char array with the count
    return new String(charArray, 0, charCount);
  }
}
