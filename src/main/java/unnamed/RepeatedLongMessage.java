/*
 * A protobuf-style message with an optional int32 count in field 1 and repeated int64 values in
 * field 2. Parsing takes field 2 both unpacked (tag 16) and packed (tag 18) and grows the values
 * array each time. Writing always emits the unpacked form. computeSize, equals and hashCode all
 * cover count, values and any preserved unknown fields. cachedSize starts at -1 and unknownFields
 * at null.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class RepeatedLongMessage extends ExtendableMessage2<RepeatedLongMessage> {
   public static volatile RepeatedLongMessage[] emptyArray;
   public Integer count = null;
   /**
    * values starts as a shared empty array, not null, so the append paths copy nothing at first.
    */
   public long[] values = CoroutineUtils2.EMPTY_LONGS;

   public RepeatedLongMessage() {
      this.unknownFields = null;
      this.cachedSize = -1;
   }

   @Override
   public final ProtoMessage mergeFrom(InputReader input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         // Tag 0 marks the end of input, and the message parsed so far is returned.
         case 0:
            return this;
         // Tag 8 is field 1 with varint wire type, which is (1 << 3) | 0.
         case 8:
            this.count = input.readRawVarint32();
            break;
         // Tag 16 is field 2 unpacked. With 2 values already stored and 3 repeats counted, the
         // array grows to 5, indexes 2 and 3 are each read followed by the next tag, and index 4
         // is read without a tag so the outer loop reads the following one.
         case 16: {
            int cursor = this.values == null?0:this.values.length;
            int limit = CoroutineUtils2.countRepeats(input, 16);
            long[] newValues = new long[limit + cursor];
            if(cursor != 0) {
               System.arraycopy(this.values, 0, newValues, 0, cursor);
            }

            for(; cursor < newValues.length - 1; ++cursor) {
               newValues[cursor] = input.readRawVarint64();
               input.readTag();
            }

            newValues[cursor] = input.readRawVarint64();
            this.values = newValues;
            break;
         }
         // Tag 18 is field 2 packed. The first pass counts the varints up to the pushed limit, the
         // position is rewound, and the second pass reads them into the enlarged array.
         case 18: {
            int oldLimit = input.pushLimit(input.readRawVarint32());
            int currentPosition = input.bufferPos;
            int valueCnt = 0;

            while(input.bytesUntilLimit() > 0) {
               input.readRawVarint64();
               ++valueCnt;
            }

            input.resetPosition(currentPosition);
            int cursor = this.values == null?0:this.values.length;
            long[] newValues = new long[valueCnt + cursor];
            if(cursor != 0) {
               System.arraycopy(this.values, 0, newValues, 0, cursor);
            }

            while(cursor < newValues.length) {
               newValues[cursor] = input.readRawVarint64();
               ++cursor;
            }

            this.values = newValues;
            // restore the previous limit and recompute the readable buffer size
            input.currentLimit = oldLimit;
            // For example, a buffer end of 100 with an old limit of 60 hides the 40 bytes past the
            // limit again, leaving bufferSize at 60. When the end is within the limit, nothing is
            // hidden.
            int bufferEnd = input.bufferSize + input.bufferSizeAfterLimit;
            input.bufferSize = bufferEnd;
            if(bufferEnd > oldLimit) {
               input.bufferSizeAfterLimit = bufferEnd - oldLimit;
               input.bufferSize = bufferEnd - input.bufferSizeAfterLimit;
            } else {
               input.bufferSizeAfterLimit = 0;
            }
            break;
         }
         default:
            // Unknown fields are kept for writeTo. If parseUnknownField returns false, parsing
            // stops and the message so far is returned.
            if(this.parseUnknownField(input, tag)) {
               break;
            }

            return this;
         }
      }
   }

   @Override
   public final void writeTo(OutputWriter output) throws IOException {
      if(this.count != null) {
         output.writeInt32(1, this.count.intValue());
      }

      if(this.values != null && this.values.length > 0) {
         for(int i = 0; i < this.values.length; ++i) {
            // Each value gets its own field-2 tag (unpacked), matching the tag-16 parse path.
            output.writeInt64(2, this.values[i]);
         }
      }

      super.writeTo(output);
   }

   @Override
   public final int computeSize() {
      int size = super.computeSize();
      if(this.count != null) {
         size += OutputWriter.computeInt32Size(1, this.count.intValue());
      }

      if(this.values != null && this.values.length > 0) {
         int dataSize = 0;

         for(int i = 0; i < this.values.length; ++i) {
            dataSize += OutputWriter.computeInt64SizeNoTag(this.values[i]);
         }

         size += dataSize;
         // One byte is added per element for its tag, because tag 16 fits in a single varint byte.
         size += this.values.length;
      }

      return size;
   }

   @Override
   public final boolean equals(Object object) {
      if(object == this) {
         return true;
      } else if(!(object instanceof RepeatedLongMessage)) {
         return false;
      } else {
         RepeatedLongMessage other = (RepeatedLongMessage)object;
         // A null count equals only another null count.
         if(this.count == null) {
            if(other.count != null) {
               return false;
            }
         } else if(!this.count.equals(other.count)) {
            return false;
         }

         if(!ProtoUtil2.arraysEqual(this.values, other.values)) {
            return false;
         } else if(this.unknownFields != null && !this.unknownFields.isEmpty()) {
            return this.unknownFields.equals(other.unknownFields);
         } else {
            return other.unknownFields == null || other.unknownFields.isEmpty();
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = HashUtils2.mixHash(527, 31, RepeatedLongMessage.class);
      result = 31 * (result + (this.count == null?0:this.count.hashCode()));
      // Null and empty values arrays both add 0 to the hash.
      result = 31 * (result + (this.values != null && this.values.length != 0?Arrays.hashCode(this.values):0));
      result = result + (this.unknownFields != null && !this.unknownFields.isEmpty()?this.unknownFields.hashCode():0);
      return result;
   }
}
